/*
 * Customize message content holding a content string and a customize type, where the constructor,
 * setters and create turn null into an empty string. The fields are JvmField, so Java sees them as
 * public fields, while the explicit getters and setters add the null handling. equals and hashCode
 * cover content, customizeType and contentType.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.util.Objects

open class KIMCoreCustomizeMessage() : KIMCoreMessageContent() {
    @SerializedName("customize_type")
    @JvmField
    var customizeType: String = ""

    @SerializedName("content")
    @JvmField
    var content: String = ""

    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    /**
     * Goes through the setters so that null arguments become empty strings.
     */
    constructor(content: String?, customizeType: String?) : this() {
        setContent(content)
        setCustomizeType(customizeType)
    }

    /**
     * Builds a plain KIMCoreCustomizeMessage even when called on a subclass, so a copy of a
     * subclass instance is not equal to the original under the runtime class check in equals.
     */
    fun copy(): KIMCoreCustomizeMessage {
        return KIMCoreCustomizeMessage().apply {
            this.content = this@KIMCoreCustomizeMessage.content
            this.customizeType = this@KIMCoreCustomizeMessage.customizeType
        }
    }

    fun getContent(): String {
        return content
    }

    fun getCustomizeType(): String {
        return customizeType
    }

    fun setContent(content: String?) {
        this.content = content?:""
    }

    fun setCustomizeType(customizeType: String?) {
        this.customizeType = customizeType?:""
    }

    override fun userIds(): List<String> {
        return ArrayList()
    }

    override fun type(): MessageType {
        return MessageType.TYPE_CUSTOMIZE
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as KIMCoreCustomizeMessage
        return content == that.content && customizeType == that.customizeType && contentType == that.contentType
    }

    override fun hashCode(): Int {
        return Objects.hash(content, customizeType, contentType)
    }

    override fun toString(): String {
        return "KIMCoreCustomizeMessage{" +
                "content='" + content + '\'' +
                ", customizeType='" + customizeType + '\'' +
                ", contentType='" + contentType + '\'' +
                '}'
    }

    companion object {
        @JvmStatic
        fun create(content: String?, customizeType: String?): KIMCoreCustomizeMessage {
            return KIMCoreCustomizeMessage(content, customizeType)
        }
    }
}
