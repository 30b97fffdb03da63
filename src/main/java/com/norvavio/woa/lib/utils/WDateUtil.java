/*
 * Formats call durations and chat-message timestamps and compares calendar dates, taking its texts
 * from string resources. Durations are split into hours, minutes and seconds and inserted into a
 * resource pattern by formatElapsedTime. formatMsgTime picks a label by how far the message time
 * lies from now: the time of day for today, a yesterday label, a weekday name within the current
 * week, month and day within the same year, or a full date otherwise, following the system
 * 12/24-hour setting. The weekday names are resolved once, when the class is initialized.
 */
package com.norvavio.woa.lib.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class WDateUtil {

    public static final String SUNS = WResourcesUtil.getString(R.string.utils_common_sunday_text);
    public static final String MONS = WResourcesUtil.getString(R.string.utils_common_monday_text);
    public static final String TUES = WResourcesUtil.getString(R.string.utils_common_tuesday_text);
    public static final String WENDS = WResourcesUtil.getString(R.string.utils_common_wednesday_text);
    public static final String THURS = WResourcesUtil.getString(R.string.utils_common_thursday_text);
    public static final String FRI = WResourcesUtil.getString(R.string.utils_common_friday_text);
    public static final String SAT = WResourcesUtil.getString(R.string.utils_common_saturday_text);

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    public static final String[] DAY_IN_WEEK_NAME = {SUNS, MONS, TUES, WENDS, THURS, FRI,SAT};

    public static String meetCallTime(long startTime, long endTime) {
        String totalTime = "";
        // Empty when the call has no end (endTime 0) or ends before it starts; otherwise
        // milliseconds are truncated to whole seconds, so 61,999 ms gives 61 s.
        if (endTime != 0 && endTime >= startTime) {
            long totalTimeMillis = endTime - startTime;
            long totalSeconds = totalTimeMillis / 1000;
            totalTime = formatElapsedTime(null, totalSeconds);
        }

        return totalTime;
    }

    public static String voipCallTime(long startTime, long endTime) {
        String totalTime = "";
        if (endTime != 0 && endTime >= startTime) {
            long totalTimeMillis = endTime - startTime;
            long totalSeconds = totalTimeMillis / 1000;
            totalTime = formatElapsedTime(null, totalSeconds);
        }

        return totalTime;
    }

    /**
     * Returns the signed number of calendar days from today to nowDay, positive for future dates.
     * Both dates are cut to midnight by formatting and reparsing as yyyy-MM-dd in the default time
     * zone, and the millisecond gap is divided by one day and rounded, so a 23- or 25-hour day
     * across a daylight-saving change still counts as one. Any exception, including a null date,
     * gives 0, the same result as today.
     */
    public static int getBetweenDays(Date nowDay) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date day1 = format.parse(format.format(nowDay));
            Calendar calendar = Calendar.getInstance();
            Date day2 = format.parse(format.format(calendar.getTime()));

            calendar.setTime(day1);
            long time1 = calendar.getTimeInMillis();
            calendar.setTime(day2);
            long time2 = calendar.getTimeInMillis();

            long between_days = Math.round((time1 - time2) / (double) (1000 * 3600 * 24));
            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
            WLog.debugLog("getBetweenDays" + e.getMessage());
            return 0;
        }
    }

    /**
     * Splits the seconds with the hour-bearing pattern used only when hours is above zero; 3725 s
     * gives 1 hour, the remaining 125 s give 2 minutes, leaving 5 seconds. A passed builder is
     * cleared and reused as the formatter's output, while null makes a new one.
     */
    public static String formatElapsedTime(StringBuilder stringBuilder, long elapsedSeconds) {
        long minutes;
        long hours = 0;
        if (elapsedSeconds >= 3600) {
            hours = elapsedSeconds / 3600;
            elapsedSeconds -= hours * 3600;
        }
        minutes = 0;
        if (elapsedSeconds >= 60) {
            minutes = elapsedSeconds / 60;
            elapsedSeconds -= minutes * 60;
        }
        long seconds = elapsedSeconds;

        if (stringBuilder == null) {
            stringBuilder = new StringBuilder(8);
        } else {
            stringBuilder.setLength(0);
        }
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            int pattern = R.string.utils_elapsed_time_short_format_h_mm_ss;
            return formatter.format(WAppRuntime.getApplication().getApplicationContext().getResources().getString(pattern), hours, minutes, seconds).toString();
        } else {
            int pattern = R.string.utils_elapsed_time_short_format_mm_ss;
            return formatter.format(WAppRuntime.getApplication().getApplicationContext().getResources().getString(pattern), minutes, seconds).toString();
        }
    }

    public static String formatMsgTime(long newMillis, boolean needHourMinute) {
        Calendar newTime = Calendar.getInstance();
        newTime.setTimeInMillis(newMillis);

        Calendar nowTime = Calendar.getInstance();
        return formatMsgTime(newTime, nowTime, needHourMinute);
    }

    /**
     * nowTime is the reference for today, yesterday and this week; needHourMinute appends a time
     * of day to date labels but is cleared for today, whose label already is a time.
     */
    public static String formatMsgTime(Calendar newTime, Calendar nowTime, boolean needHourMinute) {
        boolean isTime12 = isTime12(WAppRuntime.getApplication());

        boolean isHourMinute = needHourMinute;

        SimpleDateFormat format = new SimpleDateFormat();
        String time = null;
        if (isTime12) {
            if (newTime.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR)) {
                if (isSameDay(newTime, nowTime)) {
                    formatTime12(newTime, format);
                    time = format.format(newTime.getTime());
                    // When the formatted text begins with the literal 凌晨0, that prefix is swapped
                    // for the utils_time_formatting_wee_12 string.
                    if (time.startsWith("凌晨0")) {
                        time = time.replace("凌晨0", WResourcesUtil.getString(R.string.utils_time_formatting_wee_12));
                    }
                    isHourMinute = false;
                } else {
                    // Yesterday is found by stepping a copy of the reference back one calendar
                    // day, which rolls over month ends; the same-week test runs only when the
                    // yesterday test fails.
                    Calendar yesterday = Calendar.getInstance();
                    yesterday.setTime(nowTime.getTime());
                    yesterday.add(Calendar.DATE, -1);
                    if (isSameDay(newTime, yesterday)) {
                        time = WResourcesUtil.getString(R.string.utils_yesterday);
                    } else if (isSameWeek(newTime, nowTime)) {
                        time = DAY_IN_WEEK_NAME[newTime.get(Calendar.DAY_OF_WEEK) - 1];
                    } else {
                        format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_M_d));
                        time = format.format(newTime.getTime());
                    }
                }
            } else {
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_yyyy_M_d));
                time = format.format(newTime.getTime());
            }

            // For any label other than today's, a 12-hour time with its period-of-day prefix is
            // appended after a space; formatTime12 changes the pattern of the shared format, which
            // is why it runs only after the date text was produced.
            if (isHourMinute) {
                formatTime12(newTime, format);
                time = time + " " + format.format(newTime.getTime());
            }

        } else {
            if (newTime.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR)) {
                if (isSameDay(newTime, nowTime)) {
                    format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_HH_mm));
                    time = format.format(newTime.getTime());
                    isHourMinute = false;
                } else {
                    Calendar yesterday = Calendar.getInstance();
                    yesterday.setTime(nowTime.getTime());
                    yesterday.add(Calendar.DATE, -1);
                    if (isSameDay(newTime, yesterday)) {
                        time = WResourcesUtil.getString(R.string.utils_yesterday);
                    } else if (isSameWeek(newTime, nowTime)) {
                        time = DAY_IN_WEEK_NAME[newTime.get(Calendar.DAY_OF_WEEK) - 1];
                    } else {
                        format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_M_d));
                        time = format.format(newTime.getTime());
                    }
                }
            } else {
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_yyyy_M_d));
                time = format.format(newTime.getTime());
            }

            // Appends the 24-hour HH_mm time after a space, reusing the same format once the date
            // text is already built.
            if (isHourMinute) {
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_HH_mm));

                time = time + " " + format.format(newTime.getTime());
            }
        }
        return time;
    }


    /**
     * Picks a pattern by hour of day: below 6, 6 to 11, 12, 13 to 17 and 18 to 23 each get their
     * own period-specific pattern, while the h_mm pattern covers out-of-range hours and any
     * exception. Example: 12:30 uses the noon pattern and 13:05 the afternoon one.
     */
    private static void formatTime12(Calendar calendar, SimpleDateFormat format) {
        try {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 0) {     // h:mm
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_h_mm));
            } else if (hour < 6) {  // 凌晨h:mm
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_wee_HH_mm));
            } else if (hour < 12) { // 上午h:mm
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_am_HH_mm));
            } else if (hour < 13) { // 中午h:mm
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_noon_HH_mm));
            } else if (hour < 18) { // 下午h:mm
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_pm_HH_mm));
            } else if (hour < 24) { // 晚上h:mm
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_night_HH_mm));
            } else {    // h:mm
                format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_h_mm));
            }
        } catch (Exception e) {
            WLog.debugLog("formatTime12 " + e.getMessage());
            format.applyPattern(WResourcesUtil.getString(R.string.utils_time_formatting_h_mm));
        }
    }


    /**
     * Tests whether calOld lies after the start of the Monday-based week that contains calNew.
     * DAY_OF_WEEK is remapped so Monday is 1 and Sunday 7, then a calendar set to calNew's date at
     * 00:00:00 is moved back that many days minus one; a Wednesday (DAY_OF_WEEK 4, remapped to 3)
     * moves back 2 days to Monday. Only this lower bound is checked, so any later time counts as
     * the same week.
     */
    public static boolean isSameWeek(Calendar calOld, Calendar calNew) {
        // 本周第一天
        int day_of_week = calNew.get(Calendar.DAY_OF_WEEK);
        day_of_week = day_of_week == 1 ? 7 : day_of_week - 1;

        Calendar monday = Calendar.getInstance();

        int newYear = calNew.get(Calendar.YEAR);
        int newMonth = calNew.get(Calendar.MONTH);
        int newDay = calNew.get(Calendar.DAY_OF_MONTH);
        monday.set(newYear, newMonth, newDay, 0, 0, 0);

        monday.add(Calendar.DATE, -(day_of_week - 1));

        // 判断是否在同一周
        return calOld.after(monday);
    }

    /**
     * Compares year and day of year only, so the time of day is ignored.
     */
    public static boolean isSameDay(Calendar calOld, Calendar calNew) {
        return calOld.get(Calendar.YEAR) == calNew.get(Calendar.YEAR)
                && calOld.get(Calendar.DAY_OF_YEAR) == calNew.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * True only when the system TIME_12_24 setting reads exactly 12; an unset setting, which reads
     * as null, or 24 gives false, as does any exception.
     */
    private static boolean isTime12(Context context) {
        boolean timeIs12Format = false;
        try {
            String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
            timeIs12Format = TextUtils.equals("12", value);
        } catch (Exception e) {
            WLog.debugLog("isTime12 " + e.getMessage());
        }
        return timeIs12Format;
    }
}
