/*
 * Converts between millisecond timestamps, Date objects and formatted strings, and builds
 * month-edge dates and relative-time labels. Every conversion creates a new SimpleDateFormat in
 * the default locale and time zone, so no formatter state is shared between calls or threads. The
 * parsing helpers report failure with null or -1 instead of throwing. The month helpers take
 * months counted from 1 and turn them into Calendar's 0-based months. formatBetweenTime sorts the
 * age of a second-based timestamp into buckets that use fixed-length months and years.
 */
package cn.edu.elvevel.taskcenter.util;

import android.content.res.Resources;

import cn.edu.elvevel.taskcenter.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：时间戳（毫秒）、日期和字符串之间的转换。
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String[] CHINESE_WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;
    /**
     * Fixed lengths: a month is always 30 days and a year 365 days. For example, 100 days is shown
     * as 3 months.
     */
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    public static String millis2String(long millis, String pattern) {
        // A new formatter for each call, because one SimpleDateFormat must not be shared across
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 解析失败时返回 -1。
     */
    public static long string2Millis(String time, String pattern) {
        Date date = string2Date(time, pattern);
        return date == null ? -1 : date.getTime();
    }

    /**
     * 解析失败时返回 null。
     */
    public static Date string2Date(String time, String pattern) {
        // A null input returns null before parsing. A string that does not match the pattern also
        // returns null, through the ParseException branch.
        if (time == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getNowString() {
        return millis2String(System.currentTimeMillis(), DEFAULT_PATTERN);
    }

    /**
     * 星期几，如“周一”。
     */
    public static String getChineseWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which maps to indexes 0 to 6, so the
        // array starts with 周日.
        return CHINESE_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isSameDay(String time1, String time2, String pattern) {
        long millis1 = string2Millis(time1, pattern);
        long millis2 = string2Millis(time2, pattern);
        return millis2String(millis1, DAY_PATTERN).equals(millis2String(millis2, DAY_PATTERN));
    }

    /**
     * month 从 1 起；返回该月第一天加 offset 天的日期 yyyy-MM-dd。
     */
    public static String getFirstDayOfMonthWithDayOffset(int year, int month, int offset) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result does not carry the current time. month - 1
        // is needed because Calendar months start at 0.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // offset may be negative and crosses month edges. For example, (2024, 3, -1) gives
        // 2024-02-29.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return millis2String(calendar.getTimeInMillis(), DAY_PATTERN);
    }

    /**
     * month 从 1 起；返回该月最后一天加 offset 天的日期 yyyy-MM-dd。
     */
    public static String getLastDayOfMonthWithDayOffset(int year, int month, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Day 1 is set first so that getActualMaximum measures the target month. For example,
        // (2024, 2, 0) gives 29, so the result is 2024-02-29; with offset 1 it becomes 2024-03-01.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return millis2String(calendar.getTimeInMillis(), DAY_PATTERN);
    }

    /**
     * month 从 1 起；给定日期加上当前的时、分。
     */
    public static long getMillisWithNowTime(int year, int month, int day) {
        // There is no clear() here, so hour and minute stay as the current time, while seconds and
        // milliseconds are set to zero below.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getFormatDateS(long millis) {
        return millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 距今多久，如“刚刚”“5分钟前”；time 为秒级时间戳。
     */
    public static String formatBetweenTime(Resources res, long time) {
        if (res == null) return "";
        // time is in seconds and is scaled to milliseconds. A timestamp in the future gives a
        // negative span, which falls into the "just now" case.
        long span = System.currentTimeMillis() - time * 1000;
        if (span < MINUTE) return res.getString(R.string.time_just_now);
        if (span < HOUR) return plural(res, span / MINUTE, R.string.time_in_one_minute, R.string.time_in_minutes);
        if (span < DAY) return plural(res, span / HOUR, R.string.time_in_one_hour, R.string.time_in_hours);
        // Each bucket divides by its unit and rounds down. For example, 90 minutes is under DAY
        // and gives 90/60 = 1, the one-hour text; 10 days is under MONTH and gives 10/7 = 1, the
        // one-week text.
        if (span < WEEK) return plural(res, span / DAY, R.string.time_in_one_day, R.string.time_in_days);
        if (span < MONTH) return plural(res, span / WEEK, R.string.time_in_one_week, R.string.time_in_weeks);
        if (span < YEAR) return plural(res, span / MONTH, R.string.time_in_one_month, R.string.time_in_months);
        return plural(res, span / YEAR, R.string.time_in_one_year, R.string.time_in_years);
    }

    private static String plural(Resources res, long count, int one, int many) {
        // A count of 0 or 1 uses the singular string with no argument. Otherwise the count is
        // passed as the format argument of the plural string.
        return count <= 1 ? res.getString(one) : res.getString(many, count);
    }
}
