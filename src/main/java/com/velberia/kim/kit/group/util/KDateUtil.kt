/*
 * Parses, formats and converts dates between strings, Date objects, millisecond timestamps and
 * calendar-widget CalendarDay values, using the default locale. Parse failures are logged and
 * returned as null, an empty string or zero rather than thrown.
 */
package com.velberia.kim.kit.group.util

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object KDateUtil {
    @JvmStatic
    fun dateStrToCalendar(dateStr: String, formatStr: String): CalendarDay? {
        val date = dateStrToDate(dateStr, formatStr) ?: return null
        return timestamp2CalendarDay(date.time)
    }

    @JvmStatic
    fun dateStrToDate(dateStr: String, formatStr: String): Date? {
        val format = SimpleDateFormat(formatStr, Locale.getDefault())
        try {
            return format.parse(dateStr)
        } catch (e: ParseException) {
            WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
            return null
        }
    }

    @JvmStatic
    fun timestamp2CalendarDay(timestamp: Long): CalendarDay? {
        // Zero or negative timestamps return null, so an unset time never becomes a day in or
        // before 1970.
        if (timestamp <= 0) {
            return null
        }
        val instance = Calendar.getInstance()
        instance.timeInMillis = timestamp
        // Calendar.MONTH is zero-based, as CalendarDay's month is.
        return CalendarDay.from(
            instance[Calendar.YEAR], instance[Calendar.MONTH],
            instance[Calendar.DATE]
        )
    }

    @JvmStatic
    fun timeStamp2Date(seconds: Long, format: String?): String {
        var format = format
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss"
        }
        val sdf = SimpleDateFormat(format)
        // The value is used as milliseconds since the epoch, which is what dateStrChangeFormat
        // passes from Date.time.
        return sdf.format(Date(seconds))
    }

    @JvmStatic
    fun dateStrChangeFormat(dateStr: String, beforeFormat: String, afterFormat: String): String {
        val date = dateStrToDate(dateStr, beforeFormat) ?: return ""
        return timeStamp2Date(date.time, afterFormat)
    }

    fun getBetweenDays(day: Date?): Int {
        day ?: return 0
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so both values sit
            // at local midnight.
            val d1 = sdf.parse(sdf.format(day))
            val calendar = Calendar.getInstance()
            val d2 = sdf.parse(sdf.format(calendar.time))
            calendar.time = d1
            val time1 = calendar.timeInMillis
            calendar.time = d2
            val time2 = calendar.timeInMillis
            // Rounding absorbs days of 23 or 25 hours; a date one day after today gives 1, and
            // yesterday gives -1.
            val between_days = Math.round((time1 - time2) / (1000 * 3600 * 24).toDouble())
            return java.lang.Long.valueOf(between_days).toString().toInt()
        } catch (e: Exception) {
            WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
        }
        return 0
    }

    private const val TAG = "KIMChatSetting-KDateUtil"
}
