/*
 * Describes a video: the stored file's key, size, format, codec and duration, plus the cover
 * image's key and dimensions. Gson serializes it under the annotated names, and the string setters
 * turn null into an empty string. One create factory builds a full message for a stored video; the
 * other sets only codec, format and the cover size. equals and hashCode cover all of these fields
 * and contentType.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.util.Objects

/**
 * 概述：视频消息
 */
class KIMCoreVideoMessage() : KIMCoreMediaMessageContent() {

    /**
     * 视频文件的存储key
     */
    @SerializedName("storeKey") var storeKey: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * 是否是自定义视频文件
     */
    @SerializedName("uploadIsCustom") var isUploadIsCustom: Boolean = false

    /**
     * 视频文件的大小
     */
    @SerializedName("size") var size: Long = 0

    /**
     * 视频文件的格式
     */
    @SerializedName("format") var format: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * 视频文件的编码格式
     */
    @SerializedName("codec") var codec: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * 视频文件的时长
     */
    @SerializedName("duration") var duration: Long = 0

    /**
     * 视频封面文件的存储key
     */
    @SerializedName("coverStoreKey") var coverStoreKey: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * 视频封面的宽度
     */
    @SerializedName("coverWidth") var coverWidth: Int = 0

    /**
     * 视频封面的高度
     */
    @SerializedName("coverHeight") var coverHeight: Int = 0

    /**
     * Ordinal of TYPE_VIDEO, serialized as content_type; it follows the declaration order of
     * MessageType.
     */
    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    /**
     * Requires the exact same class, then compares every field declared in this class. name and
     * any other state from KIMCoreMediaMessageContent is not compared, so messages that differ
     * only there are equal. hashCode hashes the same ten values.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || KIMCoreVideoMessage::class.java != o.javaClass) return false
        val that = o as KIMCoreVideoMessage
        return isUploadIsCustom == that.isUploadIsCustom && size == that.size && duration == that.duration && coverWidth == that.coverWidth && coverHeight == that.coverHeight && storeKey == that.storeKey && format == that.format && codec == that.codec && coverStoreKey == that.coverStoreKey && contentType == that.contentType
    }

    override fun toString(): String {
        return "KIMCoreVideoMessage{" +
                "storeKey='" + storeKey + '\''.toString() +
                ", uploadIsCustom=" + isUploadIsCustom +
                ", size=" + size +
                ", format='" + format + '\''.toString() +
                ", codec='" + codec + '\''.toString() +
                ", duration=" + duration +
                ", coverStoreKey='" + coverStoreKey + '\''.toString() +
                ", coverWidth=" + coverWidth +
                ", coverHeight=" + coverHeight +
                ", contentType=" + contentType +
                '}'.toString()
    }

    override fun type(): MessageType {
        return MessageType.TYPE_VIDEO
    }

    override fun userIds(): MutableList<String> {
        return mutableListOf()
    }

    override fun hashCode(): Int {
        return Objects.hash(
            storeKey,
            isUploadIsCustom,
            size,
            format,
            codec,
            duration,
            coverStoreKey,
            coverWidth,
            coverHeight,
            contentType
        )
    }

    companion object {
        /**
         * Takes coverHeight before coverWidth, the reverse of the field order, so a caller passing
         * width first swaps the two with no error. Null strings become empty through the setters.
         * name is assigned to a property of KIMCoreMediaMessageContent and is not part of equals.
         */
        @JvmStatic
        fun create(videoKey: String?, uploadIsCustom: Boolean, size: Long,
                   format: String?, codec: String?, duration: Long, coverStoreKey: String?,
                   coverHeight: Int, coverWidth: Int, name: String): KIMCoreVideoMessage {

            val message = KIMCoreVideoMessage()
            message.storeKey = videoKey
            message.isUploadIsCustom = uploadIsCustom
            message.size = size
            message.format = format
            message.codec = codec
            message.duration = duration
            message.coverStoreKey = coverStoreKey
            message.coverHeight = coverHeight
            message.coverWidth = coverWidth
            message.name = name
            return message
        }

        /**
         * Sets only codec, format and the cover dimensions. storeKey and coverStoreKey stay empty
         * strings, size and duration stay 0, and a null codec or format becomes an empty string.
         */
        @JvmStatic
        fun create(codec: String?, format: String?, coverHeight: Int, coverWidth: Int): KIMCoreVideoMessage {
            val message = KIMCoreVideoMessage()
            message.isUploadIsCustom = false
            message.codec = codec
            message.format = format
            message.coverHeight = coverHeight
            message.coverWidth = coverWidth
            return message
        }
    }

}
