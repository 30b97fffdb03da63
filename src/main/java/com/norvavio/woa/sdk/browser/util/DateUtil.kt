/*
 * Formats a timestamp as a short date, using the device's default time zone and locale.
 */
package com.norvavio.woa.sdk.browser.util

import java.text.SimpleDateFormat
import java.util.Calendar

object DateUtil {

    /**
     * 获取简略日期
     * 若是同一年：
     *  1、今天：  09:21
     *  2、非今天：   04/01
     * 非同一年：  2018/04/18
     */
    fun getBriefDate(timeStamp: Long): String? {
        val mCalendar: Calendar = Calendar.getInstance()
        mCalendar.timeInMillis = timeStamp
        val todayCalendar = Calendar.getInstance()
        val formatStr : SimpleDateFormat
        // The day is compared only after the year matches, because DAY_OF_YEAR repeats every year.
        if (mCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            // 同一年
            formatStr = if (mCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR)) {
                // For example, a timestamp from earlier today gives "09:21", even when it is
                // several hours old.
                SimpleDateFormat("HH:mm")
            } else {
                SimpleDateFormat("MM/dd")
            }
        } else {
            // 非同一年
            formatStr = SimpleDateFormat("yyyy/MM/dd")
        }
        // Never returns null, although the return type allows it.
        return formatStr.format(mCalendar.time)
    }

}
