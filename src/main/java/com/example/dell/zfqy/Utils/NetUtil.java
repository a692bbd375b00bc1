/*
 * Reports whether the device has a connected active network, as the int constants NETWORN_OK (0)
 * or NETWORN_NONE (1).
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
    /** 没有网络 */
    public static final int NETWORN_NONE = 1;
    /** 有网络 */
    public static final int NETWORN_OK = 0;

    public static int getNetWorkStart(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, or a network that is not connected
        // all give NETWORN_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? NETWORN_NONE : NETWORN_OK;
    }
}
