/*
 * Image message content with a storage key, thumbnail, size, format, dimensions and optional extra
 * and tag strings, inheriting name and local paths from the media base class. Setters and both
 * create factories turn null strings into empty ones. equals requires the exact
 * KIMCoreImageMessage class and compares every image field plus contentType, but not name or local
 * paths. hashCode uses the same ten values, and toString also prints the local path.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.util.Objects

class KIMCoreImageMessage : KIMCoreMediaMessageContent() {
    @SerializedName("storeKey")
    @JvmField
    var storeKey: String = ""

    @SerializedName("thumbnail")
    @JvmField
    var thumbnail: String = ""

    @SerializedName("uploadIsCustom")
    var isUploadIsCustom: Boolean = false

    @SerializedName("size")
    @JvmField
    var size: Long = 0

    @SerializedName("format")
    @JvmField
    var format: String = ""

    @SerializedName("width")
    @JvmField
    var width: Int = 0

    @SerializedName("height")
    @JvmField
    var height: Int = 0

    /**
     * Inferred as Int, the ordinal of TYPE_IMAGE computed at construction.
     */
    @SerializedName("content_type")
    val contentType = type().ordinal

    /**
     * Declared nullable, so Gson input or direct field access can leave it null even though
     * setExtra maps null to an empty string; equals and Objects.hash both accept null.
     */
    @SerializedName("extra")
    @JvmField
    var extra: String? = ""

    @SerializedName("tag")
    @JvmField
    var tag: String? = ""

    override fun userIds(): List<String> {
        return ArrayList()
    }

    override fun type(): MessageType {
        return MessageType.TYPE_IMAGE
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || o.javaClass != KIMCoreImageMessage::class.java) return false
        val that = o as KIMCoreImageMessage
        // Two images that differ only in name or local path compare equal.
        return isUploadIsCustom == that.isUploadIsCustom && size == that.size && width == that.width && height == that.height && storeKey == that.storeKey && thumbnail == that.thumbnail && format == that.format && extra == that.extra && tag == that.tag && contentType == that.contentType
    }

    override fun toString(): String {
        return "KIMCoreImageMessage{" +
                "storeKey='" + storeKey + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", localPath='" + getLocalPath() + '\'' +
                ", uploadIsCustom=" + isUploadIsCustom +
                ", size=" + size +
                ", format='" + format + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", contentType=" + contentType +
                ", extra='" + extra + '\'' +
                ", tag='" + tag + '\'' +
                '}'
    }

    override fun hashCode(): Int {
        return Objects.hash(
            storeKey,
            thumbnail,
            isUploadIsCustom,
            size,
            format,
            width,
            height,
            contentType,
            extra,
            tag
        )
    }

    /**
     * These getters coexist with the JvmFields because JvmField suppresses Kotlin's generated
     * accessors, which avoids a signature clash.
     */
    fun getStoreKey(): String {
        return storeKey
    }

    fun getThumbnail(): String {
        return thumbnail
    }

    fun getSize(): Long {
        return size
    }

    fun getFormat(): String {
        return format
    }

    fun getWidth(): Int {
        return width
    }

    fun getHeight(): Int {
        return height
    }

    fun getExtra(): String? {
        return extra
    }

    fun getTag(): String? {
        return tag
    }

    fun setStoreKey(storeKey: String?) {
        this.storeKey = storeKey?:""
    }

    fun setThumbnail(thumbnail: String?) {
        this.thumbnail = thumbnail?:""
    }

    fun setFormat(format: String?) {
        this.format = format?:""
    }

    /**
     * Never stores null, unlike direct assignment to the nullable JvmField.
     */
    fun setExtra(extra: String?) {
        this.extra = extra?:""
    }

    fun setTag(tag: String?) {
        this.tag = tag?:""
    }

    companion object {
        /**
         * Fills only format and dimensions; for example, create("png", 640, 480) gives width 640,
         * height 480 and format "png", with storeKey, thumbnail and name empty and size 0.
         */
        @JvmStatic
        fun create(format: String?, width: Int, height: Int): KIMCoreImageMessage {
            val message = KIMCoreImageMessage()
            message.isUploadIsCustom = false
            message.width = width
            message.height = height
            message.setFormat(format)
            return message
        }

        @JvmStatic
        fun create(
            uploadIsCustom: Boolean, storeKey: String?, thumbnail: String?,
            size: Long, format: String?, width: Int, height: Int, name: String?
        ): KIMCoreImageMessage {
            // Full factory; null storeKey, thumbnail, format or name become empty strings, while
            // numbers are stored unchecked.
            val message = KIMCoreImageMessage()
            message.setFormat(format)
            message.isUploadIsCustom = uploadIsCustom
            message.setStoreKey(storeKey)
            message.width = width
            message.height = height
            message.size = size
            message.setThumbnail(thumbnail)
            message.setName(name)
            return message
        }
    }
}
