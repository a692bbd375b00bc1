/*
 * Stores string values in the private preferences file "zfqy"; setValue and clearData use apply,
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存工具类
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "zfqy";
    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 清除全部缓存(退出登录)
     */
    public void clearData() {
        sp.edit().clear().apply();
    }
}
