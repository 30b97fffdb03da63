/*
 * Models one urgent notification read from JSON with Gson: the chat id and type, plus the raw
 * message. It also holds three display fields that the row binder fills in later. instance parses
 * a JSON string into this type through WJsonUtil.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.service.view

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.Serializable
import java.util.Objects

class UrgentNotifyMessage {

    @SerializedName("chatid")
    var chatId: Long = 0

    @SerializedName("chat_type")
    var chatType: Int = 0

    @SerializedName("msg")
    var msg: Msg? = null

    /**
     * Marked transient, so Gson's default settings leave content, chatName and senderName out of
     * parsing; they are set at display time.
     */
    @Transient
    var content: String? = null

    @Transient
    var chatName: String? = null

    @Transient
    var senderName: String? = null

    class Msg : Serializable {

        @SerializedName("id")
        val id: Long = 0

        @SerializedName("seq")
        val seq: Long = 0

        @SerializedName("sender")
        val sender: Long = 0

        @SerializedName("type")
        val type: Int = 0

        /**
         * The content and ext fields are read through JsonObj2StringAdapter and stored as String.
         */
        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("content")
        var contentStr: String? = null

        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("ext")
        var ext: String? = null

        @SerializedName("ctime")
        var ctime: Long = 0

    }

    /**
     * Equality covers every field except content, so two items that differ only in their summary
     * text compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as UrgentNotifyMessage
        return chatId == that.chatId && chatType == that.chatType && msg == that.msg
                && chatName == that.chatName && senderName == that.senderName
    }

    override fun hashCode(): Int {
        return Objects.hash(chatId, chatType, msg, chatName, senderName)
    }


    companion object {

        fun instance(content: String?): UrgentNotifyMessage {
            return WJsonUtil.fromJson(content, UrgentNotifyMessage::class.java)
        }
    }
}
