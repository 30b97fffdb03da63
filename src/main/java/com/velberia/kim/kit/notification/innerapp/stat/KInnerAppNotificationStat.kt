/*
 * Sends statistics events for in-app notification settings and chat message banners and windows
 * through StatManager. Each method sends one event with a single key and value. The two settings
 * methods share one event name and differ only in the value strings they send. The banner method
 * turns a numeric chat type into a text label first.
 */
package com.velberia.kim.kit.notification.innerapp.stat

import com.norvavio.stat.StatManager

import kotlin.jvm.JvmStatic

object KInnerAppNotificationStat {

    @JvmStatic
    fun traceInnerAppNotification(isOpen: Boolean) {
        // Sends the on or off value of the in-app notification switch under the "operation" key.
        StatManager.instance()
            .event(EVENT_PUBLIC_ME_NOTIFICATION_CLICK,
                KEY_OPERATION,
                if (isOpen) VALUE_OPERATION_INAPPNOTIFICATION_ON else VALUE_OPERATION_INAPPNOTIFICATION_OFF)
    }

    /**
     * Uses the same event name and key as the switch above, so only the viewdetail values tell the
     * two apart.
     */
    @JvmStatic
    fun traceInnerAppNotificationDetail(isOpen: Boolean) {
        StatManager.instance()
            .event(EVENT_PUBLIC_ME_NOTIFICATION_CLICK,
                KEY_OPERATION,
                if (isOpen) VALUE_OPERATION_VIEWDETAIL_ON else VALUE_OPERATION_VIEWDETAIL_OFF)
    }

    /**
     * Maps a chat type to its label, so 3 sends "bot" and 4 sends "doc". Any unlisted number, such
     * as 0, sends an empty string.
     */
    @JvmStatic
    fun traceMessageBannerClick(type: Int) {
        StatManager.instance()
            .event(EVENT_CHAT_MESSAGEBANNER_CLICK,
                KEY_TYPE,
                when (type) {
                    CHAT_TYPE_COMMON -> VALUE_TYPE_PRIVATE
                    CHAT_TYPE_GROUP -> VALUE_TYPE_GROUP
                    CHAT_TYPE_FILE -> VALUE_TYPE_DOC
                    CHAT_TYPE_HELP -> VALUE_TYPE_BOT
                    else -> ""
                })
    }

    /**
     * The operate text is passed through unchanged, with no mapping.
     */
    @JvmStatic
    fun traceMessageWindowClick(operate: String) {
        StatManager.instance()
            .event(EVENT_CHAT_MESSAGEWINDOW_CLICK, KEY_OPERATE, operate)
    }

    /**
     * Numbered so that help is 3 and file is 4, which differs from the order of the when branches
     * above.
     */
    private const val CHAT_TYPE_COMMON = 1
    private const val CHAT_TYPE_GROUP = 2
    private const val CHAT_TYPE_HELP = 3
    private const val CHAT_TYPE_FILE = 4

    private const val EVENT_PUBLIC_ME_NOTIFICATION_CLICK = "public_me_notificationse_click"
    private const val EVENT_CHAT_MESSAGEBANNER_CLICK = "chat_messagebanner_click"
    private const val EVENT_CHAT_MESSAGEWINDOW_CLICK = "chat_messagewindow_click"
    private const val KEY_OPERATION = "operation"
    private const val KEY_OPERATE = "operate"
    private const val VALUE_OPERATION_INAPPNOTIFICATION_ON = "inappnotification_on"
    private const val VALUE_OPERATION_INAPPNOTIFICATION_OFF = "inappnotification_off"
    private const val VALUE_OPERATION_VIEWDETAIL_ON = "viewdetail_on"
    private const val VALUE_OPERATION_VIEWDETAIL_OFF = "viewdetail_off"
    private const val KEY_TYPE = "type"
    private const val VALUE_TYPE_PRIVATE = "private"
    private const val VALUE_TYPE_GROUP = "group"
    private const val VALUE_TYPE_DOC = "doc"
    private const val VALUE_TYPE_BOT = "bot"

}
