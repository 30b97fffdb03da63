/*
 * Plain text message content with optional extra and tag strings, serialized by Gson under text,
 * extra, tag and content_type. Each setter turns null into an empty string, and create builds a
 * message from a text that may be null.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.util.Objects

/**
 * 概述： 文本消息
 */
class KIMCoreTextMessage() : KIMCoreMessageContent() {

    /**
     * 消息的内容
     */
    @SerializedName("text")
    var text: String? = ""
        set(value) {
            field = value ?: ""
        }

    @SerializedName("extra")
    var extra: String? = ""
        set(value) {
            field = value ?: ""
        }

    @SerializedName("tag")
    var tag: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * Ordinal of TYPE_TEXT, written as content_type; it changes if MessageType's constants are
     * reordered.
     */
    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    /**
     * 获取文本消息的消息类型
     */
    override fun type(): MessageType {
        return MessageType.TYPE_TEXT
    }

    companion object {
        @JvmStatic
        fun create(text: String?) : KIMCoreTextMessage {
            val message = KIMCoreTextMessage()
            message.text = text ?: ""
            return message
        }
    }

    override fun userIds(): MutableList<String> {
        return mutableListOf()
    }

    /**
     * Requires the exact same class, then compares text, extra, tag and contentType. hashCode
     * hashes the same four fields in a different order, which still gives equal messages equal
     * hashes.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || KIMCoreTextMessage::class.java != o.javaClass) return false
        val that = o as KIMCoreTextMessage
        return text == that.text && extra == that.extra && tag == that.tag && contentType == that.contentType
    }

    override fun hashCode(): Int {
        return Objects.hash(text, tag, contentType, extra)
    }

    override fun toString(): String {
        return "KIMCoreTextMessage{" +
                "text='" + text + '\''.toString() +
                ", contentType='" + contentType + '\''.toString() +
                ", extra='" + extra + '\''.toString() +
                ", tag='" + tag + '\''.toString() +
                '}'.toString()
    }

}
