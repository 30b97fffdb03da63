/*
 * Converts between epoch timestamps and date strings, and builds display labels for message,
 * search, deadline, social and range times. Most methods turn the input into a Calendar, take a
 * second Calendar for the current moment, compare year, day or week, and then pick a
 * SimpleDateFormat pattern. Some of those patterns come from string resources, read through
 * WResourcesUtil or the application context. Same-day, same-week, message-time, call-time and
 * elapsed-time work is passed to KIMDateUtil, which also supplies the weekday names. Input units
 * differ: getDateRange takes seconds, and most other formatters take milliseconds.
 */
package com.velberia.kim.kit.utils;

import com.velberia.kim.expand.R;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WResourcesUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KDateUtil {

    /**
     * Durations in milliseconds. ONE_YEAR is a fixed 365 days, so leap years are not counted.
     */
    private static final long ONE_SECOND = 1000L;
    private static final long ONE_MINUTE = ONE_SECOND * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_YEAR = ONE_DAY * 365;

    /**
     * SimpleDateFormat instances must not be shared across threads, so each thread gets its own
     * lazily built formatter. formatSocialTime uses this month/day hour:minute pattern for times
     * less than a year old.
     */
    private static final ThreadLocal<DateFormat> IN_ONE_YEAR_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("M/d HH:mm", Locale.getDefault());
        }
    };

    /**
     * A per-thread formatter with a two-digit year followed by an unpadded month and day.
     * formatSocialTime uses it for times at least a year old and for times more than five seconds
     * in the future.
     */
    private static final ThreadLocal<DateFormat> LONG_TIME_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yy/M/d", Locale.getDefault());
        }
    };

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Calendar.SUNDAY (value 1) reads index 0.
     */
    private static final String[] DAY_IN_WEEK_NAME = KIMDateUtil.DAY_IN_WEEK_NAME;

    /**
     * 时间戳转换成日期格式字符串
     * @param seconds 时间戳
     * @param format
     * @return
     */
    public static String timeStamp2Date(long seconds,String format) {
        // A null or empty pattern falls back to the full year-to-second pattern.
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The Date constructor reads its argument as milliseconds since the epoch.
        return sdf.format(new Date(Long.valueOf(seconds)));
    }

    /**
     * 日期格式字符串转换成时间戳
     * @param date_str 字符串日期
     * @param format 如：yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String date2TimeStamp(String date_str,String format){
        try {
            // A null format makes the SimpleDateFormat constructor throw, and the catch below
            // handles that like any parse failure.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // parse yields milliseconds, and integer division truncates to whole seconds, so
            // "…:00.999" and "…:00.000" give the same value.
            return String.valueOf(sdf.parse(date_str).getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure gives an empty string rather than null or an exception, so callers must
        // check for it.
        return "";
    }

    /**
     * 取得当前时间戳（精确到秒）
     * @return
     */
    public static String timeStamp(){
        long time = System.currentTimeMillis();
        // Current epoch time in whole seconds as a decimal string; the division truncates the
        // remainder.
        String t = String.valueOf(time/1000);
        return t;
    }

    /**
     * 判断时间是否在时间段内
     *
     * @param nowTime
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // Both bounds are exclusive because Calendar.after and before are strict, so a nowTime
        // equal to beginTime or endTime returns false.
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * @param msgTime
     * @param now
     * @return
     */
    public static String formatMsgTime(Calendar msgTime, Calendar now, boolean isChatList) {
        // Passes the call straight to KIMDateUtil; the chat-list flag goes along unchanged.
        return KIMDateUtil.formatMsgTime(msgTime, now, isChatList);
    }

    /**
     * 按所处时段（凌晨、上午、中午、下午、夜间）设置 msgFormatter 的格式
     *
     * @param msgTime
     * @param msgFormatter
     * @hide
     */
    @Deprecated
    private static void formatTimeWith12(Calendar msgTime, SimpleDateFormat msgFormatter) {
        // Formats msgTime down to its date alone, so each boundary below is parsed on that same
        // local day.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = simpleFormat.format(msgTime.getTime());
        // The same formatter is switched to the full pattern so it can parse the boundary strings.
        simpleFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        try {
            Date begin00 = simpleFormat.parse(String.format("%s 00:00:00", dateStr));//00:00
            Date begin06 = simpleFormat.parse(String.format("%s 06:00:00", dateStr));//06:00
            Date end05 = simpleFormat.parse(String.format("%s 05:59:59", dateStr));//05:59:59
            Date begin12 = simpleFormat.parse(String.format("%s 12:00:00", dateStr));//12:00
            Date end11 = simpleFormat.parse(String.format("%s 11:59:59", dateStr));//11:59:59
            Date begin13 = simpleFormat.parse(String.format("%s 13:00:00", dateStr));//13:00
            Date end12 = simpleFormat.parse(String.format("%s 12:59:59", dateStr));//12:59:59
            Date begin18 = simpleFormat.parse(String.format("%s 18:00:00", dateStr));//18:00
            Date end17 = simpleFormat.parse(String.format("%s 17:59:59", dateStr));//17:59:59
            // A lenient SimpleDateFormat rolls "24:00:00" over to midnight of the following day,
            // which closes the night window.
            Date end24 = simpleFormat.parse(String.format("%s 24:00:00", dateStr));//24:00
            //00:00-05:59
            if (belongCalendar(msgTime.getTime(), begin00, begin06)) {
                msgFormatter.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_wee_HH_mm));//凌晨 4:06
                //06:00-11:59
            } else if (belongCalendar(msgTime.getTime(), end05, begin12)) {
                // belongCalendar excludes its bounds, so this window opens at 05:59:59 exclusive;
                // exactly 06:00:00 lands here and not in the first window.
                msgFormatter.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_am_HH_mm));//上午 11:00
                //12:00-12:59
            } else if (belongCalendar(msgTime.getTime(), end11, begin13)) {
                msgFormatter.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_noon_HH_mm));//中午 12:00
                //13:00-17:59
            } else if (belongCalendar(msgTime.getTime(), end12, begin18)) {
                msgFormatter.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_pm_HH_mm));//下午 3:00
                //18:00-24:00
            } else if (belongCalendar(msgTime.getTime(), end17, end24)) {
                msgFormatter.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_night_HH_mm));//夜间 18:00
            } else {
                // Exactly 00:00:00 matches no window, because begin00 is an excluded bound and the
                // night window starts at 17:59:59 on the same day, so it falls through to here.
                msgFormatter.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_h_mm));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed parse also falls back to the plain hour-minute resource pattern.
            msgFormatter.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_h_mm));
        }
    }

    /**
     * @param msgTimeStamp 毫秒时间戳
     * @return
     */
    public static String formatMsgTime(long msgTimeStamp, boolean isChatList) {
        Calendar msgTime = Calendar.getInstance();
        // The millisecond timestamp is compared against a fresh Calendar for the current moment.
        msgTime.setTimeInMillis(msgTimeStamp);
        return formatMsgTime(msgTime, Calendar.getInstance(), isChatList);
    }

    /**
     * 是否是同一周的日期
     * @param compare
     * @param now
     * @return
     */
    public static boolean isSameWeek(Calendar compare, Calendar now) {
        // Week comparison is done entirely by KIMDateUtil.
        return KIMDateUtil.isSameWeek(compare, now);
    }

    /**
     * is same day
     *
     * @param compare
     * @param now
     * @return
     */
    public static boolean isSameDay(Calendar compare, Calendar now) {
        // Day comparison is done entirely by KIMDateUtil.
        return KIMDateUtil.isSameDay(compare, now);
    }

    /**
     * 判断时间间隔是否大于等于3分钟
     * @param nowTime
     * @param perTime
     * @return
     */
    public static boolean isNeedShowTime(long nowTime, long perTime) {
        // The result is positive only when perTime is later than nowTime, and the division
        // truncates. For example, a gap of 179999 ms gives 179 s and false, while 180000 ms gives
        // 180 s and true.
        long second = (perTime - nowTime) / 1000;
        return second >= 180;
    }

    public static String meetCallTime(long ctime, long etime) {
        // Both arguments go unchanged to KIMDateUtil.
        return KIMDateUtil.meetCallTime(ctime, etime);
    }

    public static String formatElapsedTime(StringBuilder recycle, long elapsedSeconds) {
        // The caller's StringBuilder and the seconds go unchanged to KIMDateUtil.
        return KIMDateUtil.formatElapsedTime(recycle, elapsedSeconds);
    }

    /**
     * date1:yyyy.MM.dd HH:mm date2:yyyy.MM.dd HH:mm
     *
     * @param date1  开始时间
     * @param date2  结束时间
     *
     */
    public static String getDateRange(long date1, long date2) {

        // Holds the current calendar year as a number, not a time.
        long currentTime = Calendar.getInstance().get(Calendar.YEAR);

        Calendar t1 = Calendar.getInstance();
        Calendar t2 = Calendar.getInstance();

        // Both inputs are epoch seconds and are scaled to milliseconds here.
        date1 *= 1000;
        date2 *= 1000;

        t1.setTimeInMillis(date1);
        t2.setTimeInMillis(date2);

        StringBuilder dateStringBuilder = new StringBuilder(); // 结果

        // Only the start gets a "yyyy." prefix, and only when its year differs from the current
        // year.
        if (t1.get(Calendar.YEAR) != currentTime) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.");
            dateStringBuilder.append(sdf.format(new Date(date1)));
        }
        // This formatter stays in sdf and is reused for the end time when the two years differ.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
        dateStringBuilder.append(sdf.format(t1.getTime()));

        if (t1.get(Calendar.YEAR) == t2.get(Calendar.YEAR)) {
            // For the same year and day, the end shows only HH:mm, giving "MM.dd 09:00 - 10:30".
            if (t1.get(Calendar.MONTH) == t2.get(Calendar.MONTH)
                    && t1.get(Calendar.DAY_OF_MONTH) == t2
                    .get(Calendar.DAY_OF_MONTH)) {
                dateStringBuilder.append(" - ");
                sdf = new SimpleDateFormat("HH:mm");
                dateStringBuilder.append(sdf.format(t2.getTime()));
            } else {
                dateStringBuilder.append(" - ");
                sdf = new SimpleDateFormat("MM.dd HH:mm");
                dateStringBuilder.append(sdf.format(t2.getTime()));
            }
        } else {
            // For different years, the end is formatted with the "MM.dd HH:mm" formatter already
            // in sdf, so it shows no year.
            dateStringBuilder.append(" - ");
            dateStringBuilder.append(sdf.format(t2.getTime()));
        }

        return dateStringBuilder.toString();
    }

    /**
     * 获取n天前的零点时间戳
     * @param dayAgo （n的值）
     *
     */
    public static long getDayAgoStamp(int dayAgo) {
        Calendar cal = Calendar.getInstance();
        // Clears the time of day to local midnight before stepping back, so the result always
        // lands on a day boundary.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Adding to DAY_OF_MONTH rolls across month and year ends. For example, 0 gives today's
        // midnight and 1 gives yesterday's, while a negative value moves forward.
        cal.add(Calendar.DAY_OF_MONTH,-dayAgo);
        // The result is in epoch seconds, not milliseconds.
        return (int)(cal.getTimeInMillis()/1000);
    }

    /**
     * 简要日期：当天显示时间，本年显示 MM/dd，跨年显示 yyyy/MM/dd
     * @param timeStamp
     * @return
     */
    public static String getBriefDate(long timeStamp) {
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timeStamp);
        Calendar now = Calendar.getInstance();
        SimpleDateFormat format;
        // Matching YEAR and DAY_OF_YEAR means the same local day. That shows the resource time
        // pattern; other days this year show MM/dd, and other years show yyyy/MM/dd.
        if (msgTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (msgTime.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                format = new SimpleDateFormat(WResourcesUtil.getString(R.string.kim_ui_time_formatting_HH_mm));
            } else {
                format = new SimpleDateFormat("MM/dd");
            }
        } else {
            format = new SimpleDateFormat("yyyy/MM/dd");
        }
        return format.format(msgTime.getTime());
    }

    /**
     * 检索时间格式化
     * @param msgTimeStamp  入参-目标时间的时间戳
     */
    public static String formatSearchTime(long msgTimeStamp) {
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(msgTimeStamp);
        // Takes milliseconds and compares against a fresh Calendar for the current moment.
        return formatSearchTime(msgTime, Calendar.getInstance());
    }

    /**
     * 检索时间格式化
     * @param msgTime  入参-目标时间
     * @param now  入参-当前时间
     */
    private static String formatSearchTime(Calendar msgTime, Calendar now) {
        SimpleDateFormat format = new SimpleDateFormat();
        String result;
        // Calendar field 1 is Calendar.YEAR, so anything from another year goes to the full-date
        // branch.
        if (msgTime.get(1) == now.get(1)) {
            if (isSameDay(msgTime, now)) {
                format.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_HH_mm));
                result = format.format(msgTime.getTime());
            } else {
                Calendar yesterday = Calendar.getInstance();
                // Copies now and steps back one day; add rolls correctly across the first of a
                // month.
                yesterday.setTime(now.getTime());
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                // Yesterday is checked before the same-week test, so yesterday's times show the
                // yesterday label, not a weekday name.
                if (isSameDay(msgTime, yesterday)) {
                    result = WResourcesUtil.getString(R.string.kim_ui_yesterday);
                } else if (isSameWeek(msgTime, now)) {
                    // Field 7 is Calendar.DAY_OF_WEEK, which runs 1 to 7, so subtracting 1 gives
                    // indexes 0 to 6.
                    result = DAY_IN_WEEK_NAME[msgTime.get(7) - 1];
                } else {
                    format.applyPattern("MM/dd");
                    result = format.format(msgTime.getTime());
                }
            }
        } else {
            format.applyPattern("yyyy/MM/dd");
            result = format.format(msgTime.getTime());
        }

        return result;
    }

    /**
     * 获取截止日期文本
     * @param timeStamp 毫秒时间戳
     * @return
     */
    public static String getEndDate(long timeStamp) {
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timeStamp);
        Calendar now = Calendar.getInstance();
        SimpleDateFormat format;
        if (msgTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (msgTime.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                // The localized "today" text is placed before the time inside the pattern itself.
                format = new SimpleDateFormat(WAppRuntime.getApplication().getString(R.string.kim_ui_common_today_text) + " HH:mm");
            } else {
                // The Monday week start is set on both msgTime and now, so both sides' WEEK_OF_YEAR
                // is computed under the same first-day setting.
                msgTime.setFirstDayOfWeek(Calendar.MONDAY);
                now.setFirstDayOfWeek(Calendar.MONDAY);
                // Milliseconds left until the deadline; past deadlines give zero or less and skip
                // both relative labels.
                long over = timeStamp - System.currentTimeMillis();
                // The deadline is not today and is less than 24 hours away, so it is the next
                // local day. For example, at 20:00 a deadline of 10:00 is 14 hours off and shows
                // as tomorrow 10:00.
                if(over > 0 && over < ONE_DAY){
                    format = new SimpleDateFormat(WAppRuntime.getApplication().getString(R.string.kim_ui_common_tomorrow_text) + " HH:mm");
                }else if(over > 0 && msgTime.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)){ //在同一周里
                    String weekday = "";
                    switch (msgTime.get(Calendar.DAY_OF_WEEK)){
                        case Calendar.SUNDAY:
                            weekday = WAppRuntime.getApplication().getString(R.string.kim_ui_common_sunday_text);
                            break;
                        case Calendar.MONDAY:
                            weekday = WAppRuntime.getApplication().getString(R.string.kim_ui_common_monday_text);
                            break;
                        case Calendar.TUESDAY:
                            weekday = WAppRuntime.getApplication().getString(R.string.kim_ui_common_tuesday_text);
                            break;
                        case Calendar.WEDNESDAY:
                            weekday = WAppRuntime.getApplication().getString(R.string.kim_ui_common_wednesday_text);
                            break;
                        case Calendar.THURSDAY:
                            weekday = WAppRuntime.getApplication().getString(R.string.kim_ui_common_thursday_text);
                            break;
                        case Calendar.FRIDAY:
                            weekday = WAppRuntime.getApplication().getString(R.string.kim_ui_common_friday_text);
                            break;
                        case Calendar.SATURDAY:
                            weekday = WAppRuntime.getApplication().getString(R.string.kim_ui_common_saturday_text);
                            break;
                    }
                    format = new SimpleDateFormat(weekday + " HH:mm");
                }else{
                    // Past days this year, and future days beyond this week, show month/day and
                    // time.
                    format = new SimpleDateFormat("MM/dd HH:mm");
                }

            }
        } else {
            // Deadlines in any other year always include the full year.
            format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        }
        return format.format(msgTime.getTime());
    }

    /**
     * Returns the number of whole local days from today to startDate: positive when startDate is
     * in the future and negative when it is in the past. On any failure it returns 0, the same
     * value as for a startDate on today's date.
     */
    public static int getBetweenDays(Date startDate){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            //设置时间为0时
            startDate = sdf.parse(sdf.format(startDate));
            Calendar can = Calendar.getInstance();
            // Today is truncated to midnight the same way, so only calendar days count.
            Date date=sdf.parse(sdf.format(can.getTime()));
            can.setTime(startDate);
            long time1 = can.getTimeInMillis();
            can.setTime(date);
            long time2 = can.getTimeInMillis();
            // Rounding absorbs 23- or 25-hour days around daylight-saving changes. For example,
            // tomorrow at 15:00 gives 1 and yesterday gives -1.
            long dayNum = Math.round((time1 - time2) / (double) (1000*3600*24));
            // The string round trip narrows the long to an int.
            return Integer.parseInt(String.valueOf(dayNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取日期时间
     * @param timeStamp 毫秒时间戳
     * @return 格式：yyyy/MM/dd HH:mm
     */
    public static String getNoticeDate(long timeStamp) {
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timeStamp);
        SimpleDateFormat format;
        // A fixed pattern that ignores the current date, in the default time zone.
        format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(msgTime.getTime());
    }

    /**
     * 获取搜索日期
     * @param timeStamp 毫秒时间戳
     * @return 格式：yyyy/MM/dd
     */
    public static String getSearchDate(long timeStamp) {
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timeStamp);
        SimpleDateFormat format;
        // Date only, with a fixed pattern that ignores the current date.
        format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(msgTime.getTime());
    }

    /**
     * 社交时间：刚刚、N分钟前、N小时前，超过一天显示日期
     * @param timeStamp
     * @return
     */
    public static String formatSocialTime(long timeStamp) {
        // A timestamp of 0 is treated as unset and gives an empty string.
        if (timeStamp == 0) {
            return "";
        }

        // Positive for past times; the input is in milliseconds.
        long duration = System.currentTimeMillis() - timeStamp;
        // Up to 5 seconds in the future still counts as "just now". Anything further ahead shows
        // the long date.
        if (duration < -5 * ONE_SECOND) {
            return LONG_TIME_FORMAT.get().format(timeStamp);
        } else if (duration < ONE_MINUTE) {//小于1分钟
            return WAppRuntime.getApplication().getString(R.string.kim_ui_common_just_now);
        } else if (duration < ONE_HOUR) {//小于1小时
            // Minutes are truncated: 150000 ms gives 2.
            int minute = (int) (duration / ONE_MINUTE);
            return WAppRuntime.getApplication().getString(R.string.kim_ui_common_minutes_ago, String.valueOf(minute));
        } else if (duration < ONE_DAY) {//小于1天
            // Hours are truncated: 5 h 59 min gives 5.
            int hour = (int) (duration / ONE_HOUR);
            return WAppRuntime.getApplication().getString(R.string.kim_ui_common_hours_ago, String.valueOf(hour));
        } else if (duration < ONE_YEAR) {//小于1年
            // DateFormat.format accepts a Long and reads it as epoch milliseconds.
            return IN_ONE_YEAR_FORMAT.get().format(timeStamp);
        } else {
            return LONG_TIME_FORMAT.get().format(timeStamp);
        }
    }

    /**
     * 格式化完整的日期时间
     * @param msgTimeStamp
     * @return
     */
    public static String formatDateTime(long msgTimeStamp) {
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(msgTimeStamp);

        Calendar now = Calendar.getInstance();

        SimpleDateFormat format =  new SimpleDateFormat();
        if (msgTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (isSameDay(msgTime, now)) { // 当天
                format.applyPattern(WResourcesUtil.getString(R.string.kim_ui_time_formatting_HH_mm));
                // Today shows the localized "today" text, a space, and the resource hour-minute
                // pattern.
                String timeStr = WAppRuntime.getApplication().getString(R.string.kim_ui_common_today_text) + " "+format.format(msgTime.getTime());
                return timeStr;
            } else {
                Calendar yesterday = Calendar.getInstance();
                yesterday.setTime(now.getTime());
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                if (isSameDay(msgTime, yesterday)) {//昨天
                    // Yesterday uses a fixed HH:mm pattern, unlike today's branch, which uses the
                    // resource pattern.
                    format.applyPattern("HH:mm");
                    String timeStr = WResourcesUtil.getString(R.string.kim_ui_yesterday) + " "+format.format(msgTime.getTime());
                    return timeStr;
                } else if (isSameWeek(msgTime, now)) {//本周
                    format.applyPattern("HH:mm");
                    // The same-week label is the weekday name from the shared array plus the time;
                    // yesterday was already handled above, so it never reaches this branch.
                    String timeStr = DAY_IN_WEEK_NAME[msgTime.get(Calendar.DAY_OF_WEEK) - 1]+" "+format.format(msgTime.getTime());
                    return timeStr;
                } else {//本年
                    // Earlier in the current year shows month/day and time; other years add the
                    // year below.
                    format.applyPattern("MM/dd HH:mm");
                    return format.format(msgTime.getTime());
                }
            }
        } else {//跨年
            format.applyPattern("yyyy/MM/dd HH:mm");
            return format.format(msgTime.getTime());
        }
    }

    /**
     * 将指定的日期字符串转换为毫秒时间戳，失败返回 -1
     * example: "1970-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"
     * @param string
     * @param dateFormat
     * @return
     */
    public static long string2timestamp(String string,String dateFormat){
        try {
            // A null or invalid pattern throws here and falls to the catch, which returns -1.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            sdf.parse(string);
            // After a successful parse, the formatter's own Calendar holds the parsed fields, so
            // its time in milliseconds is the result.
            Calendar cal = sdf.getCalendar();
            return cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
