/*
 * Pins the hour counts of getLeaveData and getmoverData. It uses a work day of 08:30–12:00 and
 * 14:00–18:30, the holidays of 1–5 May 2021, and two make-up days. Leave counts time inside those
 * blocks, and overtime counts time outside them.
 */
package com.example.dell.zfqy.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The duration rules the leave and overtime forms rest on, with the forms' blocks and weekend modes. */
public class DateUtilsTest {
    private static final List<String> HOLIDAYS = Arrays.asList("2021-5-1", "2021-5-2", "2021-5-3", "2021-5-4", "2021-5-5");
    private static final List<String> WORKDAYS = Arrays.asList("2021-4-25", "2021-5-8");

    /**
     * Both helpers append ":00" so the tests write HH:mm. They share blocks and date lists and
     * differ only in the two int arguments, 2,3 here and 2,1 for overtime.
     */
    private static String leave(String start, String end) throws Exception {
        return DateUtils.getLeaveData(start + ":00", end + ":00", "08:30:00", "12:00:00", "14:00:00", "18:30:00", 2, 3, HOLIDAYS, WORKDAYS);
    }

    private static String overtime(String start, String end) throws Exception {
        return DateUtils.getmoverData(start + ":00", end + ":00", "08:30:00", "12:00:00", "14:00:00", "18:30:00", 2, 1, HOLIDAYS, WORKDAYS);
    }

    @Test
    public void leaveCountsOnlyTheWorkBlocks() throws Exception {
        // The 6th gives 09:30–12:00 = 2.5 plus 14:00–18:30 = 4.5, and the 7th gives 08:30–12:00 =
        // 3.5, for 10.5 in total.
        assertEquals("10.5小时", leave("2021-05-06 09:30", "2021-05-07 12:00"));
        // Only 14:00–14:26 falls in a block: 26/60 = 0.433, shown with two decimals as 0.43.
        assertEquals("0.43小时", leave("2021-05-06 12:26", "2021-05-06 14:26"));
    }

    @Test
    public void aSaturdayCountsItsMorningAndASundayNothing() throws Exception {
        // 2021-03-06 is a Saturday: of 08:00–19:00 only 08:30–12:00 counts, giving 3.5.
        assertEquals("3.5小时", leave("2021-03-06 08:00", "2021-03-06 19:00"));
        assertEquals("0.0小时", leave("2021-03-07 08:00", "2021-03-07 19:00"));
    }

    @Test
    public void holidaysCountNothingAndAMakeUpSundayCountsInFull() throws Exception {
        assertEquals("0.0小时", leave("2021-05-03 09:00", "2021-05-05 18:30"));
        // 2021-04-25 is a Sunday listed as a workday, so it counts 3.5 + 4.5 = 8.0.
        assertEquals("8.0小时", leave("2021-04-25 08:30", "2021-04-25 18:30"));
    }

    @Test
    public void overtimeCountsOnlyOutsideWorkingHours() throws Exception {
        assertEquals("2.5小时", overtime("2021-05-06 18:00", "2021-05-06 21:00"));
        // From 18:30 on the 6th to 08:30 on the 7th gives 14 hours. The work time before and after
        // is left out.
        assertEquals("14.0小时", overtime("2021-05-06 17:00", "2021-05-07 09:00"));
        assertEquals("0.0小时", overtime("2021-05-06 09:00", "2021-05-06 12:00"));
    }

    @Test
    public void overtimeCountsOnlyTheSpanItselfOutsideTheBlocks() throws Exception {
        assertEquals("3.0小时", overtime("2021-05-06 20:00", "2021-05-06 23:00"));
        assertEquals("1.0小时", overtime("2021-05-06 06:00", "2021-05-06 07:00"));
        // On this Saturday both the midday gap and 14:00–15:00 count, so the afternoon is not a
        // work block under overtime's arguments.
        assertEquals("2.0小时", overtime("2021-03-06 13:00", "2021-03-06 15:00"));
        assertEquals("1.0小时", overtime("2021-03-06 06:00", "2021-03-06 07:00"));
    }
}
