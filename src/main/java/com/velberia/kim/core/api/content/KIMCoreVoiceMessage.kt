/*
 * Holds the metadata of a voice message (storeKey, upload flag, size, format, codes, duration and
 * sample parameters), with Gson names fixing each JSON key. Two static factories build instances;
 * the shorter one leaves storeKey, size and duration at their defaults. The message type is always
 * voice and is serialized as its enum ordinal. equals, hashCode and toString all work over the
 * same ten fields.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.util.Objects

class KIMCoreVoiceMessage : KIMCoreMediaMessageContent() {

    companion object {

        @JvmStatic
        fun create(
            storeKey: String,
            uploadIsCustom: Boolean,
            size: Long,
            format: String,
            codes: String,
            duration: Long,
            sampleBits: Int,
            sampleRate: Int,
            channel: Int
        ): KIMCoreVoiceMessage {
            return KIMCoreVoiceMessage().also {
                it.storeKey = storeKey
                it.isUploadIsCustom = uploadIsCustom
                it.size = size
                it.format = format
                it.codes = codes
                it.duration = duration
                it.sampleBits = sampleBits
                it.sampleRate = sampleRate
                it.channel = channel
            }
        }

        /**
         * Leaves storeKey empty and size and duration at zero; uploadIsCustom is set to false,
         * which is also its field default.
         */
        @JvmStatic
        fun create(
            format: String,
            codes: String,
            sampleBits: Int,
            sampleRate: Int,
            channel: Int
        ): KIMCoreVoiceMessage {
            return KIMCoreVoiceMessage().also {
                it.isUploadIsCustom = false
                it.format = format
                it.codes = codes
                it.sampleBits = sampleBits
                it.sampleRate = sampleRate
                it.channel = channel
            }
        }
    }


    @SerializedName("channel")
    var channel = 0

    /**
     * 语音时长
     */
    @SerializedName("duration")
    var duration: Long = 0

    /**
     * 上传的储存是否为接入方自己使用的 custom key
     */
    @SerializedName("uploadIsCustom")
    var isUploadIsCustom = false

    @SerializedName("sampleBits")
    var sampleBits = 0

    @SerializedName("sampleRate")
    var sampleRate = 0

    @SerializedName("size")
    var size: Long = 0

    @SerializedName("storeKey")
    var storeKey: String = ""
        set(value) {
            field = value ?: ""
        }

    @SerializedName("format")
    var format: String = ""
        set(value) {
            field = value ?: ""
        }

    @SerializedName("codes")
    var codes: String = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * Computed once per instance from type(). Because it is the ordinal, reordering the
     * MessageType constants changes the number written under content_type.
     */
    @SerializedName("content_type")
    val contentType = type().ordinal

    override fun type(): MessageType {
        return MessageType.TYPE_VOICE
    }

    /**
     * Returns a new empty list on each call, so a caller that adds to it does not affect this
     * message.
     */
    override fun userIds(): MutableList<String> {
        return mutableListOf()
    }

    /**
     * Requires the exact same runtime class, so a subclass instance is never equal to this one; it
     * then compares all ten fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as KIMCoreVoiceMessage

        return isUploadIsCustom == other.isUploadIsCustom &&
                size == other.size &&
                duration == other.duration &&
                sampleRate == other.sampleRate &&
                sampleBits == other.sampleBits &&
                channel == other.channel &&
                storeKey == other.storeKey &&
                format == other.format &&
                codes == other.codes &&
                contentType == other.contentType
    }

    /**
     * Hashes the same ten fields that equals compares, so equal messages get equal hashes; a field
     * added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            storeKey,
            isUploadIsCustom,
            size,
            format,
            codes,
            duration,
            sampleRate,
            sampleBits,
            channel,
            contentType
        )
    }

    /**
     * Wraps the three string fields in single quotes, e.g. storeKey='k1', and prints the other
     * fields bare.
     */
    override fun toString(): String {
        return "KIMCoreVoiceMessage{" +
                "storeKey='" + storeKey + '\''.toString() +
                ", uploadIsCustom=" + isUploadIsCustom +
                ", size=" + size +
                ", format='" + format + '\''.toString() +
                ", codes='" + codes + '\''.toString() +
                ", duration=" + duration +
                ", sampleRate=" + sampleRate +
                ", sampleBits=" + sampleBits +
                ", channel=" + channel +
                ", contentType=" + contentType +
                '}'.toString()
    }
}
