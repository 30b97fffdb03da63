/*
 * Holds log keys, schedule-type codes and calendar web URLs shared by the calendar module.
 */
package com.velberia.kim.calendar

object KCalendarConstants {

    const val KIMCALENDAR_KCALENDARRECOGNIZEHANDLER = "kimcalendar-KCalendarRecognizeHandler"

    const val KIMCALENDAR_KCALENDARRECOGNIZEUTIL = "kimcalendar-KCalendarRecognizeUtil"

    const val KIMCALENDAR_COMMONERROR = "kimcalendar-CommonError"

    const val TYPE_TMP = "4"

    const val TITLE_MAX_LENGTH = 200

    const val KIMCALENDAR_KEMESSAGETEMPLATECELL = "kimcalendar-KEMessageTemplateCell"

    /**
     * 1 非全天, 2 全天
     */
    const val NOT_WHOLE_DAY_SCHEDULE = 1L
    const val WHOLE_DAY_SCHEDULE = 2L

    const val CALENDAR_DEEPLINK = "appscheme://workspace.example/webapp?app_id=calendar&url="
    /**
     * The backslash keeps the dollar sign literal, so RILI_HOST is the token $entry(rili)$, and
     * every RILI and NEW_CALENDAR URL below starts with that token rather than a real host.
     */
    const val RILI_HOST = "\$entry(rili)\$"
    const val RILI_WEB_URL = "$RILI_HOST/m/?mp=woa"
    const val RILI_SCHEDULE_URL = "$RILI_HOST/m/schedule/view?"
    const val RILI_PC_WEB_URL = "$RILI_HOST?client=koa"
    const val NEW_CALENDAR_URL = RILI_HOST + "/m/add/event"
    const val NEW_CALENDAR_URL_WITH_CHAT = RILI_HOST + "/m/add/event?mp=woa"
}
