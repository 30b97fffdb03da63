/*
 * Carries an ordered list of items as one mixed picture-and-text message; each item holds a text
 * message or an image message. Instances come from the create factories and grow through addItem,
 * which wraps each non-null part in a KIMCorePicTextMessageItem. getImageItemCount then counts the
 * items that hold an image. equals and hashCode compare the item list and the type code by value.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.io.Serializable
import java.util.Objects

/**
 * 概述： 图文消息
 */
class KIMCorePicTextMessage() : KIMCoreMediaMessageContent() {

    /**
     * 图文消息 item 列表
     */
    @SerializedName("picTextMessageItemList")
    var picTextMessageItemList: MutableList<KIMCorePicTextMessageItem> = mutableListOf()

    /**
     * Ordinal of TYPE_PIC_TEXT, serialized as content_type; its value follows the declaration
     * order of MessageType.
     */
    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    /**
     * 获取图文消息的类型
     */
    override fun type(): MessageType {
        return MessageType.TYPE_PIC_TEXT
    }

    override fun userIds(): MutableList<String> {
        return mutableListOf()
    }

    companion object {
        @JvmStatic
        fun create(picTextMessageItemList: MutableList<KIMCorePicTextMessageItem>?): KIMCorePicTextMessage {
            val message = KIMCorePicTextMessage()
            // Takes a copy of the given list, so later changes to the caller's list do not reach
            // the message; null gives an empty list.
            message.picTextMessageItemList = picTextMessageItemList?.toMutableList() ?: mutableListOf()
            return message
        }

        @JvmStatic
        fun create(): KIMCorePicTextMessage {
            val message = KIMCorePicTextMessage()
            message.picTextMessageItemList = mutableListOf()
            return message
        }
    }

    /**
     * A null argument is ignored, so no empty item is appended.
     */
    fun addItem(textMessage: KIMCoreTextMessage?) {
        textMessage ?: return
        picTextMessageItemList.add(KIMCorePicTextMessageItem(textMessage))
    }

    /**
     * Like the text overload: null adds nothing, otherwise the image is wrapped and appended at
     * the end.
     */
    fun addItem(imageMessage: KIMCoreImageMessage?) {
        imageMessage ?: return
        picTextMessageItemList.add(KIMCorePicTextMessageItem(imageMessage))
    }

    /**
     * Each constructor sets at most one of the two parts, and the setters are private. An item
     * built here therefore holds a text, an image, or neither when the argument was null.
     */
    class KIMCorePicTextMessageItem : Serializable {
        /**
         * 文本消息
         */
        @SerializedName("textMessage")
        var textMessage: KIMCoreTextMessage? = null
            private set

        /**
         * 图片消息
         */
        @SerializedName("imageMessage")
        var imageMessage: KIMCoreImageMessage? = null
            private set

        constructor(textMessage: KIMCoreTextMessage?) {
            textMessage ?: return
            this.textMessage = textMessage
        }

        constructor(imageMessage: KIMCoreImageMessage?) {
            imageMessage ?: return
            this.imageMessage = imageMessage
        }

        /**
         * Two items are equal when both parts are equal, so the result depends on the equals of
         * KIMCoreTextMessage and KIMCoreImageMessage.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || KIMCorePicTextMessageItem::class.java != o.javaClass) return false
            val that = o as KIMCorePicTextMessageItem
            return textMessage == that.textMessage && imageMessage == that.imageMessage
        }

        override fun hashCode(): Int {
            return Objects.hash(textMessage, imageMessage)
        }

        override fun toString(): String {
            return "KIMCorePicTextMessageItem{" +
                    "textMessage=" + textMessage +
                    ", imageMessage=" + imageMessage +
                    '}'.toString()
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || KIMCorePicTextMessage::class.java != o.javaClass) return false
        val that = o as KIMCorePicTextMessage
        return picTextMessageItemList == that.picTextMessageItemList && contentType == that.contentType
    }

    /**
     * Counts the items whose image part is set; for items [text, image, image] it returns 2. An
     * empty list returns 0 at once, and items holding neither part are not counted.
     */
    fun getImageItemCount(): Int {
        var imgCount = 0
        if (picTextMessageItemList.isEmpty()) return imgCount
        picTextMessageItemList.forEach {
            if (it.imageMessage != null) {
                imgCount++
            }
        }
        return imgCount
    }

    override fun hashCode(): Int {
        return Objects.hash(picTextMessageItemList, contentType)
    }

    override fun toString(): String {
        return "KIMCorePicTextMessage{" +
                "picTextMessageItemList=" + picTextMessageItemList +
                "contentType=" + contentType +
                '}'.toString()
    }
}
