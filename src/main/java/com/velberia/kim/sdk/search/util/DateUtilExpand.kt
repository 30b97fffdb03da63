/*
 * Turns a message timestamp into a chat-style label relative to now. The public formatMsgTime
 * builds Calendars for the private overload, which reads the system 12/24-hour setting via
 * isTime12, then chooses by distance: same day, previous day, same week, same year, or older.
 * isSameDay and isSameWeek pick the band, DAY_IN_WEEK_NAME names weekdays, and formatTime12 loads
 * an hour-band pattern into the shared SimpleDateFormat before formatting. Patterns and fixed
 * labels come from string resources.
 */
package com.velberia.kim.sdk.search.util

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.text.SimpleDateFormat
import java.util.Calendar

object DateUtilExpand {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) is index 0 and a Tuesday (3) gives
     * index 2.
     */
    private val DAY_IN_WEEK_NAME =
        arrayOf(
            "周日",
            "周一",
            "周二",
            "周三",
            "周四",
            "周五",
            "周六"
        )

    /**
     * With isChatList true, labels older than today show only the day part; with false, the time
     * of day follows after a space.
     */
    fun formatMsgTime(msgTimeStamp: Long, isChatList: Boolean): String? {
        val msgTime = Calendar.getInstance()
        msgTime.timeInMillis = msgTimeStamp
        val now = Calendar.getInstance()
        return formatMsgTime(msgTime, now, isChatList)
    }

    /**
     * 格式化聊天时间
     * 06:00以前，显示：”凌晨：xx:xx“（如凌晨：12:00）
     * 06:00-12:00，显示“上午：xx:xx”，如上午：08:00
     * 12:00-12:59，显示“中午：xx:xx”，如中午：12:00
     * 13:00-18:00，显示“下午：xx:xx”：如下午：06:28
     * 18:00以后，使用夜间时段格式显示
     * 今天：显示“上午：xx:xx”
     * 昨天：显示：“昨天 上午：xx:xx”
     * 一周以内：显示：“周X 上午：xx:xx”
     * 超出一周 && 未超出今年：显示：“xx月xx日 上午：xx:xx”
     * 超出今年：显示：“XXXX年 XX月 XX日  上午：XX:XX”
     */
    private fun formatMsgTime(
        msgTime: Calendar,
        now: Calendar,
        isChatList: Boolean
    ): String? {
        val context = WAppRuntime.getApplication()
        val time12 = isTime12(context)
        var timeStr: String
        var isShowMinute = !isChatList
        // One formatter is reused: each branch applies its pattern before formatting, so the
        // minute suffix must reapply a time pattern after a date pattern was used.
        val formatter = SimpleDateFormat()
        if (time12) { //12小时制
            // A different calendar year always takes the full year-month-day pattern, so a message
            // from the last day of a year viewed on the next day lands here, not in the yesterday
            // branch.
            if (msgTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                if (isSameDay(msgTime, now)) { // 今天
                    formatTime12(msgTime, formatter)
                    timeStr = formatter.format(msgTime.getTime())
                    // For hours 0-5 formatTime12 picks the early-hours pattern; when the output
                    // starts with this literal prefix, the prefix is replaced by the
                    // search_time_formatting_wee_12 resource.
                    if (timeStr.startsWith("凌晨0")) {
                        timeStr =
                            timeStr.replace(
                                "凌晨0",
                                WResourcesUtil.getString(R.string.search_time_formatting_wee_12)
                            )
                    }
                    // Today's label already is the time, so no suffix is added.
                    isShowMinute = false
                } else {
                    //yesterday初始化时间是今天
                    val yesterday = Calendar.getInstance()
                    yesterday.time = now.time
                    // Calendar.add rolls back across month boundaries, so on the first of a month
                    // this is the previous month's last day.
                    yesterday.add(Calendar.DAY_OF_MONTH, -1)
                    timeStr = if (isSameDay(msgTime, yesterday)) { // 昨天 上午：02:11
                        WResourcesUtil.getString(R.string.search_yesterday)
                    } else {
                        if (isSameWeek(msgTime, now)) { // 周二
                            DAY_IN_WEEK_NAME[msgTime.get(Calendar.DAY_OF_WEEK) - 1]
                        } else { // 04月14日
                            formatter.applyPattern(
                                WResourcesUtil.getString(R.string.search_time_formatting_M_d)
                            )
                            formatter.format(msgTime.getTime())
                        }
                    }
                }
            } else { // 2020年 04月03日
                formatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_yyyy_M_d)
                )
                timeStr = formatter.format(msgTime.getTime())
            }
            // The 12-hour suffix reuses formatTime12's hour-band pattern for the message's own
            // hour.
            if (isShowMinute) {
                formatTime12(msgTime, formatter)
                timeStr += " ${formatter.format(msgTime.getTime())}"
            }
        } else { //24小时制
            if (msgTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                if (isSameDay(msgTime, now)) { // 今天
                    formatter.applyPattern(
                        WResourcesUtil.getString(R.string.search_time_formatting_HH_mm)
                    )
                    timeStr = formatter.format(msgTime.getTime())
                    isShowMinute = false
                } else {
                    //yesterday初始化时间是今天
                    val yesterday = Calendar.getInstance()
                    yesterday.time = now.time
                    yesterday.add(Calendar.DAY_OF_MONTH, -1)
                    timeStr = if (isSameDay(msgTime, yesterday)) { // 昨天 上午：02:11
                        WResourcesUtil.getString(R.string.search_yesterday)
                    } else {
                        if (isSameWeek(msgTime, now)) { // 周二
                            DAY_IN_WEEK_NAME[msgTime.get(Calendar.DAY_OF_WEEK) - 1]
                        } else { // 04月14日
                            formatter.applyPattern(
                                WResourcesUtil.getString(R.string.search_time_formatting_M_d)
                            )
                            formatter.format(msgTime.getTime())
                        }
                    }
                }
            } else { // 2020年 04月03日
                formatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_yyyy_M_d)
                )
                timeStr = formatter.format(msgTime.getTime())
            }
            if (isShowMinute) {
                formatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_HH_mm)
                )
                timeStr += " ${formatter.format(msgTime.getTime())}"
            }
        }
        return timeStr
    }

    /**
     * 当前时间是否在同一周内
     */
    private fun isSameWeek(compare: Calendar, now: Calendar): Boolean {
        // Weeks start on Monday: Monday becomes 1 and Sunday 7, and the boundary is midnight of
        // now's date moved back dayOfWeek - 1 days. Example: on a Wednesday 4 becomes 3, so the
        // boundary is Monday 00:00:00, two days back; on a Sunday it is six days back. Any instant
        // after the boundary counts.
        var dayOfWeek = now[Calendar.DAY_OF_WEEK]
        // 国外星期日是每周的第一天
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeek = 7
        } else {
            dayOfWeek -= 1
        }
        val firstDay = Calendar.getInstance()
        // The indexed set with five indices calls Calendar.set(year, month, date, hour, minute,
        // second), giving 00:00:00 on now's date.
        firstDay[now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH], 0, 0] = 0
        firstDay.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 1))
        return compare.after(firstDay)
    }

    /**
     * 当前时间是否在同一天
     */
    private fun isSameDay(compare: Calendar, now: Calendar): Boolean {
        // Year plus day-of-year identifies one calendar day; the year check keeps day 40 of two
        // different years apart.
        return (compare[Calendar.YEAR] == now[Calendar.YEAR]
                && compare[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR])
    }

    private fun formatTime12(
        msgTime: Calendar,
        msgFormatter: SimpleDateFormat
    ) {
        try {
            // Bands by HOUR_OF_DAY: 0-5, 6-11, 12, 13-17 and 18-23 each load their own pattern, so
            // 12:30 uses the noon pattern and 18:00 the night one.
            val hourOfDay = msgTime[Calendar.HOUR_OF_DAY]
            if (hourOfDay < 0) {
                msgFormatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_h_mm)
                )
            } else if (hourOfDay < 6) {
                msgFormatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_wee_HH_mm)
                )
            } else if (hourOfDay < 12) {
                msgFormatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_am_HH_mm)
                )
            } else if (hourOfDay < 13) {
                msgFormatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_noon_HH_mm)
                )
            } else if (hourOfDay < 18) {
                msgFormatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_pm_HH_mm)
                )
            } else if (hourOfDay < 24) {
                msgFormatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_night_HH_mm)
                )
            } else {
                msgFormatter.applyPattern(
                    WResourcesUtil.getString(R.string.search_time_formatting_h_mm)
                )
            }
        } catch (e: Exception) {
            // On any failure the formatter still gets the plain h_mm pattern, so the caller's
            // format call has a pattern to use.
            e.printStackTrace()
            msgFormatter.applyPattern(
                WResourcesUtil.getString(R.string.search_time_formatting_h_mm)
            )
        }
    }

    private fun isTime12(context: Context): Boolean {
        return try {
            // Only an exact "12" means 12-hour; an unset value, "24" or a read failure gives
            // 24-hour mode.
            val timeFormat =
                Settings.System.getString(context.contentResolver, Settings.System.TIME_12_24)
            TextUtils.equals("12", timeFormat)
        } catch (e: Exception) {
            false
        }
    }
}
