/*
 * Provides two date helpers: the local start of a timestamp's day, and a Date formatted as a date
 * or a date-time string.
 */
package com.norvavio.woa.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public final class WTimeUtil {

    private WTimeUtil() {
    }

    /**
     * 时间戳（毫秒）所在当天 00:00:00.000 的时间戳
     */
    public static long getFirstMomentOfDay(long timeMillis) {
        // Uses the default time zone, so the result is local midnight: 15:30 local time becomes
        // 00:00 of the same local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * onlyDate 为 true 时格式为 yyyy-MM-dd，否则 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(Date date, boolean onlyDate) {
        if (date == null) {
            return "";
        }
        String pattern = onlyDate ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
        // Creates a new SimpleDateFormat on each call, since SimpleDateFormat instances are not
        // thread-safe and so are not shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
