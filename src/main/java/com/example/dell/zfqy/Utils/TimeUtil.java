/*
 * Compares two date-time strings by parsing both with one SimpleDateFormat pattern; the two public
 * methods differ only in whether seconds are part of the pattern.
 */
package com.example.dell.zfqy.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 比较两个时间: 1 前者晚于后者, 2 相同, 3 前者早于后者, 0 有一个不是时间
 */
public class TimeUtil {

    /** 格式 yyyy-MM-dd HH:mm */
    public static int timeCompare(String a, String b) {
        return compare(a, b, "yyyy-MM-dd HH:mm");
    }

    /** 格式 yyyy-MM-dd HH:mm:ss */
    public static int timeCompare2(String a, String b) {
        return compare(a, b, "yyyy-MM-dd HH:mm:ss");
    }

    private static int compare(String a, String b, String pattern) {
        // Any exception from parsing, such as a string that does not fit the pattern, is caught
        // and returns 0.
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            Date x = f.parse(a), y = f.parse(b);
            return x.after(y) ? 1 : x.equals(y) ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }
}
