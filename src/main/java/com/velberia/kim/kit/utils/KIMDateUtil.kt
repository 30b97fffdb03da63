package com.velberia.kim.kit.utils

import com.norvavio.woa.lib.utils.WDateUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The kit's date texts: message times on WDateUtil (the chat list shows no hour and minute before today), plus
 * the day names of this and next week, date labels and whole days.
 */
object KIMDateUtil {

    @JvmField
    val DAY_IN_WEEK_NAME: Array<String> = WDateUtil.DAY_IN_WEEK_NAME

    @JvmField
    val DAY_IN_THIS_WEEK_NAME = arrayOf("本周日", "本周一", "本周二", "本周三", "本周四", "本周五", "本周六")

    @JvmField
    val DAY_IN_NEXT_WEEK_NAME = arrayOf("下周日", "下周一", "下周二", "下周三", "下周四", "下周五", "下周六")

    private const val SECONDS_OF_DAY = 24 * 60 * 60L

    @JvmStatic
    fun formatMsgTime(msgTime: Calendar, now: Calendar, isChatList: Boolean): String =
        WDateUtil.formatMsgTime(msgTime, now, !isChatList)

    /**
     * @param msgTimeStamp 毫秒时间戳
     */
    @JvmStatic
    fun formatMsgTime(msgTimeStamp: Long, isChatList: Boolean): String =
        WDateUtil.formatMsgTime(msgTimeStamp, !isChatList)

    @JvmStatic
    fun isSameWeek(compare: Calendar, now: Calendar): Boolean = WDateUtil.isSameWeek(compare, now)

    @JvmStatic
    fun isSameDay(compare: Calendar, now: Calendar): Boolean = WDateUtil.isSameDay(compare, now)

    @JvmStatic
    fun meetCallTime(ctime: Long, etime: Long): String = WDateUtil.meetCallTime(ctime, etime)

    @JvmStatic
    fun formatElapsedTime(recycle: StringBuilder, elapsedSeconds: Long): String =
        WDateUtil.formatElapsedTime(recycle, elapsedSeconds)

    /**
     * @param timeStamp 毫秒时间戳, shown as yyyy/MM/dd
     */
    @JvmStatic
    fun formatDate(timeStamp: Long): String =
        SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timeStamp))

    /**
     * The whole days in a span of seconds, a part of a day counting as one (a negative span gives 0).
     */
    @JvmStatic
    fun formatTime(seconds: Long): Int =
        if (seconds <= 0) 0 else ((seconds + SECONDS_OF_DAY - 1) / SECONDS_OF_DAY).toInt()
}
