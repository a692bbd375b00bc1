/*
 * Colours the status bar on Android 5.0 and later. The window must draw system bar backgrounds for
 * setStatusBarColor to show, and on older versions the call does nothing.
 */
package com.example.dell.zfqy.flyn;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏染色
 */
public class Eyes {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
