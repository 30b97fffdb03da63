/*
 * Gson-serializable message content carrying a customize type, a content string and a description,
 * with nulls from the secondary constructor or create turned into empty strings. contentType
 * stores the ordinal of type(), so the serialized form carries its message type. equals and
 * hashCode cover the same four fields, and equals treats instances of different runtime classes as
 * unequal.
 */
package com.velberia.kim.core.api.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.MessageType
import java.util.Objects

open class KIMCoreAppCustomizeMessage() : KIMCoreMessageContent() {
    @SerializedName("customize_type")
    var customizeType: String = ""

    @SerializedName("content")
    var content: String = ""

    @SerializedName("msg_desc")
    var msgDesc: String = ""

    /**
     * Computed once during construction by calling type(); because the class is open, a subclass
     * overriding type() gets its own ordinal here.
     */
    @SerializedName("content_type")
    val contentType: Int = type().ordinal

    constructor(content: String?, customizeType: String?, msgDesc: String?) : this() {
        this.content = content?:""
        this.customizeType = customizeType?:""
        this.msgDesc = msgDesc?:""
    }

    override fun userIds(): List<String> {
        return ArrayList()
    }

    override fun type(): MessageType {
        return MessageType.TYPE_APP_CUSTOMIZE
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as KIMCoreAppCustomizeMessage
        return content == that.content && customizeType == that.customizeType &&
                contentType == that.contentType && msgDesc == that.msgDesc
    }

    override fun hashCode(): Int {
        return Objects.hash(content, customizeType, contentType, msgDesc)
    }

    override fun toString(): String {
        return "KIMCoreAppCustomizeMessage{" +
                "content='" + content + '\'' +
                ", customizeType='" + customizeType + '\'' +
                ", contentType='" + contentType + '\'' +
                ", msgDesc='" + msgDesc + '\'' +
                '}'
    }

    /**
     * JvmStatic exposes create as a static method to Java callers.
     */
    companion object {
        @JvmStatic
        fun create(
            content: String?,
            customizeType: String?,
            msgDesc: String?
        ): KIMCoreAppCustomizeMessage {
            return KIMCoreAppCustomizeMessage(content, customizeType, msgDesc)
        }
    }
}
