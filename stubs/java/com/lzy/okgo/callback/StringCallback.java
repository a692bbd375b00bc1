// Replacement of OkGo 2.x's StringCallback (not served by any registry): the response body as
// text (charset from the response, UTF-8 by default).
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body().string();
    }
}
