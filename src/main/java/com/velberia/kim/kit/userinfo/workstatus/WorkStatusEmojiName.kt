/*
 * Holds the display names of the work status emojis as compile-time constants, so every caller
 * compares against and shows the same string.
 */
package com.velberia.kim.kit.userinfo.workstatus

object WorkStatusEmojiName {
    const val DISPLAYNAME_BUSY = "忙碌"
    const val DISPLAYNAME_MEETING = "开会"
    const val DISPLAYNAME_GOOUT = "出差"
    const val DISPLAYNAME_PLANE = "飞机"
    const val DISPLAYNAME_LEAVE = "离开"
    const val DISPLAYNAME_HOLIDAY = "休假"
    const val DISPLAYNAME_CALENDAR = "日历"
    const val DISPLAYNAME_ROCK = "Rock"
}
