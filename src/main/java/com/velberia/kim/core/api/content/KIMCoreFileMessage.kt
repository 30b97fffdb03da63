/*
 * File message content with a storage key, byte size and upload flag, inheriting name and local
 * paths from the media base class. equals requires the exact KIMCoreFileMessage class and compares
 * the upload flag, size, storeKey, name and contentType. Local paths are ignored, and hashCode
 * hashes the same five values.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.util.Objects

class KIMCoreFileMessage : KIMCoreMediaMessageContent() {
    /**
     * Java sees the accessors isUploadIsCustom and setUploadIsCustom; the serialized key stays
     * uploadIsCustom.
     */
    @SerializedName("uploadIsCustom")
    var isUploadIsCustom: Boolean = false

    @SerializedName("storeKey")
    @JvmField
    var storeKey: String = ""

    @SerializedName("size")
    @JvmField
    var size: Long = 0

    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    override fun type(): MessageType {
        return MessageType.TYPE_FILE
    }

    override fun userIds(): List<String> {
        return ArrayList()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || o.javaClass != KIMCoreFileMessage::class.java) return false
        val that = o as KIMCoreFileMessage
        return isUploadIsCustom == that.isUploadIsCustom && size == that.size && storeKey == that.storeKey && name == that.name && contentType == that.contentType
    }

    override fun hashCode(): Int {
        return Objects.hash(storeKey, name, isUploadIsCustom, size, contentType)
    }

    override fun toString(): String {
        return "KIMCoreFileMessage{" +
                "storeKey='" + storeKey + '\'' +
                ", name='" + name + '\'' +
                ", uploadIsCustom=" + isUploadIsCustom +
                ", size=" + size +
                ", contentType=" + contentType +
                '}'
    }

    /**
     * Plain accessor next to the public JvmField, for callers using getter style.
     */
    fun getSize(): Long {
        return size
    }

    fun getStoreKey(): String {
        return storeKey
    }

    /**
     * Maps null to an empty string, since the JvmField itself is non-null.
     */
    fun setStoreKey(storeKey: String?) {
        this.storeKey = storeKey?:""
    }

    companion object {
        @JvmStatic
        fun create(): KIMCoreFileMessage {
            return KIMCoreFileMessage().apply { this.isUploadIsCustom = false }
        }

        @JvmStatic
        fun create(
            uploadIsCustom: Boolean, storeKey: String?, size: Long,
            name: String?
        ): KIMCoreFileMessage {
            // Null storeKey and name become empty strings through their setters; size is stored as
            // passed, with no range check.
            val message = KIMCoreFileMessage()
            message.setName(name)
            message.size = size
            message.setStoreKey(storeKey)
            message.isUploadIsCustom = uploadIsCustom
            return message
        }
    }
}
