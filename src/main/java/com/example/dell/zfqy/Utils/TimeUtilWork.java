/*
 * Measures how much of a date-time span lies outside configured working windows, in milliseconds,
 * and can format that total as hours. calculateTimeHour splits the span into calendar-day slices
 * and passes each slice to oneDay. oneDay picks a rule from the holiday list, the Saturday and
 * Sunday modes and the special-date list, and it counts only stretches longer than minsub minutes.
 * Dates travel as "yyyy-MM-dd" strings and times as "HH:mm:ss" strings, converted by
 * SimpleDateFormat in the default time zone, and the helpers keep no shared state.
 */
package com.example.dell.zfqy.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtilWork {
    /**
     * MINUTE*minsub is the gap threshold in milliseconds; with minsub 1 it is 60,000.
     */
    private static final long MINUTE =1000*60;//一分钟毫秒数
    private static final long DAY = 1000 * 60 * 60 * 24;//一天毫秒数
    //周六周天情况
    //1表示全天
    //2表示上午
    //3表示特殊情况
    //4表示下午

    public static long calculateTimeHour(String start, String end,String amStart,String amEnd,String pmStart,String pmEnd,int SaturMod,int SunMod,List<String> holiday,List<String> special,int minsub) throws Exception {
        // Both inputs must be "yyyy-MM-dd HH:mm:ss" or parsing throws here; the first ten
        // characters are then taken as the calendar date.
        long startMillis = strDateToMillis(start);
        long endMillis = strDateToMillis(end);
        String startDate = start.substring(0, 10);
        String endDate = end.substring(0, 10);
        long am = calculateAPm(amStart,amEnd);
        long pm = calculateAPm(pmStart,pmEnd);
        // Counts whole days from the start date to the end date; an end date before the start date
        // gives a negative count and a result of 0.
        int count=daysBetween(endDate,startDate);
        long total = 0;
        if(count<0)
            return 0;
        // A span inside one date goes to oneDay with its own start and end times.
        if(count==0)
            return oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,startMillis,endMillis,startDate,endDate,am,pm,minsub);
        else {
            // Inclusive loop: a span from the 2nd to the 4th gives count 2 and three slices. The
            // first slice runs from the start time to 23:59:59, the last from 00:00:00 to the end
            // time, and the ones between cover 00:00:00 to 23:59:59.
            for(int i=0;i<=count;i++){
                String time=addDay(startDate,i);
                long cal=0;
                long s=0;
                long e=0;
                if(i==0) {
                    s=startMillis;
                    e=strDateToMillis(time+" 23:59:59");
                    cal = oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,s,e,time,time,am,pm,minsub);
                }else if(i==count) {
                    e=endMillis;
                    s=strDateToMillis(time+" 00:00:00");
                    cal = oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,s,e,time,time,am,pm,minsub);
                }else{
                    s=strDateToMillis(time+" 00:00:00");
                    e=strDateToMillis(time+" 23:59:59");
                    cal = oneDay(amStart,amEnd,pmStart,pmEnd,SaturMod,SunMod,holiday,special,s,e,time,time,am,pm,minsub);
                }
                // Each slice is measured on its own, so the minsub threshold applies to each piece
                // of each day, not to the whole span.
                total+=cal;
            }
            return total;
        }
    }
    //具体时间加n天
    public static String addDay(String s, int n) throws Exception {
        // Adds n calendar days through Calendar, so months and years roll over: "2020-04-30" plus
        // 1 gives "2020-05-01".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(s);
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        cd.add(Calendar.DATE, n);//增加n天
        return sdf.format(cd.getTime());
    }
    //计算有多少天
    public static int daysBetween(String end,String start){
        Long l = 0L;
        try {

            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");

            // Takes the difference of the two midnights and divides it by 86,400,000 with integer
            // truncation; a parse failure is printed and leaves the result at 0, the same as a
            // same-day span.
            l = d.parse(end).getTime() - d.parse(start).getTime();


        } catch (ParseException e) {

            e.printStackTrace();

        }
        return (int) (l / (24 * 60 * 60 * 1000));
    }
    //一天的时间具体计算
    protected static long oneDay(String amStart,String amEnd,String pmStart,String pmEnd,int SaturMod,int SunMod,List<String> holiday,List<String> special,long starttime,long endtime,String startDate,String endDate,long am,long pm,int minsub) throws Exception, ParseException {
        //判断是不是法定节日
        boolean isholiday=holiday.contains(startDate);
        // On a listed holiday the whole slice counts, without the minsub threshold.
        if(isholiday){
                return (endtime-starttime);
        }
        long amStartSec=strDateToMillis(startDate+" "+amStart);
        long amEndSec=strDateToMillis(startDate+" "+amEnd);
        long pmStartSec=strDateToMillis(endDate+" "+pmStart);
        long pmEndSec=strDateToMillis(endDate+" "+pmEnd);
        // Saturday and Sunday follow their own mode (see the list above calculateTimeHour). Mode
        // 1, and mode 3 on a special date, break out to the weekday rule below; an unknown mode
        // returns 0.
        if(isWeekend(startDate)==1){//星期六
            switch (SaturMod){
                case 1:
                    break;
                // Counts the time before the morning start and after the morning end, each piece
                // only if it is longer than MINUTE*minsub. Example: 06:00 to 13:00 with a
                // 08:30-12:00 window gives 2.5h plus 1h.
                case 2:
                    long total=0;
                    if(starttime<amStartSec){
                        long temp=Math.min(endtime,amStartSec)-starttime;
                        if(temp>MINUTE*minsub)
                            total+=temp;
                    }
                    if(endtime>amEndSec){
                        long temp=endtime-Math.max(starttime,amEndSec);
                        if(temp>MINUTE*minsub)
                            total+=temp;
                    }
                    return total;
                // A date not on the special list counts the whole slice; a listed date is treated
                // like a weekday.
                case 3:
                    boolean isSpecial = special.contains(startDate);
                    if(isSpecial){
                        break;
                    }else{
                        return endtime-starttime;
                    }
                // Works the same way as mode 2, but around the afternoon window.
                case 4:
                    long total1=0;
                    if(starttime<pmStartSec){
                        long temp=Math.min(endtime,pmStartSec)-starttime;
                        if(temp>MINUTE*minsub)
                            total1+=temp;
                    }
                    if(endtime>pmEndSec){
                        long temp=endtime-Math.max(starttime,pmEndSec);
                        if(temp>MINUTE*minsub)
                            total1+=temp;
                    }
                    return total1;
                    default:
                        return 0;
            }
        }else if(isWeekend(startDate)==2){//星期天
            switch (SunMod){
                case 1:
                    break;
                case 2:
                    long total=0;
                    if(starttime<amStartSec){
                        long temp=Math.min(endtime,amStartSec)-starttime;
                        if(temp>MINUTE*minsub)
                            total+=temp;
                    }
                    if(endtime>amEndSec){
                        long temp=endtime-Math.max(starttime,amEndSec);
                        if(temp>MINUTE*minsub)
                            total+=temp;
                    }
                    return total;
                case 3:
                    boolean isSpecial = special.contains(startDate);
                    if(isSpecial){
                        break;
                    }else{
                        return endtime-starttime;
                    }
                case 4:
                    long total1=0;
                    if(starttime<pmStartSec){
                        long temp=Math.min(endtime,pmStartSec)-starttime;
                        if(temp>MINUTE*minsub)
                            total1+=temp;
                    }
                    if(endtime>pmEndSec){
                        long temp=endtime-Math.max(starttime,pmEndSec);
                        if(temp>MINUTE*minsub)
                            total1+=temp;
                    }
                    return total1;
                    default:
                        return 0;
            }
        }
        // Weekday rule: only the time before the morning start and after the afternoon end is
        // counted, each piece only if it is longer than MINUTE*minsub. The midday gap between the
        // windows is never counted. Example: 18:00 to 23:00 with the afternoon ending at 18:30
        // gives 23:00 minus 18:30, which is 16,200,000.
        long total=0;
        if(starttime<amStartSec){
            long temp=Math.min(endtime,amStartSec)-starttime;
            if(temp>MINUTE*minsub)
                total+=temp;
        }
        if(endtime>pmEndSec){
            long temp=endtime-Math.max(starttime,pmEndSec);
            if(temp>MINUTE*minsub)
                total+=temp;
        }
        return total;
    }

    //时间差转化为具体小时
    public static String formatHours(long sum) throws Exception {
        // Divides by 3,600,000 to two decimals with ROUND_UP, which rounds away from zero:
        // 16,200,000 gives "4.5小时" and a single millisecond gives "0.01小时".
        BigDecimal millis = new BigDecimal(sum);
        BigDecimal millisPerHour = new BigDecimal(3600000);
        return millis.divide(millisPerHour, 2, BigDecimal.ROUND_UP).doubleValue() + "小时";
    }
    
    //判断是否周末
    public static int isWeekend(String dateTime) throws ParseException{
    	// Returns 1 for Saturday, 2 for Sunday and 0 for any other day, judged in the default time
    	// zone.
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

    public static void main(String[] args) throws Exception {
        String start = "2020-04-02 18:00:00";
        String end = "2020-04-02 23:00:00";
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
       // Traced: 2020-04-02 is a Thursday and is not listed, so the weekday rule counts 18:30 to
       // 23:00 and prints "4.5小时"; the Saturday and Sunday modes are never reached.
       long hour= calculateTimeHour(start,end,am11,am12,pm01,pm02,2,3,holiday,special,1);
       System.out.println(formatHours(hour));
    }

    //上下午时间差计算
    public static long calculateAPm(String am1,String pm1) {
        // Gives a window's length: "08:30:00" to "12:00:00" gives 12,600,000, and a reversed pair
        // gives a negative value.
        return hourToMillis(pm1) - hourToMillis(am1);
    }


    //时分秒转化为毫秒数
    public static long hourToMillis(String hms) {
        // Returns milliseconds: "08:30:00" gives 30,600,000. The sum is computed in
        // int, so anything past about 596 hours overflows before it becomes long. Input with more
        // than three fields yields 0.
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

    //具体时间转为时间戳
    public static long strDateToMillis(String time) throws Exception {
        // Parses in the default time zone with SimpleDateFormat's default lenient mode; text that
        // cannot be parsed throws ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = formatter.parse(time);
        return date.getTime();
    }
}
