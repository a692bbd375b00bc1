/*
 * Exposes a toast method to WebView JavaScript that only writes the message to the verbose log.
 */
package com.example.dell.zfqy.Utils;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsAction {

    @JavascriptInterface
    public void toast(String msg) {
        Log.v("GZM___","6666666666666666666666666666"+msg);
    }
}
