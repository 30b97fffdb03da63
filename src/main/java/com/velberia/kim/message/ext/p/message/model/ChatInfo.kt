/*
 * Represents one chat as Gson maps it, carrying its id and type, an optional robot and per-chat
 * settings. Equality and hashing use all four top-level fields, with appRobot compared through
 * AppRobot.equals.
 */
package com.velberia.kim.message.ext.p.message.model

import com.google.gson.annotations.SerializedName
import java.util.Objects

//会话聊天信息
class ChatInfo {
    // 会话id, 会话类型决定了是哪里的id
    @SerializedName("chatid")
    var chatId: Long = 0

    //会话类型
    @SerializedName("type")
    var type = 0

    //机器人信息
    @SerializedName("app_robot")
    var appRobot: AppRobot? = null

    //chat_id为该会话聊天设置
    @SerializedName("settings")
    var setting: Settings? = null

    //聊天设置
    inner class Settings {
        @SerializedName("disable_msg")
        var disableMsg = 0

        @SerializedName("msg_notice_type")
        var noticeType = 0

        @SerializedName("stickied")
        var stickied = false

        @SerializedName("push_app_msg")
        var pushAppMsg = false

        /**
         * 消息类型，BOX_TYPE_ALL表示做机器人推送，推送到消息盒子。BOX_TYPE_NONE 表示只做机器人推送
         */
        @SerializedName("box_type")
        var boxType = 0
    }

    /**
     * Two chats with the same robot compare equal even if the robots differ in typeInt or robotID,
     * because AppRobot.equals skips those fields. Both chats also need matching chatId, type and
     * setting.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val chatInfo = o as ChatInfo
        return chatId == chatInfo.chatId && type == chatInfo.type && appRobot == chatInfo.appRobot && setting == chatInfo.setting
    }

    override fun hashCode(): Int {
        return Objects.hash(chatId, type, appRobot, setting)
    }
}
