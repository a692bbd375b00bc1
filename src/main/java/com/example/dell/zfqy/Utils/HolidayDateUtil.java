/*
 * Computes leave hours between two datetime strings, using a morning and an afternoon work window
 * and skipping any day whose holiday flag from ChineseCalendarUtils is not "0". calculateTimeHour
 * parses both ends with the shared format fields and counts calendar days with
 * differentDaysByMillisecond. It then walks each day, advancing its own year, month and day
 * counters, with daysMonth supplying month lengths. Each day's hours come from
 * differentHoursByMillisecond over the window boundaries, minus a deduction, and are summed; -1
 * signals null input or a parse failure. totalDay turns the summed hours into a day or hour
 * string.
 */
package com.example.dell.zfqy.Utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HolidayDateUtil {


    /**
     * 查询日期的节假日标记，"0" 为工作日，出错时返回 null
     * @param date
     * @return
     */
    public static  String getHoliday(String date) {
        // Stays null if checkDate throws, and callers test with "0".equals, so a lookup failure
        // counts the day as non-working.
        String holidayFlag = null;
        ChineseCalendarUtils chineseCalendarUtils = new ChineseCalendarUtils();
        try {
            holidayFlag = chineseCalendarUtils.checkDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holidayFlag;

    }

    /**
     * 判断每月的总天数
     * @param year
     * @param month
     * @return
     */
    public static int daysMonth(int year, int month) {
        // Month is zero-based as from Date.getMonth, so 1 is February; it gets 29 days in
        // Gregorian leap years such as 2000 and 2020, and 28 in years such as 1900. Anything
        // outside 0-11 gives 0.
        switch (month) {
            case 0:
                return 31;
            case 1:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    return 29;
                } else {
                    return 28;
                }
            case 2:
                return 31;
            case 3:
                return 30;
            case 4:
                return 31;
            case 5:
                return 30;
            case 6:
                return 31;
            case 7:
                return 31;
            case 8:
                return 30;
            case 9:
                return 31;
            case 10:
                return 30;
            case 11:
                return 31;
            default:
                return 0;

        }
    }
    /**
     * 计算两个日期之间相差的天数
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */

    public static int differentDaysByMillisecond(Date smdate,Date bdate) {
        // Compares only the yyyy-MM-dd text, so two instants on the same calendar day return 0
        // whatever their times of day.
        if (format1.format(smdate).equals(format1.format(bdate))){
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();
        cal.setTime(smdate);
        cal1.setTime(bdate);
        // Difference of day-of-year numbers, e.g. March 1 (61 in a non-leap year) minus January 31
        // (31) gives 30; each year crossed adds its length, so December 31 to January 1 gives 1.
        int days = cal1.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        // Moves cal forward one year at a time and adds that year's length, 365 or 366, until it
        // reaches bdate's year.
        for (; cal.get(Calendar.YEAR) < cal1.get(Calendar.YEAR); cal.add(Calendar.YEAR, 1)) {
            days += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return days;
    }


    /**
     * 判断两个日期之间的小时
     * @param smdate
     * @param bdate
     * @return
     */
    public static double differentHoursByMillisecond(Date smdate,Date bdate){
        // Fractional hours, e.g. 09:00 to 12:30 gives 3.5; the result is negative when bdate is
        // earlier.
        return(double) (bdate.getTime()- smdate.getTime())/(1000*60*60);
    }


    /**
     * Shared patterns: format parses full datetimes and window boundaries, format1 compares plain
     * dates.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");


    /**
     *
     * @param startTime 开始日期
     * @param endTime   结束日期
     * @param startTime1 上午开始时间
     * @param endTime1  上午结束时间
     * @param startTime2 下午开始时间
     * @param endTime2  下午结束时间
     */
    public   double calculateTimeHour(String startTime, String endTime, String startTime1, String endTime1, String startTime2, String endTime2) {
        // -1 is also what a ParseException returns, so callers cannot tell the two cases apart.
        if (null==startTime||null ==endTime ||null==startTime1||null==endTime1||null==startTime2||null==endTime2){
            return -1;
        }
        try {
            Date sDate = format.parse(startTime);
            Date eDate = format.parse(endTime);

            // Date.getYear counts from 1900 and getMonth is zero-based, which matches daysMonth's
            // month numbering.
            int y = sDate.getYear() + 1900;
            int m = sDate.getMonth();
            int d = sDate.getDate();
            int i = differentDaysByMillisecond(sDate, eDate); //相差天数

            int mth = daysMonth(y, m);
            double totalHoliday = 0;
            // Time-of-day text after the last space, without its final character; the multi-day
            // branch uses it as the first day's start and the last day's end.
            String sHours = startTime.substring(startTime.lastIndexOf(" ") + 1, startTime.length() - 1);
            String eHours = endTime.substring(endTime.lastIndexOf(" ") + 1, endTime.length() - 1);
            for (int iDay = 0; iDay <= i; iDay++) {

                // Defaults per day: 8 hours, with 1.0 hour subtracted unless a branch overrides
                // sub.
                double totalScore = 8.0;
                double sub = 1.0;

                // Same-day path: one pass, with the boundaries built from startTime's first ten
                // characters, so startTime needs a zero-padded yyyy-MM-dd date.
                if (i==0){
                    // Zero-pads month and day, e.g. y=2019, m=8, d=1 gives "2019-09-01"; a
                    // non-working start day ends the whole call with 0.
                    if (!"0".equals(getHoliday(y + "-" + (m + 1 >= 10 ? (m + 1) : ("0" + (m + 1))) + "-" +(d >= 10 ? d : ("0" + d))))) {
                        System.out.println("" + y + (m + 1 > 10 ? (m + 1) : ("0" + (m + 1))) + (d > 10 ? d : ("0" + d)) + "非工作日期不需要计算");
                        return 0;
                    }
                    String tempAmStart = startTime.substring(0, 10) + " " +startTime1;
                    String tempAmEnd= startTime.substring(0, 10) + " " + endTime1;
                    String tempPmStart = startTime.substring(0, 10) + " " + startTime2;
                    String tempPmEnd= startTime.substring(0, 10) + " " + endTime2;

                    Date tempAmStartTime = format.parse(tempAmStart);
                    Date tempPmEndTime = format.parse(tempPmEnd);

                    Date tempAmEndTime= format.parse(tempAmEnd);
                    Date tempPmStartTime = format.parse(tempPmStart);

                    // Branches first on where the start lies relative to the four boundaries, then
                    // on where the end lies.
                    if (sDate.compareTo(tempAmStartTime)<=0){
                        if (eDate.compareTo(tempAmStartTime)<=0){
                            totalScore=0.0;
                            sub=0;
                        }else if (eDate.compareTo(tempAmStartTime)>0 && eDate.compareTo(tempAmEndTime)<=0){
                            totalScore=differentHoursByMillisecond(tempAmStartTime,eDate);  ;
                            sub=0;
                        }else if (eDate.compareTo(tempAmEndTime)>0 && eDate.compareTo(tempPmStartTime)<=0){
                            totalScore=differentHoursByMillisecond(tempAmStartTime,tempAmEndTime);
                            sub=0;
                        } else if (eDate.compareTo(tempPmStartTime)>0 && eDate.compareTo(tempPmEndTime)<=0){
                            // sub stays 1.0 here, e.g. with windows 09:00-12:00 and 13:00-18:00,
                            // 09:00 to 15:00 gives 6 - 1 = 5 hours.
                            totalScore=differentHoursByMillisecond(tempAmStartTime,eDate);
                        } else {
                            totalScore=8;
                            sub=0;
                        }
                    }else if (sDate.compareTo(tempAmStartTime)>0 && sDate.compareTo(tempAmEndTime)<=0){

                        if (eDate.compareTo(tempAmStartTime)>0 && eDate.compareTo(tempAmEndTime)<=0){
                            totalScore=differentHoursByMillisecond(sDate,eDate);
                            sub=0;
                        }else if (eDate.compareTo(tempAmEndTime)>0 && eDate.compareTo(tempPmStartTime)<=0){
                            totalScore=differentHoursByMillisecond(sDate,eDate);
                            // End falls in the break, so the time past the morning end is removed,
                            // e.g. 10:00 to 12:30 gives 2.5 - 0.5 = 2 hours.
                            sub=differentHoursByMillisecond(tempAmEndTime,eDate);
                        }else if (eDate.compareTo(tempPmStartTime)>0 && eDate.compareTo(tempPmEndTime)<=0){
                            // sub stays 1.0, e.g. 10:00 to 15:00 gives 5 - 1 = 4 hours.
                            totalScore=differentHoursByMillisecond(sDate,eDate);

                        }else {
                            totalScore=differentHoursByMillisecond(sDate,tempPmEndTime);
                        }

                    }else if (sDate.compareTo(tempAmEndTime)>0 && sDate.compareTo(tempPmStartTime)<=0){

                        if (eDate.compareTo(tempAmEndTime)>0 && eDate.compareTo(tempPmStartTime)<=0){
                            totalScore=0;
                            sub=0;
                        }else if (eDate.compareTo(tempPmStartTime)>0 && eDate.compareTo(tempPmEndTime)<=0){
                            totalScore=differentHoursByMillisecond(tempPmStartTime,eDate);
                            sub=0;
                        }else {
                            // Start in the break and end after the afternoon end: the difference
                            // of the two spans equals the whole afternoon window, e.g. 5 hours for
                            // 13:00-18:00.
                            totalScore=differentHoursByMillisecond(sDate,tempPmEndTime);
                            sub=differentHoursByMillisecond(sDate,tempPmStartTime);
                        }

                    }else if (sDate.compareTo(tempPmStartTime)>0 && sDate.compareTo(tempPmEndTime)<=0){

                        if (eDate.compareTo(tempPmStartTime)>0 && eDate.compareTo(tempPmEndTime)<=0){
                            totalScore=differentHoursByMillisecond(sDate,eDate);
                            sub=0;
                        }else {
                            totalScore=differentHoursByMillisecond(sDate,tempPmEndTime);
                            sub=0;
                        }


                    }else {
                        totalScore=0;
                        sub=0;
                    }

                }else {

                    // Steps one calendar day per pass after the first, rolling over months and
                    // years, e.g. m=8, d=30 becomes m=9, d=1. This runs before the holiday check,
                    // so a skipped day still advances the date.
                    d = d + (iDay == 0 ? 0 : 1);
                    if (d > mth) {
                        m = m + 1;
                        if (m > 11) {
                            y = y + 1;
                            m = 0;
                        }
                        mth = daysMonth(y, m);
                        d = 1;
                    }
                    if (!"0".equals(getHoliday(y + "-" + (m + 1 >= 10 ? (m + 1) : ("0" + (m + 1))) + "-" +(d >= 10 ? d : ("0" + d))))) {
                        System.out.println("" + y + (m + 1 > 10 ? (m + 1) : ("0" + (m + 1))) + (d > 10 ? d : ("0" + d)) + "非工作日期不需要计算");
                        continue;
                    }
                    // The range runs from the real start time on the first day and from the
                    // morning start otherwise; day1 runs to the real end time on the last day and
                    // to the afternoon end otherwise.
                    String day = "" + y + "-" + (m + 1 >= 10 ? (m + 1) : ("0" + (m + 1))) + "-" + (d >= 10 ? d : ("0" + d)) + " " + (iDay == 0 ? sHours : startTime1);

                    String day1 = "" + y + "-" + (m + 1 >= 10 ? (m + 1) : ("0" + (m + 1))) + "-" + (d >= 10 ? d : ("0" + d)) + " " + (iDay == i ? eHours : endTime2);
                    // Window boundaries are rebuilt on the zero-padded date just formed, not on
                    // startTime.
                    String tempDate = day.substring(0, 10);
                    String tempAmStart = tempDate + " " +startTime1;
                    String tempAmEnd= tempDate + " " + endTime1;
                    String tempPmStart = tempDate + " " + startTime2;
                    String tempPmEnd= tempDate + " " + endTime2;

                    Date tempAmStartTime = format.parse(tempAmStart);
                    Date tempPmEndTime = format.parse(tempPmEnd);

                    Date tempAmEndTime= format.parse(tempAmEnd);
                    Date tempPmStartTime = format.parse(tempPmStart);

                    Date sDateTemp = format.parse(day);
                    Date eDateTemp = format.parse(day1);
                    //第一天
                    if (iDay == 0) {
                        // On the first day only the start time decides; iDay is below i here, so
                        // eDateTemp is the afternoon end.
                        if (sDateTemp.compareTo(tempAmStartTime)<=0){
                            //如果开始时间在上午前，那么8小时
                            sub=0;
                            totalScore=8;
                        }else if (sDateTemp.compareTo(tempAmStartTime)>0 && sDateTemp.compareTo(tempAmEndTime)<=0){
                            // sub stays 1.0, e.g. a 10:00 start runs to 18:00 for 8 - 1 = 7 hours.
                            totalScore=differentHoursByMillisecond(sDateTemp,eDateTemp);
                        }else if (sDateTemp.compareTo(tempAmEndTime)>0 && sDateTemp.compareTo(tempPmStartTime)<=0){

                            totalScore=differentHoursByMillisecond(sDateTemp,eDateTemp);
                            // e.g. a 12:15 start counts 12:15-18:00 = 5.75, minus 0.75 until the
                            // afternoon start, giving 5 hours.
                            sub= differentHoursByMillisecond(sDateTemp,tempPmStartTime);

                        }else if (sDateTemp.compareTo(tempPmStartTime)>0 && sDateTemp.compareTo(tempPmEndTime)<=0){

                            totalScore=differentHoursByMillisecond(sDateTemp,eDateTemp);
                            sub=0;

                        }else {
                            totalScore=0;
                            sub=0;
                        }
                    }

                    //这天是最后一天的话，只算上班到结束时间的时长
                    else if (iDay == i || iDay == 0) {
                        // On the last day the range starts at the morning start, so each span
                        // below is measured from there.
                        if (eDateTemp.compareTo(tempAmStartTime)>0){
                            if (eDateTemp.compareTo(tempAmStartTime)>0 && eDateTemp.compareTo(tempAmEndTime)<=0){
                                totalScore=differentHoursByMillisecond(sDateTemp,eDateTemp);
                                sub=0;
                            }
                            else if(eDateTemp.compareTo(tempAmEndTime)>0 && eDateTemp.compareTo(tempPmStartTime)<=0){
                                totalScore=differentHoursByMillisecond(sDateTemp,eDateTemp);
                                // End in the break, e.g. 12:30: 3.5 - 0.5 leaves the 3-hour
                                // morning.
                                sub=differentHoursByMillisecond(tempAmEndTime,eDateTemp);

                            }
                            else if (eDateTemp.compareTo(tempPmStartTime)>0 && eDateTemp.compareTo(tempPmEndTime)<=0){
                                // sub stays 1.0, e.g. an end at 15:00 gives 6 - 1 = 5 hours.
                                totalScore=differentHoursByMillisecond(sDateTemp,eDateTemp);
                            }
                            else {
                                totalScore=8;
                                sub=0;
                            }

                        }else {
                            totalScore=0;
                            sub=0;
                        }

                    }
                    //中间的天直接按正常工时算
                    else {
                        // Days strictly between the first and last that pass the holiday check
                        // each add a flat 8 hours.
                        totalScore = 8.0;
                        sub = 0.0;
                    }
                }
                System.out.println("" + y + "-" + (m + 1 > 10 ? (m + 1) : ("0" + (m + 1))) + "-" + (d > 10 ? d : ("0" + d)) + " 请假：" + (totalScore - sub) + "小时");
                // Each pass adds totalScore minus sub; skipped days add nothing because of the
                // continue.
                totalHoliday = totalHoliday + (totalScore - sub);
            }
            System.out.println(totalHoliday);
            return totalHoliday;
        }catch (ParseException e){
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Above 24 hours the value is shown as days, e.g. 36 gives "1.5天"; exactly 24 stays "24.0小时".
     */
    public   String totalDay(double totalHoliday){
        String holidayString="";
        if (totalHoliday>24) {
            holidayString=totalHoliday/24+"天";
        }else {
            holidayString=totalHoliday+"小时";
        }

        return  holidayString;
    }

    public static void main(String[] args) throws IOException {

        String startTime = "2019-9-01 09:00:00";
        String endTime = "2019-10-09 12:00:00";

        HolidayDateUtil Holiday=new HolidayDateUtil();
        // The method prints each day's hours and the total itself; the returned value is not used
        // here.
        double sDate = Holiday.calculateTimeHour(startTime, endTime,"09:00:00", "12:00:00","13:00:00","18:00:00");


    }
}
