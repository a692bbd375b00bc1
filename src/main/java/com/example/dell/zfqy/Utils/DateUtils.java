package com.example.dell.zfqy.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 比较两个时间(H:mm:ss): 1 a晚于b, 2 相等, 3 a早于b, 0 无法解析
     */
    public static int timeCompare(String a, String b) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        try {
            int c = f.parse(a).compareTo(f.parse(b));
            return c > 0 ? 1 : c == 0 ? 2 : 3;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 毫秒 -> "yyyy-MM"
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(millisecond));
    }

    /**
     * 日期 -> "yyyy-MM-dd"
     */
    public static String getTodayDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 当前年月 "yyyy-MM"
     */
    public static String getCurrentTime_Today() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /**
     * 按格式解析日期, 返回时间戳(秒); 无法解析时0
     */
    public static long date3TimeStamp(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
