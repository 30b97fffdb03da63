/*
 * Builds display text and navigation for calendar events. getCalendarDateFormatStr turns a start
 * and end time into one range string. It adds the year when the range leaves the current year, and
 * it labels each date through getDateFormatStr. previewBody takes the time line out of template
 * data. The two open methods send the user into the calendar web app through UrlRouter.
 */
package com.velberia.kim.calendar.util

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.velberia.kim.api.calendar.model.TemplateData
import com.velberia.kim.calendar.R
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.utils.KIMDateUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object KCalendarUtil {

    /**
     * actionType 2 formats an all-day event as dates only, and 1 formats a timed event. Any other
     * value returns only the year prefix, or an empty string. For example, a timed event from
     * 10:00 to 11:00 on the same day in the current year gives "MM-dd <label> 10:00 - 11:00", with
     * no end date.
     */
    fun getCalendarDateFormatStr(start: Long, end: Long, actionType: Long): String {
        // All three calendars use Monday as the first day of the week. This makes the WEEK_OF_YEAR
        // checks in getDateFormatStr treat Monday to Sunday as one week.
        val currentYMDCalendar =
            Calendar.getInstance().apply {
                timeZone = TimeZone.getDefault()
                firstDayOfWeek = Calendar.MONDAY
            }
        val startYMDCalendar = Calendar.getInstance().apply {
            timeInMillis = start
            firstDayOfWeek = Calendar.MONDAY
        }
        val endYMDCalendar = Calendar.getInstance().apply {
            timeInMillis = end
            firstDayOfWeek = Calendar.MONDAY
        }

        val startDateTimeStrBuilder = StringBuilder()
        val endDateTimeStrBuilder = StringBuilder()
        val yearStrFormat = SimpleDateFormat("yyyy-", Locale.getDefault())
        val monthDayStrFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
        val timeStrFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        // 如果跨年了
        val currentY = currentYMDCalendar.get(Calendar.YEAR)
        // The start gets a year prefix whenever either end falls outside the current year. The end
        // gets its own year only when the two ends are on different days.
        if (!(startYMDCalendar.get(Calendar.YEAR) == currentY &&
                    endYMDCalendar.get(Calendar.YEAR) == currentY)
        ) {
            startDateTimeStrBuilder.append(yearStrFormat.format(Date(start)))
            // 如果不是同一天，拼上结束时间中年的部分 -->比如当年今天 10：00 - 11：00 不拼年
            if (!KIMDateUtil.isSameDay(
                    startYMDCalendar,
                    endYMDCalendar
                )
            ) {
                endDateTimeStrBuilder.append(yearStrFormat.format(Date(end)))
            }
        }

        //标识的是今天星期几,解决周日作为一周的开始的问题
        val startDateName: String = getDateFormatStr(currentYMDCalendar, startYMDCalendar)
        val endDateName: String = getDateFormatStr(currentYMDCalendar, endYMDCalendar)

        // 全天事件
        if (actionType == 2L) {
            startDateTimeStrBuilder.append(monthDayStrFormat.format(startYMDCalendar.time))
            startDateTimeStrBuilder.append(startDateName)
            // 如果不是同一天，拼上结束时间中月日的部分 -->比如 6-7  7-7&7-8 不拼
            if (!KIMDateUtil.isSameDay(
                    startYMDCalendar,
                    endYMDCalendar
                )
            ) {
                endDateTimeStrBuilder.append(monthDayStrFormat.format(endYMDCalendar.time))
                endDateTimeStrBuilder.append(endDateName)
            }
            // 非全天事件
        } else if (actionType == 1L) {
            startDateTimeStrBuilder.append(monthDayStrFormat.format(startYMDCalendar.time))
            startDateTimeStrBuilder.append(startDateName)
            startDateTimeStrBuilder.append(
                timeStrFormat.format(
                    startYMDCalendar.time
                )
            )
            startDateTimeStrBuilder.append(" - ")
            // 如果不是同一天，拼上结束时间中月日的部分 -->比如 6-7  7-7&7-8 不拼
            if (!KIMDateUtil.isSameDay(
                    startYMDCalendar,
                    endYMDCalendar
                )
            ) {
                endDateTimeStrBuilder.append(monthDayStrFormat.format(endYMDCalendar.time))
                endDateTimeStrBuilder.append(endDateName)
            }
            // The end time is always written, so a same-day timed event still shows its end after
            // " - ".
            endDateTimeStrBuilder.append(timeStrFormat.format(endYMDCalendar.time))
        }
        return startDateTimeStrBuilder.toString() + endDateTimeStrBuilder
    }

    fun getDateFormatStr(
        now: Calendar,
        compare: Calendar
    ): String {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index from 0 to 6. This
        // plain weekday name is kept whenever no branch below applies.
        var dateName = KIMDateUtil.DAY_IN_WEEK_NAME[compare[Calendar.DAY_OF_WEEK] - 1]
        // Relative labels are only tried when both dates are in the same year. A date in another
        // year, even the next day across the new year, keeps the plain weekday name.
        if (now[Calendar.YEAR] == compare[Calendar.YEAR]) {
            // The day offsets -2, -1, 0 and +1 are checked before the week checks. So tomorrow
            // shows the tomorrow label even when it falls in the same week.
            if (compare[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR] == -2) {
                dateName = WResourcesUtil.getString(com.velberia.kim.calendar.R.string.kim_ui_calendar_after_yesterday_text)
            } else if (compare[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR] == -1) {
                dateName = WResourcesUtil.getString(com.velberia.kim.calendar.R.string.kim_ui_calendar_yesterday_text)
            } else if (compare[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR]) {
                dateName = WResourcesUtil.getString(com.velberia.kim.calendar.R.string.kim_ui_calendar_today_text)
            } else if (compare[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR] == 1) {
                dateName = WResourcesUtil.getString(com.velberia.kim.calendar.R.string.kim_ui_calendar_tomorrow_text)
            } else if (compare[Calendar.WEEK_OF_YEAR] == now[Calendar.WEEK_OF_YEAR]) {
                dateName =
                    KIMDateUtil.DAY_IN_THIS_WEEK_NAME[compare[Calendar.DAY_OF_WEEK] - 1]
            } else if (compare[Calendar.WEEK_OF_YEAR] - now[Calendar.WEEK_OF_YEAR] == 1) {
                //下周
                dateName =
                    KIMDateUtil.DAY_IN_NEXT_WEEK_NAME[compare[Calendar.DAY_OF_WEEK] - 1]
            }
        }
        // Padding on both sides separates the label from the month-day before it and from the time
        // after it.
        return " $dateName "
    }

    //预览详情
    fun previewBody(templateData: TemplateData?): String {
        val items = templateData?.getBodyItems()
        // Null template data, null items or an empty list all return an empty string.
        if (items.isNullOrEmpty()) return ""
        val builder = StringBuilder()
        val keyTitle = WResourcesUtil.getString(R.string.kim_ui_calendar_time_title)
        for (dataItem in items) {
            // Only the first item whose key equals the localized time title is kept, as "key:
            // value" plus a newline. If no item matches, the result is empty.
            if (TextUtils.equals(keyTitle, dataItem.key)) {
                builder.append(dataItem.key).append(": ").append(dataItem.value).append("\n")
                break
            }
        }
        return builder.toString()
    }

    //跳转到日程详情
    fun openCalendarUrl(
        content: Context,
        assumerId: String?,
        chatId: String,
        chatType: Int,
        url: String
    ) {
        //要跳转webapp 用encode
        val realUrl = "ksoxz://office.example/webapp?app_id=calendar&url=${WUrlUtil.encode(url)}"
        val bundle = Bundle()
        bundle.putString("chatId", chatId)
        bundle.putString("chatType", chatType.toString())
        // A missing assumerId is passed as an empty string, and chatType is passed as text.
        bundle.putString("assumerId", assumerId ?: "")
        UrlRouter.with(content).bundle(bundle).url(realUrl).start()
    }

    //跳转到新建日程
    fun gotoNewCalendarPage(content: Context) {
        // The \$ escapes keep literal dollar signs in the path, so Kotlin does not read them as a
        // string template.
        val realUrl = "ksoxz://office.example/webapp?app_id=calendar&url=${WUrlUtil.encode("\$entry(rili)\$/m/add/event")}"
        UrlRouter.with(content).url(realUrl).start()

    }
}
