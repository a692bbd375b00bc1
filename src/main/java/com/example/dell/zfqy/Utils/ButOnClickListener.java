/*
 * Throttles clicks with one static timestamp shared by every caller, so an accepted click anywhere
 * blocks all callers for a second.
 */
package com.example.dell.zfqy.Utils;

/**
 * 防止按钮连续点击
 */
public class ButOnClickListener {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击已超过1秒时返回true(允许点击)
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        // Only accepted clicks move the mark; rejected ones don't extend the wait.
        lastClickTime = now;
        return true;
    }
}
