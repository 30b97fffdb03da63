/*
 * Sends one analytics event for each calendar card sent in a chat. The event records the
 * MD5-encoded chat id, whether the send worked, the network type and, when known, the chat type.
 * All exceptions are caught here, so a reporting failure never reaches the caller.
 */
package com.velberia.kim.calendar.stat

import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WNetworkUtil

object CalendarStat {
    const val EVENT_NAME_CHAT_MSGBOX_EDITBOX_SEND = "chat_msgbox_editbox_send"

    @JvmStatic
    fun statSendCalendar(
        chatId: String,
        sendSuccess: Boolean,
        chatType: String? = null
    ) {
        try {
            val msgBoxEditboxSendMap = mutableMapOf(
                "msgtype" to "schedule_cards",
                "chatid" to WMD5Util.encode(chatId),
                "sendstatus" to if (sendSuccess) "success" else "fail",
                "nettype" to if (WNetworkUtil.getNetworkType() == WNetworkUtil.StateType.NET_WIFI) "wifi" else "mobile"
            )
            // A null or empty chatType leaves out the chattype key entirely.
            if (!chatType.isNullOrEmpty()) {
                msgBoxEditboxSendMap["chattype"] = chatType
            }
            StatManager.instance().event(EVENT_NAME_CHAT_MSGBOX_EDITBOX_SEND, msgBoxEditboxSendMap)
        } catch (sendE: Exception) {
        }

    }
}
