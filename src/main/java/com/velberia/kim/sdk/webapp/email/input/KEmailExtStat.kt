/*
 * Records analytics events for the email entry's three taps: the entry itself, "send to all" and
 * "select members". Each public method forwards to a private one that sends one named event to
 * StatManager.
 */
package com.velberia.kim.sdk.webapp.email.input

import com.norvavio.stat.StatManager

internal object KEmailExtStat {
    private const val EVENT_NAME_CHAT_MAIL_CLICK_WRITE = "chat_mail_click_write"
    private const val EVENT_NAME_CHAT_MAIL_CLICK_ALL = "chat_mail_click_all"
    private const val EVENT_NAME_CHAT_MAIL_CLICK_SELECT = "chat_mail_click_select"

    fun statEmailExtClick() {
        statEmailEntranceClick()
    }

    fun trackingEmailAll() {
        statEmailAllButtonClick()
    }

    fun trackingEmailSelect() {
        statEmailSelectButtonClick()
    }

    /**
     * 统计<写邮件>入口
     */
    private fun statEmailEntranceClick() {
        // Events carry no parameters; the map passed is always empty.
        val map = HashMap<String, Any>()
        StatManager.instance().event(EVENT_NAME_CHAT_MAIL_CLICK_WRITE, map)
    }

    /**
     * 统计<发送给所有人>
     */
    private fun statEmailAllButtonClick() {
        val map = HashMap<String, Any>()
        StatManager.instance().event(EVENT_NAME_CHAT_MAIL_CLICK_ALL, map)
    }

    /**
     * 统计<选择收件人>
     */
    private fun statEmailSelectButtonClick() {
        val map = HashMap<String, Any>()
        StatManager.instance().event(EVENT_NAME_CHAT_MAIL_CLICK_SELECT, map)
    }

}
