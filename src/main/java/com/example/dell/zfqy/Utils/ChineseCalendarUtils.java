/*
 * Classifies one yyyy-MM-dd date as a workday, weekend or public holiday. It checks two fixed
 * space-separated lists covering 2021 only; dates in other years fall back to the weekday rule.
 */
package com.example.dell.zfqy.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 中国节假日日历 (2021年法定节假日和调休上班日)
 */
public class ChineseCalendarUtils {
    private static final String HOLIDAYS = "2021-01-01 2021-01-02 2021-01-03 2021-02-11 2021-02-12 2021-02-13 2021-02-14 "
            + "2021-02-15 2021-02-16 2021-02-17 2021-04-03 2021-04-04 2021-04-05 2021-05-01 2021-05-02 2021-05-03 "
            + "2021-05-04 2021-05-05 2021-06-12 2021-06-13 2021-06-14 2021-09-19 2021-09-20 2021-09-21 2021-10-01 "
            + "2021-10-02 2021-10-03 2021-10-04 2021-10-05 2021-10-06 2021-10-07";
    private static final String WORKDAYS = "2021-02-07 2021-02-20 2021-04-25 2021-05-08 2021-09-18 2021-09-26 2021-10-09";

    /**
     * @param date yyyy-MM-dd
     * @return "0" 工作日, "1" 周末, "2" 法定节假日
     */
    public String checkDate(String date) throws Exception {
        Calendar c = Calendar.getInstance();
        // Parsing happens before the lookups, so malformed text throws ParseException first.
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        // The lookups are substring matches, so the date must be zero-padded exactly as in the
        // lists; a holiday match wins over the workday list.
        if (HOLIDAYS.contains(date)) return "2";
        // 2021-02-07 falls on a Sunday but is listed here, so it returns "0".
        if (WORKDAYS.contains(date)) return "0";
        int day = c.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY ? "1" : "0";
    }
}
