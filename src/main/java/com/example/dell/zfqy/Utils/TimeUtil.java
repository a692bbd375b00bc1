package com.example.dell.zfqy.Utils;

import java.text.SimpleDateFormat;

/**
 * 比较两个 "yyyy-MM-dd HH:mm" 时间
 */
public class TimeUtil {
    /**
     * @return 1: second 早于 first; 2: 相同; 3: second 晚于 first; 0: 有一个不是时间
     */
    public static int timeCompare(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            int c = format.parse(second).compareTo(format.parse(first));
            return c < 0 ? 1 : c == 0 ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }
}
