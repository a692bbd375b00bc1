/*
 * Pins the result codes of TimeUtil's comparisons: 1 when the first time is later, 2 when equal, 3
 * when earlier, and 0 for text that cannot be read or null. It also checks DateUtils' conversions
 * to seconds and weekdays, and HolidayDateUtil's hour counts.
 */
package com.example.dell.zfqy.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void comparesTimesAsTheScreensReadThem() {
        assertEquals(1, TimeUtil.timeCompare("2024-03-05 10:00", "2024-03-05 09:59"));
        assertEquals(2, TimeUtil.timeCompare("2024-03-05 10:00", "2024-03-05 10:00"));
        assertEquals(3, TimeUtil.timeCompare2("2024-03-05 10:00:00", "2024-03-05 10:00:01"));
        assertEquals(0, TimeUtil.timeCompare("请选择", "2024-03-05 10:00"));
        assertEquals(0, TimeUtil.timeCompare2(null, "2024-03-05 10:00:00"));
    }

    @Test
    public void turnsDatesIntoSecondsAndWeekdays() {
        long start = DateUtils.date3TimeStamp("2024-03-05 10:00", "yyyy-MM-dd HH:mm");
        assertEquals(3600, DateUtils.date3TimeStamp("2024-03-05 11:00", "yyyy-MM-dd HH:mm") - start);
        // A bare date gives midnight, 36000 s (10 h) before 10:00, returned as a String.
        assertEquals(String.valueOf(start - 36000), DateUtils.date2TimeStamp("2024-3-5", "yyyy-MM-dd"));
        assertEquals("星期二", DateUtils.week("2024年03月05日10点"));
    }

    @Test
    public void holidayDateUtilCountsLeaveAcrossAYearEndAndFromInsideTheMiddayGap() {
        HolidayDateUtil util = new HolidayDateUtil();
        // The 31st is a Friday, then comes a weekend, then 3 and 4 January. Three days at 8 hours
        // each (09–12, 13–18) give 24.
        assertEquals(24.0, util.calculateTimeHour("2021-12-31 09:00:00", "2022-01-04 18:00:00", "09:00:00", "12:00:00", "13:00:00", "18:00:00"), 0);
        // 12:15 lies in the midday gap, so counting starts at 13:00. That gives 5 hours on the 6th
        // plus 3 on the 7th, 8 in total.
        assertEquals(8.0, util.calculateTimeHour("2021-05-06 12:15:00", "2021-05-07 12:00:00", "09:00:00", "12:00:00", "13:00:00", "18:00:00"), 0);
    }
}
