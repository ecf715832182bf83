package com.fenlevex.winhome.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts for timers, delays and message times. Times are formatted in the device
 * time zone.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Formats a timestamp in milliseconds with the given SimpleDateFormat pattern.
     */
    public static String getTime(long timeMs, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    /**
     * Parses a date text with the given pattern into milliseconds; 0 when it does not parse.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Date date = sdf.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The weekday of a timestamp as 周日 .. 周六.
     */
    public static String getWeek(long timeMs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMs);
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A repeat list of day numbers (0 is Sunday .. 6 is Saturday), comma separated, as the
     * weekday names joined by spaces, e.g. "1,3,5" gives "周一 周三 周五". Entries that are not a
     * day number are left out.
     */
    public static String getRepeatDateString(String repeatDate) {
        if (TextUtils.isEmpty(repeatDate)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String day : repeatDate.split(",")) {
            int index;
            try {
                index = Integer.parseInt(day.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (index < 0 || index > 6) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(WEEK_DAYS[index]);
        }
        return sb.toString();
    }

    /**
     * A countdown given in minutes as hours, e.g. 120 gives "2" and 90 gives "1.5".
     */
    public static String getDelayStr(int minutes) {
        if (minutes % 60 == 0) {
            return String.valueOf(minutes / 60);
        }
        String hours = String.format(Locale.getDefault(), "%.2f", minutes / 60f);
        while (hours.endsWith("0")) {
            hours = hours.substring(0, hours.length() - 1);
        }
        if (hours.endsWith(".")) {
            hours = hours.substring(0, hours.length() - 1);
        }
        return hours;
    }

    /**
     * A scene delay kept in milliseconds as text, e.g. 125300 gives "延时2分5.3秒", 60000 gives
     * "延时1分", 500 gives "延时0.5秒".
     */
    public static String getDelayString(long delayMs) {
        long minutes = delayMs / (60 * 1000);
        long seconds = (delayMs % (60 * 1000)) / 1000;
        long tenths = (delayMs % 1000) / 100;
        StringBuilder sb = new StringBuilder("延时");
        if (minutes > 0) {
            sb.append(minutes).append("分");
        }
        if (seconds > 0 || tenths > 0 || minutes == 0) {
            sb.append(seconds);
            if (tenths > 0) {
                sb.append(".").append(tenths);
            }
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * The clock time of a timestamp in 12-hour form with 上午 or 下午, e.g. "下午 3:05".
     */
    public static String getAmOrPmTime(long timeMs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMs);
        String prefix = cal.get(Calendar.AM_PM) == Calendar.AM ? "上午" : "下午";
        int hour = cal.get(Calendar.HOUR);
        if (hour == 0) {
            hour = 12;
        }
        return String.format(Locale.getDefault(), "%s %d:%02d", prefix, hour, cal.get(Calendar.MINUTE));
    }
}
