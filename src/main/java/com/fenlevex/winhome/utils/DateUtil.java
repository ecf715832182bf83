/*
 * Calendar and time helpers that work on CustomDate year, month and day fields and on millisecond
 * timestamps. The current-date getters each read a fresh Calendar in the device zone.
 * isBiggerToday and betweenDays turn CustomDate values into zero-padded yyyyMMdd strings and parse
 * them with the shared simpleDateFormat. The formatting methods use either the device zone or a
 * fixed GMT+08:00 zone; parse failures are caught, printed and turned into 0, null or false, and
 * isFastClick keeps a last-accepted time between calls.
 */
package com.fenlevex.winhome.utils;

import com.fenlevex.winhome.data.model.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    public static int getMonthDays(int year, int month) {
        // Only one month of overflow is handled: any month above 12 becomes January of the next
        // year, and any month below 1 becomes December of the previous year, so the index below
        // always stays within 0..11.
        if(month > 12) {
            month = 1;
            year += 1;
        }else if(month < 1){
            month = 12;
            year -= 1;
        }
        int[] arr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days = 0;
        // Gregorian leap rule: years divisible by 4 are leap years, except those divisible by 100
        // but not by 400.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            arr[1] = 29; // 闰年2月29天
        }
        try {
            days = arr[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return days;
    }
    /**
     * Shared by isBiggerToday and betweenDays; it is a public mutable field, so changing its
     * pattern or zone changes the behavior of both.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    //获取当前年份
    public static int getYear() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.YEAR);
    }

    //获取当前月份（1-12）
    public static int getMonth() {
        Calendar a = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        return a.get(Calendar.MONTH)+1;
    }


    //获取当前是本月第几天
    public static int getCurrentMonthDay() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.DATE);
    }


    //获取当前是星期几
    public static int getWeekDay() {
        Calendar a = Calendar.getInstance();
        // Uses Calendar numbering, with 1 for Sunday through 7 for Saturday, unlike
        // getWeekDayFromDate, which counts from 0.
        return a.get(Calendar.DAY_OF_WEEK);
    }

    //获取当前小时
    public static int getHour() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.HOUR_OF_DAY);
    }

    //获取当前分钟
    public static int getMinute() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.MINUTE);
    }

    /**
     * 根据年 月 获取该月1号是星期几（0为星期日）
     */

    public static int getWeekDayFromDate(int year, int month) {
        // Subtracting 1 from Calendar's 1..7 day of week gives 0 for Sunday through 6 for
        // Saturday.
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDateFromString(year, month));
        int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekDay < 0) {
            weekDay = 0;
        }
        return weekDay;
    }

    /**
     * @param year
     * @param month
     * @return 该月1号的日期
     */
    public static Date getDateFromString(int year, int month) {
        // Months below 10 get a leading zero, so month 3 becomes "-03-01". The text is parsed as
        // midnight in the device zone, and a ParseException leaves the result null.
        // SimpleDateFormat is lenient by default, so an out-of-range month rolls into the next
        // year instead of failing.
        String dateString = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
        Date date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }


    /**
     * 是否是今天
     *
     * @return
     */
    public static boolean isToday(CustomDate customDate) {

        // Compares against the current year, 1-based month and day of month from the device clock.
        if (customDate.year == getYear() && customDate.month == getMonth() && customDate.day == getCurrentMonthDay()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是同一天
     *
     * @return
     */
    public static boolean isEquals(CustomDate customDate, CustomDate customDate2) {

        // All three fields must match; no other fields of CustomDate are compared.
        if (customDate.year == customDate2.year && customDate.month == customDate2.month && customDate.day == customDate2.day) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断日期是否在今天之后，等于今天返回false
     *
     * @param dateToValidate
     * @return
     */
    public static boolean isBiggerToday(CustomDate dateToValidate) {
        // Both dates are rebuilt as zero-padded yyyyMMdd strings, so each parses to midnight of
        // its day. Only a date strictly after today returns true; today, earlier dates and parse
        // failures all return false.
        try {

            Date dt1 = simpleDateFormat.parse(getYear() + ((getMonth() < 10 ? "0" + getMonth() : "" + getMonth())) + "" + (getCurrentMonthDay() < 10 ? "0" + getCurrentMonthDay() : "" + getCurrentMonthDay()));
            Date dt2 = simpleDateFormat.parse(dateToValidate.year + ((dateToValidate.month < 10 ? "0" + dateToValidate.month : "" + dateToValidate.month)) + "" + (dateToValidate.day < 10 ? "0" + dateToValidate.day : "" + dateToValidate.day));
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return false;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 判断日期所在月份是否在当前月份之后
     *
     * @param dateToValidate
     * @return
     */
    public static boolean isBiggerMonth(CustomDate dateToValidate) {
        // True when the year is later, or the year matches and the month is later; the day is
        // ignored.
        int year = getYear();
        int monty = getMonth();

        if (dateToValidate.year > year || (dateToValidate.year == year && dateToValidate.month > monty)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isCurrentMonth(CustomDate dateToValidate) {

        if (dateToValidate.year == getYear() && dateToValidate.month == getMonth()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对比两个时间相差多少天
     *
     * @param dateToValidate1
     * @param dateToValidate2
     * @return
     */
    public static int betweenDays(CustomDate dateToValidate1, CustomDate dateToValidate2) {
        // Returns the first date minus the second in whole days, positive when the first is later.
        // Each time gets its own zone offset added, so both become local wall-clock milliseconds.
        // Without this, a daylight-saving shift could leave the difference an hour short of a full
        // day, and integer division would then truncate it to one day less. A parse failure
        // returns 0.
        int betweenDate = 0;
        try {

            Date dt1 = simpleDateFormat.parse(dateToValidate1.year + ((dateToValidate1.month < 10 ? "0" + dateToValidate1.month : "" + dateToValidate1.month)) + "" + (dateToValidate1.day < 10 ? "0" + dateToValidate1.day : "" + dateToValidate1.day));
            Date dt2 = simpleDateFormat.parse(dateToValidate2.year + ((dateToValidate2.month < 10 ? "0" + dateToValidate2.month : "" + dateToValidate2.month)) + "" + (dateToValidate2.day < 10 ? "0" + dateToValidate2.day : "" + dateToValidate2.day));

            long t1 = dt1.getTime() + simpleDateFormat.getTimeZone().getOffset(dt1.getTime());
            long t2 = dt2.getTime() + simpleDateFormat.getTimeZone().getOffset(dt2.getTime());
            betweenDate = (int) ((t1 - t2) / (1000 * 60 * 60 * 24)); // 间隔天数

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return betweenDate;
    }

    public static String getFormatNumber(long value) {
        // Pads single-digit values to two digits: 7 becomes "07".
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    public static String month2Str(int day) {
        if (day < 10) {
            return "0" + day;
        } else {
            return String.valueOf(day);
        }
    }

    /**
     * 格式化当前时间 yyyy-MM-dd
     *
     * @return
     */
    public static String getDay() {
        // Formats in the device's default zone.
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(timeStamp));
        return date;
    }

    /**
     * 格式化日期 yyyy-MM-dd
     *
     * @param timeStamp
     * @return
     */

    public static String getDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The zone is fixed to GMT+08:00, so the day shown does not follow the device's zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        String date = sdf.format(new Date(timeStamp));
        return date;
    }


    /**
     * 格式化日期 yyyy-MM
     *
     * @param timeStamp
     * @return
     */

    public static String getDateMonth(long timeStamp) {
        // Year and month only, also in the fixed GMT+08:00 zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String date = sdf.format(new Date(timeStamp));
        return date;
    }

    /**
     * 获取星期几
     *
     * @param timeStamp
     * @return
     */

    public static String getWeek(long timeStamp) {
        // Unlike getDate, the weekday comes from a Calendar in the device's default zone;
        // Calendar's 1..7 maps to array indexes 0..6, with Sunday first.
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeStamp));
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 获取时辰
     *
     * @param timeStamp
     * @return
     */
    public static String getHour(long timeStamp) {
        // Gives 24-hour HH:mm in the fixed GMT+08:00 zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        String date = sdf.format(new Date(timeStamp));
        return date;
    }

    /**
     * Time of the last click that isFastClick accepted; it starts at 0, so the first call is
     * always accepted.
     */
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Calls within 1000 ms return true without updating the stored time, so rapid repeats stay
        // blocked until one second after the last accepted call.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //传递的是String类型 如 "yyyy-MM-dd HH:mm:ss"
    public static long getCountDownMinuts(String timeBegin,String timeEnd) {
        long time = 0;
        // Both strings must match yyyy-MM-dd HH:mm:ss and are read in the device zone. The result
        // is end minus begin in whole minutes, truncated toward zero and negative when end is
        // earlier; a parse failure returns 0.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date_begin = ft.parse(timeBegin);
            Date date_end = ft.parse(timeEnd);
            time  = Long.valueOf((date_end.getTime()-date_begin.getTime())/(60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    //传递的是String类型 如 "yyyy-MM-dd HH:mm:ss"
    public static long getCountDownSeconds(String timeBegin,String timeEnd) {
        long time = 0;
        // Same parsing as getCountDownMinuts, but the difference is returned in milliseconds, with
        // no division.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date_begin = ft.parse(timeBegin);
            Date date_end = ft.parse(timeEnd);
            time  = Long.valueOf(date_end.getTime()-date_begin.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 格式化分钟到01:00
     *
     * @return
     */
    public static String formatMin(int min) {
        // Splits the minutes into hours and minutes and pads each to two digits: 75 gives "01:15"
        // and 5 gives "00:05". Values of 100 hours or more print all their digits.
        int dif_h = min / 60;
        int dif_m = min % 60;
        if (dif_h == 0) {
            return "00:" + ((dif_m < 10) ? "0" + dif_m : dif_m);
        } else {
            return ((dif_h < 10) ? "0" + dif_h : dif_h) + ":" + ((dif_m < 10) ? "0" + dif_m : dif_m);

        }
    }

    /**
     * 将字符串转为时间戳
     * @param dateString
     * @param dateform 2为yyyy-MM，3为yyyy，其余为yyyy-MM-dd
     * @return
     */
    public static long dateToStamp(String dateString , int dateform) {
        // Any dateform other than 2 or 3 uses yyyy-MM-dd. The text is parsed in the device zone to
        // the start of that period, and a parse failure returns 0.
        String form = "yyyy-MM-dd";
        if (dateform == 2) {
            form = "yyyy-MM";
        } else if(dateform == 3){
            form = "yyyy";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(form);
        long time = 0;
        try {
            Date date = simpleDateFormat.parse(dateString);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @param month
     * @return
     */
    public static String getMonthStr(int month) {
        // Months 1 through 12 map to Chinese numerals; any other value returns an empty string.
        String monthStr = "";
        switch (month) {
            case 1:
                monthStr = "一";
                break;
            case 2:
                monthStr = "二";
                break;
            case 3:
                monthStr = "三";
                break;
            case 4:
                monthStr = "四";
                break;
            case 5:
                monthStr = "五";
                break;
            case 6:
                monthStr = "六";
                break;
            case 7:
                monthStr = "七";
                break;
            case 8:
                monthStr = "八";
                break;
            case 9:
                monthStr = "九";
                break;
            case 10:
                monthStr = "十";
                break;
            case 11:
                monthStr = "十一";
                break;
            case 12:
                monthStr = "十二";
                break;
        }
        return monthStr;
    }
}
