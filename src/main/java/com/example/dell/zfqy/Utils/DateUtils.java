package com.example.dell.zfqy.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具: 时间戳(秒)与星期
 */
public class DateUtils {

    /** 日期文字转时间戳(秒), 文字格式为pattern; 解析不了时为"" */
    public static String date2TimeStamp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /** 日期文字转时间戳(秒), 文字格式为pattern; 解析不了时为0 */
    public static long date3TimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "yyyy年MM月dd日..."那天是星期几 */
    public static String week(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy年MM月dd日").parse(date));
        } catch (ParseException e) {
            return "";
        }
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
