/*
 * Measures how much of a date-time span falls inside a morning working window and an afternoon
 * working window, in milliseconds, and formats the total as hours. calculateTimeHour splits a
 * multi-day span into per-day slices, clipped to the morning start and the afternoon end. oneDay
 * then returns each slice's overlap with the windows after applying the holiday list, the Saturday
 * and Sunday modes and the special-date list. Dates are "yyyy-MM-dd" strings and times are
 * "HH:mm:ss" strings, parsed by SimpleDateFormat in the default time zone, and the methods keep no
 * shared state.
 */
package com.example.dell.zfqy.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {
    private static final long DAY = 1000 * 60 * 60 * 24;//一天毫秒数

    /**
     * Inputs must be "yyyy-MM-dd HH:mm:ss". The values am and pm are the window lengths that
     * oneDay returns when a window is fully covered.
     */
    public static long calculateTimeHour(String start, String end,String amStart,String amEnd,String pmStart,String pmEnd,int SaturMod,int SunMod,List<String> holiday,List<String> special) throws Exception {
        long startMillis = strDateToMillis(start);
        long endMillis = strDateToMillis(end);
        String startDate = start.substring(0, 10);
        String endDate = end.substring(0, 10);
        long am = calculateAPm(amStart,amEnd);
        long pm = calculateAPm(pmStart,pmEnd);
        // A negative day count, meaning the end date comes before the start date, gives 0.
        int count=daysBetween(endDate,startDate);
        long total = 0;
        if(count<0)
            return 0;
        if(count==0)
            return oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,startMillis,endMillis,startDate,endDate,am,pm);
        else {
            // Each day from 0 to count, inclusive, is one slice. The first runs from the start
            // time to the afternoon end, the last from the morning start to the end time, and the
            // ones between cover the morning start to the afternoon end.
            for(int i=0;i<=count;i++){
                String time=addDay(startDate,i);
                long cal=0;
                long s=0;
                long e=0;
                if(i==0) {
                    s=startMillis;
                    e=strDateToMillis(time+" "+pmEnd);
                    cal = oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,s,e,time,time,am,pm);
                }else if(i==count) {
                    e=endMillis;
                    s=strDateToMillis(time+" "+amStart);
                    cal = oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,s,e,time,time,am,pm);
                }else{
                    s=strDateToMillis(time+" "+amStart);
                    e=strDateToMillis(time+" "+pmEnd);
                    cal = oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,s,e,time,time,am,pm);
                }
                total+=cal;
            }
            return total;
        }
    }

    public static String addDay(String s, int n) throws Exception {
        // Adds n calendar days through Calendar, rolling over months and years.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(s);
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        cd.add(Calendar.DATE, n);//增加n天
        return sdf.format(cd.getTime());
    }

    public static int daysBetween(String end,String start){
        Long l = 0L;
        try {

            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");

            // Takes the difference of the two midnights and divides it by 86,400,000 with
            // truncation; a parse failure is printed and returns 0.
            l = d.parse(end).getTime() - d.parse(start).getTime();


        } catch (ParseException e) {

            e.printStackTrace();

        }
        return (int) (l / (24 * 60 * 60 * 1000));
    }

    /**
     * Returns the part of [starttime, endtime] that lies inside the windows. Window times are
     * joined to startDate for the morning and to endDate for the afternoon, so both dates should
     * name the slice's day.
     */
    protected static long oneDay(String amStart,String amEnd,String pmStart,String pmEnd,int SaturMod,int SunMod,List<String> holiday,List<String> special,long starttime,long endtime,String startDate,String endDate,long am,long pm) throws Exception, ParseException {
        //判断是不是法定节日
        boolean isholiday=holiday.contains(startDate);
        // A listed holiday adds nothing.
        if(isholiday){
                return 0;
        }
        long amStartSec=strDateToMillis(startDate+" "+amStart);
        long amEndSec=strDateToMillis(startDate+" "+amEnd);
        long pmStartSec=strDateToMillis(endDate+" "+pmStart);
        long pmEndSec=strDateToMillis(endDate+" "+pmEnd);
        // On Saturday and Sunday the mode decides. Mode 1, and mode 3 on a listed special date,
        // break out to the weekday rule; mode 3 on any other date, and any unknown mode, give 0.
        if(isWeekend(startDate)==1){//星期六
            switch (SaturMod){
                case 1:
                    break;
                // Counts only the overlap with the morning window; a span that ends by the morning
                // start, or starts at or after the afternoon end, gives 0. Example: 07:00 to 10:00
                // with 08:30-12:00 gives 10:00 minus 08:30, which is 5,400,000, and a span
                // covering the whole morning returns am.
                case 2:
                    if(endtime<=strDateToMillis(startDate + " " + amStart)){
                        return 0;
                    }
                    if(starttime>=strDateToMillis(endDate + " " + pmEnd)){
                        return 0;
                    }
                    if(starttime<=amStartSec){
                        if(endtime<=amEndSec){
                            return endtime-amStartSec;
                        }else if(amEndSec<=endtime){
                            return am;
                        }
                    }else if(starttime<=amEndSec){
                        if(endtime<=amEndSec){
                            return endtime-starttime;
                        }else if(amEndSec<=endtime){
                            return amEndSec-starttime;
                        }
                    }else{
                        return 0;
                    }
                    break;
                case 3:
                    boolean isSpecial = special.contains(startDate);
                    if(isSpecial){
                        break;
                    }else{
                        return 0;
                    }
                // Counts only the overlap with the afternoon window, with an earlier start clipped
                // to pmStart. Example: 13:00 to 20:00 with 14:00-18:30 returns pm, which is
                // 16,200,000.
                case 4:
                    if(endtime<=strDateToMillis(startDate + " " + amStart)){
                        return 0;
                    }
                    if(starttime>=strDateToMillis(endDate + " " + pmEnd)){
                        return 0;
                    }
                    if(starttime<=pmStartSec){
                        if(endtime<=pmStartSec){
                            return 0;
                        }
                        else if(endtime<=pmEndSec){
                            return (endtime-pmStartSec);
                        }else if(endtime>pmEndSec){
                            return pm;
                        }
                    }else if(starttime<pmEndSec){
                        if(endtime<=pmEndSec){
                            return (endtime-starttime);
                        }else if(endtime>pmEndSec){
                            return (pmEndSec-starttime);
                        }
                    }
                default:
                    return 0;
            }
        }else if(isWeekend(startDate)==2){//星期天
            switch (SunMod){
                case 1:
                    break;
                case 2:
                    if(endtime<=strDateToMillis(startDate + " " + amStart)){
                        return 0;
                    }
                    if(starttime>=strDateToMillis(endDate + " " + pmEnd)){
                        return 0;
                    }
                    if(starttime<=amStartSec){
                        if(endtime<=amEndSec){
                            return endtime-amStartSec;
                        }else if(amEndSec<=endtime){
                            return am;
                        }
                    }else if(starttime<=amEndSec){
                        if(endtime<=amEndSec){
                            return endtime-starttime;
                        }else if(amEndSec<=endtime){
                            return amEndSec-starttime;
                        }
                    }else{
                        return 0;
                    }
                    break;
                case 3:
                    boolean isSpecial = special.contains(startDate);
                    if(isSpecial){
                        break;
                    }else{
                        return 0;
                    }
                case 4:
                    if(endtime<=strDateToMillis(startDate + " " + amStart)){
                        return 0;
                    }
                    if(starttime>=strDateToMillis(endDate + " " + pmEnd)){
                        return 0;
                    }
                    if(starttime<=pmStartSec){
                        if(endtime<=pmStartSec){
                            return 0;
                        }
                        else if(endtime<=pmEndSec){
                            return (endtime-pmStartSec);
                        }else if(endtime>pmEndSec){
                            return pm;
                        }
                    }else if(starttime<pmEndSec){
                        if(endtime<=pmEndSec){
                            return (endtime-starttime);
                        }else if(endtime>pmEndSec){
                            return (pmEndSec-starttime);
                        }
                    }
                default:
                    return 0;
            }
        }
        // Weekday rule: spans that end by the morning start, or begin at or after the afternoon
        // end, give 0. Otherwise, where the start falls (before the morning, in the morning, in
        // the midday gap or in the afternoon) and where the end falls decide which window pieces
        // are added.
        if(endtime<=strDateToMillis(startDate + " " + amStart)){
            return 0;
        }
        if(starttime>=strDateToMillis(endDate + " " + pmEnd)){
            return 0;
        }
        if(starttime<=amStartSec){
            if(endtime<=amEndSec){
                return endtime-amStartSec;
            }else if(endtime<=pmStartSec){
                return am;
            } else if (endtime<=pmEndSec){
                return am+(endtime-pmStartSec);
            }else if(endtime>pmEndSec){
                return am+pm;
            }
        }else if(starttime<amEndSec){
            if(endtime<=amEndSec){
                return endtime-starttime;
            }else if(endtime<=pmStartSec){
                return amEndSec-starttime;
            } else if (endtime<=pmEndSec){
                return (amEndSec-starttime)+(endtime-pmStartSec);
            }else if(endtime>pmEndSec){
                return (amEndSec-starttime)+pm;
            }
        }else if(starttime<pmStartSec){
            if(endtime<=pmStartSec){
                return 0;
            }else if(endtime<=pmEndSec){
                return endtime-pmStartSec;
            }else if(endtime>pmEndSec){
                return pm;
            }
        }else if(starttime<pmEndSec){
            if(endtime<=pmEndSec){
                return (endtime-starttime);
            }else if(endtime>pmEndSec){
                return (pmEndSec-starttime);
            }
        }
        return 0;
    }

    /**
     * Divides by 3,600,000 to two decimals with ROUND_DOWN, truncating toward zero: 41,400,000
     * gives "11.5小时", and anything under 36,000 gives "0.0小时".
     */
    public static String formatHours(long sum) throws Exception {
        BigDecimal millis = new BigDecimal(sum);
        BigDecimal millisPerHour = new BigDecimal(3600000);
        return millis.divide(millisPerHour, 2, BigDecimal.ROUND_DOWN).doubleValue() + "小时";
    }
    /**
     * Returns 1 for Saturday, 2 for Sunday and 0 for any other day.
     */
    public static int isWeekend(String dateTime) throws ParseException{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = sdf.parse(dateTime);
        int is = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(parse);
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
            is=1;
        else if (cal.get(Calendar.DAY_OF_WEEK) ==Calendar.SUNDAY)
            is=2;
        return is;
    }

    /**
     * This is an instance method, so it runs only on a TimeUtils object. Traced: 2020-04-03, a
     * Friday, counts 08:30-12:00 plus 14:00-18:30, which is 8h; the 4th to the 6th are holidays
     * and give 0; the 7th counts 08:30 to 12:00, which is 3.5h; the total prints "11.5小时".
     */
    public void main(String[] args) throws Exception {
        String start = "2020-04-03 08:00:00";
        String end = "2020-04-07 12:00:00";
        String am11 = "08:30:00";
        String am12 = "12:00:00";
        String pm01 = "14:00:00";
        String pm02 = "18:30:00";
        List<String> holiday = new ArrayList<>();
        List<String> special = new ArrayList<>();
        holiday.add("2020-04-04");
        holiday.add("2020-04-05");
        holiday.add("2020-04-06");
        holiday.add("2020-05-01");
        holiday.add("2020-05-02");
        holiday.add("2020-05-03");
        holiday.add("2020-05-04");
        holiday.add("2020-05-05");
        holiday.add("2020-06-25");
        holiday.add("2020-06-26");
        holiday.add("2020-06-27");
        holiday.add("2020-10-01");
        holiday.add("2020-10-02");
        holiday.add("2020-10-03");
        holiday.add("2020-10-04");
        holiday.add("2020-10-05");
        holiday.add("2020-10-06");
        holiday.add("2020-10-08");
        holiday.add("2020-10-07");

        special.add("2020-04-26");
        special.add("2020-05-09");
        special.add("2020-06-28");
        special.add("2020-09-27");
        special.add("2020-10-10");
        long hour= calculateTimeHour(start,end,am11,am12,pm01,pm02,2,3,holiday,special);
        System.out.println(formatHours(hour));
    }

    /**
     * Gives a window's length in milliseconds: "14:00:00" to "18:30:00" gives 16,200,000.
     */
    public static long calculateAPm(String am1,String pm1) {
        return hourToMillis(pm1) - hourToMillis(am1);
    }


    public static long hourToMillis(String hms) {
        // Returns milliseconds: "12:00:00" gives 43,200,000. The sum is computed in
        // int, so anything past about 596 hours overflows. Input with more than three fields
        // yields 0.
        long millis = 0;
        String[] split = hms.split(":");
        switch (split.length) {
            case 1:
                millis = Integer.valueOf(split[0]) * 60 * 60 * 1000;
                break;
            case 2:
                millis = Integer.valueOf(split[0]) * 60 * 60 * 1000 + Integer.valueOf(split[1]) * 60 * 1000;
                break;
            case 3:
                millis = Integer.valueOf(split[0]) * 60 * 60 * 1000 + Integer.valueOf(split[1]) * 60 * 1000 + Integer.valueOf(split[2]) * 1000;
                break;
            default:
                break;
        }
        return millis;
    }

    /**
     * Parses leniently in the default time zone; text that cannot be parsed throws ParseException.
     */
    public static long strDateToMillis(String time) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = formatter.parse(time);

        return date.getTime();
    }
}
