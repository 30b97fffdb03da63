/*
 * Turns millisecond timestamps into display strings for search results, using Calendar and
 * SimpleDateFormat in the device's default time zone and locale. formatSearchTime chooses a
 * relative label. Today shows the time of day and yesterday shows "昨天". Earlier days in the
 * current Monday-start week show a weekday name, earlier days this year show month/day, and other
 * years show the full date. Each call creates its own SimpleDateFormat.
 */
package com.velberia.kim.sdk.search.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * A null or empty format falls back to the full date-time pattern.
     */
    fun date2DateString(date: Date, format: String?): String {
        var format: String? = format
        if (format == null || format.length == 0) {
            format = "yyyy-MM-dd HH:mm:ss"
        }
        val sort = SimpleDateFormat(format)
        return sort.format(date.time)
    }

    fun getSearchDate(timeStamp: Long): String {
        val msgTime = Calendar.getInstance()
        msgTime.setTimeInMillis(timeStamp)
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
        return simpleDateFormat.format(msgTime.time)
    }

    fun formatSearchTime(msgTimeStamp: Long): String {
        val msgTime = Calendar.getInstance()
        msgTime.setTimeInMillis(msgTimeStamp)
        val now = Calendar.getInstance()
        return formatSearchTime(msgTime, now)
    }

    private fun formatSearchTime(msgTime: Calendar, now: Calendar): String {
        var formatTime = ""
        val simpleDateFormat = SimpleDateFormat()
        // The year is checked first, so a message from December 31 viewed on January 1 shows the
        // full date, not "昨天".
        if (msgTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (isSameDay(msgTime, now)) {
                simpleDateFormat.applyPattern("HH:mm")
                formatTime = simpleDateFormat.format(msgTime.time)
            } else {
                val yesterday = Calendar.getInstance()
                yesterday.setTime(now.time)
                // Calendar.add rolls back across month and year boundaries.
                yesterday.add(Calendar.DATE, -1)
                if (isSameDay(msgTime, yesterday)) {
                    formatTime = "昨天"
                } else if (isSameWeek(msgTime, now)) {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
                    // the Sunday-first name array.
                    formatTime = DAY_IN_WEEK_NAME[msgTime.get(Calendar.DAY_OF_WEEK) - 1]
                } else {
                    simpleDateFormat.applyPattern("MM/dd")
                    formatTime = simpleDateFormat.format(msgTime.time)
                }
            }
        } else {
            simpleDateFormat.applyPattern("yyyy/MM/dd")
            formatTime = simpleDateFormat.format(msgTime.time)
        }
        return formatTime
    }

    private fun isSameDay(compare: Calendar, now: Calendar): Boolean {
        return compare.get(Calendar.YEAR) == now.get(Calendar.YEAR) && compare.get(Calendar.DAY_OF_YEAR) == now.get(
            Calendar.DAY_OF_YEAR
        )
    }

    /**
     * Maps DAY_OF_WEEK to Monday=1 through Sunday=7 and steps back from today's midnight to
     * Monday's. Wednesday gives 4 → 3, so the code goes back 2 days; Sunday gives 7, so it goes
     * back 6 days. Any time after that Monday boundary counts, including future times.
     */
    private fun isSameWeek(compare: Calendar, now: Calendar): Boolean {
        val today = now.get(Calendar.DAY_OF_WEEK)
        var nowDayOfWeek = 0
        nowDayOfWeek = if (today == 1) {
            7
        } else {
            today - 1
        }
        val weekDayOfMonday = Calendar.getInstance()
        weekDayOfMonday.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), 0, 0, 0)
        weekDayOfMonday.add(Calendar.DATE, -(nowDayOfWeek - 1))
        return compare.after(weekDayOfMonday)
    }

    /**
     * Indexed by DAY_OF_WEEK minus 1, Sunday first.
     */
    private val DAY_IN_WEEK_NAME = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
}
