// Replacement of OkGo 2.x's CacheMode (not served by any registry): only the constant the app
// uses. The replacement OkGo does no caching; requests store the mode and ignore it.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
