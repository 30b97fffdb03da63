/*
 * Reports group-chat announcement and send events to StatManager as string maps, hashing each chat
 * id with WMD5Util before it is sent. The three page helpers funnel into statAnnounce with fixed
 * page and source codes, while the two click trackers take their codes from the caller.
 */
package com.velberia.kim.kit.group.stat

import androidx.collection.ArrayMap
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WNetworkUtil

object ChatSettingStat {

    /** 群聊设置-点击公告  */
    const val EVENT_NAME_CHAT_CHATCONFIG_ANNOUNCEMENT_CLICK =
        "chat_chatconfig_announcement_click"

    /** 群聊设置-公告曝光  */
    const val EVENT_NAME_CHAT_CHATCONFIG_ANNOUNCEMENT_SHOW =
        "chat_chatconfig_announcement_show"

    /** 发送消息按钮点击事件  */
    const val EVENT_NAME_CHAT_MSGBOX_EDITBOX_SEND = "chat_msgbox_editbox_send"

    /** 曝光-群聊设置-公告列表页  */
    @JvmStatic
    fun statAnnounceList(chatId: Long) {
        // Listing page reached from the announcement entrance; the id becomes a string so
        // statAnnounce can hash it.
        statAnnounce(chatId.toString(), "annlist", "annentrance")
    }

    /** 曝光-群聊设置-公告详情页  */
    @JvmStatic
    fun statAnnounceDetailFromSetting(chatId: Long) {
        statAnnounce(chatId.toString(), "viewann", "annentrance")
    }

    /** 曝光-消息列表公告-公告详情页  */
    @JvmStatic
    fun statAnnounceDetailFromMsg(chatId: Long) {
        statAnnounce(chatId.toString(), "viewann", "msglist")
    }

    @JvmStatic
    fun statAnnounce(chatId: String, pages: String, from: String) {
        // Any exception from hashing or reporting is swallowed, so a stat failure is not passed on
        // to the caller.
        try {
            StatManager.instance().event(
                EVENT_NAME_CHAT_CHATCONFIG_ANNOUNCEMENT_SHOW, mapOf<String, String?>(
                    "chat_id" to WMD5Util.encode(chatId),
                    "pages" to pages,
                    "from" to from,
                    "chattype" to "2",//群聊
                )
            )
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun statSendAnnounce(chatId: Long, sendSuccess: Boolean) {
        try {
            // Network type has only two values here: any state other than NET_WIFI is reported as
            // mobile.
            StatManager.instance().event(
                EVENT_NAME_CHAT_MSGBOX_EDITBOX_SEND, mapOf(
                    "chatid" to WMD5Util.encode(chatId.toString()),
                    "msgtype" to "announcement",
                    "sendstatus" to if (sendSuccess) "success" else "fail",
                    "nettype" to if (WNetworkUtil.getNetworkType() == WNetworkUtil.StateType.NET_WIFI) "wifi" else "mobile",
                    "chattype" to "2"//群聊
                )
            )
        } catch (e: Exception) {

        }
    }

    // 公告内容点击
    @JvmStatic
    fun trackAnnouncementClick(
        chatID: Long,
        chatType: Int,
        from:String,
        page: String,
        operate: String
    ) {
        // Unlike the methods above there is no try/catch, so an exception from hashing or
        // StatManager reaches the caller.
        val param: MutableMap<String, String?> = ArrayMap()
        param["chat_id"] = WMD5Util.encode(chatID.toString())
        param["chattype"] = chatType.toString()
        param["from"] = from
        param["pages"] = page
        param["operate"] = operate
        StatManager.instance().event(EVENT_NAME_CHAT_CHATCONFIG_ANNOUNCEMENT_CLICK, param)
    }


    // 在消息列表点击公告卡片
    fun trackingClickPlacardMsg(
        chatType: Int
    ) {
        // Sends no chat id, only the chat type and a fixed message type.
        val param = mapOf<String,String>("chattype" to chatType.toString(),
        "msgtype" to "announcement")
        StatManager.instance().event("chat_msgbox_msglist_click", param)

    }

}
