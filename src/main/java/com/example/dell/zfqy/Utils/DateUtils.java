/*
 * Static helpers that convert between Date objects, millisecond or second timestamps and formatted
 * text, and compute leave, overtime and day spans. Each call builds its own SimpleDateFormat in
 * the default time zone, so results follow the device zone and no formatter is shared between
 * threads. Parse failures are handled per method: some return 0, "" or code 0, while the duration
 * methods and getDayDatas let exceptions through. The two hour-based duration methods zero-pad
 * their holiday and workday lists before handing them to LeaveTimeUtil or TimeUtilWork.
 */
package com.example.dell.zfqy.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具: 时间戳, 星期, 请假时长和加班时长
 */
public class DateUtils {
    /** 加班时长里, 工作时间外的一段不足这么多分钟不计 */
    private static final int MINSUB = 1;

    /**
     * 比较两个时间(H:mm:ss): 1 a晚于b, 2 相等, 3 a早于b, 0 无法解析
     */
    public static int timeCompare(String a, String b) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        try {
            // Both times parse onto the same epoch day, so only clock time is compared. For
            // example, a=18:00:00 and b=09:00:00 give c>0, so the result is 1.
            int c = f.parse(a).compareTo(f.parse(b));
            return c > 0 ? 1 : c == 0 ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 毫秒 -> "yyyy-MM"
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        // A null Long throws when it is unboxed for the Date constructor.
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
        return getDateTimeFromMillisecond(System.currentTimeMillis());
    }

    /** 日期的秒级时间戳 */
    public static long getSecondTimestamp(Date date) {
        // Integer division drops the milliseconds, so 1,500 ms gives 1.
        return date.getTime() / 1000;
    }

    /** 日期文字转时间戳(秒), 文字格式为pattern; 解析不了时为"" */
    public static String date2TimeStamp(String date, String pattern) {
        long t = date3TimeStamp(date, pattern);
        // 0 doubles as the failure value, so any date whose timestamp is exactly 0 also yields "".
        return t == 0 ? "" : String.valueOf(t);
    }

    /** "yyyy-MM-dd HH:mm:ss"转时间戳(秒); 解析不了时为"" */
    public static String data1(String date) {
        return date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy年MM月dd日..."那天是星期几 */
    public static String week(String date) {
        Calendar c = Calendar.getInstance();
        try {
            // Parsing reads only the leading date, so text after 日 is ignored; a failed parse
            // returns "" instead of throwing.
            c.setTime(new SimpleDateFormat("yyyy年MM月dd日").parse(date));
        } catch (Exception e) {
            return "";
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
        // seven-character string. Monday, which is 2, picks 一.
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * 按格式解析日期文字, 得到秒级时间戳; 解析不了时返回0
     */
    public static long date3TimeStamp(String dateStr, String format) {
        try {
            // Division truncates the milliseconds; any parse error, including a bad pattern, gives
            // 0.
            return new SimpleDateFormat(format).parse(dateStr).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 请假时长: 只计上下班时间内的部分 (LeaveTimeUtil), 如 "10.5小时"
     */
    public static String getLeaveData(String start, String end, String amStart, String amEnd, String pmStart, String pmEnd,
                                      int saturdayType, int sundayType, List<String> holidays, List<String> workdays) throws Exception {
        // A null holiday or workday list throws inside padded, and exceptions from the helper
        // propagate to the caller.
        return LeaveTimeUtil.formatHours(LeaveTimeUtil.calculateTimeHour(start, end, amStart, amEnd, pmStart, pmEnd,
                saturdayType, sundayType, padded(holidays), padded(workdays)));
    }

    /**
     * 加班时长: 只计上下班时间外的部分 (TimeUtilWork), 如 "2.5小时"
     */
    public static String getmoverData(String start, String end, String amStart, String amEnd, String pmStart, String pmEnd,
                                      int saturdayType, int sundayType, List<String> holidays, List<String> workdays) throws Exception {
        // MINSUB goes only to the overtime calculation; leave time gets no such threshold.
        return TimeUtilWork.formatHours(TimeUtilWork.calculateTimeHour(start, end, amStart, amEnd, pmStart, pmEnd,
                saturdayType, sundayType, padded(holidays), padded(workdays), MINSUB));
    }

    /** 秒级时间戳转显示的日期 "yyyy-MM-dd HH:mm" */
    public static String timedate(String time) {
        // The input is in seconds and is multiplied up to milliseconds; non-numeric text throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(time) * 1000));
    }

    /**
     * 两个 "yyyy-MM-dd HH:mm:ss" 之间的天数, 不足一天按一天, 如 "2天"
     */
    public static String getDayDatas(String start, String end) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ms = f.parse(end).getTime() - f.parse(start).getTime();
        // This rounds up to whole days: 25 hours is 90,000,000 ms, giving 176,399,999 / 86,400,000
        // = 2, so "2天". Exactly 24 hours gives 1, and an end before the start by less than a day
        // gives "0天".
        return (ms + 86_399_999L) / 86_400_000L + "天";
    }

    /** 日期写成 "2021-5-3" 时补零为 "2021-05-03", 时长规则按补零的日期匹配 */
    private static List<String> padded(List<String> dates) {
        List<String> out = new ArrayList<>();
        for (String d : dates) {
            String[] p = d.split("-");
            // Only entries with exactly three parts are rebuilt, so "2021-10-1" becomes
            // "2021-10-01" and the year is left as written. A non-numeric month or day throws
            // NumberFormatException, and other shapes pass through unchanged.
            out.add(p.length == 3 ? String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim())) : d);
        }
        return out;
    }
}
