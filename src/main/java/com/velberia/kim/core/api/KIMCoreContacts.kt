/*
 * Converts a KIMContacts model into a serializable cache form, copying each contact into a
 * KIMCoreContact with null strings replaced by empty ones. The contacts' natural order puts
 * stickied contacts first, then sorts each group from most recent activity to oldest.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.KIMContacts
import java.io.Serializable

/**
 * 会话列表对象, 用于全局缓存
 */
class KIMCoreContacts(contacts: KIMContacts) : Serializable {
    @SerializedName("contacts")
    var contacts: List<KIMCoreContact>

    @SerializedName("hasStickied")
    var hasStickied: Boolean

    @SerializedName("offset")
    var offset: Long

    init {
        // A null source list becomes empty, so contacts is never null after construction.
        val list = contacts.contacts ?: emptyList()
        this.contacts = list.map { contact ->
            KIMCoreContact(contact)
        }
        this.hasStickied = contacts.hasStickied
        this.offset = contacts.offset
    }

    /**
     * 会话对象, 用于全局缓存
     */
    class KIMCoreContact() : Comparable<KIMCoreContact>, Serializable {
        /**
         * Null chatId, name and targetBizUid become empty strings, so these fields stay non-null
         * when serialized.
         */
        constructor(contact: KIMContacts.KIMContact) : this() {
            this.chatId = contact.chatId ?: ""
            this.chatType = contact.chatType
            this.name = contact.name ?: ""
            this.targetBizUid = contact.targetBizUid ?: ""
            this.stickied = contact.stickied
            this.latestTime = contact.latestTime
            this.chatCtime = contact.chatCtime
        }

        /**
         * 会话Id
         */
        @SerializedName("chatId")
        var chatId: String = ""

        /**
         * 会话名称
         */
        @SerializedName("name")
        var name: String = ""

        @SerializedName("targetBizUid")
        var targetBizUid: String = ""

        /**
         * 会话类型
         */
        @SerializedName("chatType")
        var chatType: Int = 0

        @SerializedName("stickied")
        var stickied: Boolean = false

        @SerializedName("latestTime")
        var latestTime: Long = 0

        @SerializedName("chatCtime")
        var chatCtime: Long = 0

        /**
         * The activity time is latestTime, falling back to chatCtime when latestTime is 0.
         * Contacts with larger times sort earlier within the same stickied group.
         */
        override fun compareTo(other: KIMCoreContact): Int {
            val thisValue = if (this.latestTime == 0L) {
                this.chatCtime
            } else {
                this.latestTime
            }

            val otherValue = if (other.latestTime == 0L) {
                other.chatCtime
            } else {
                other.latestTime
            }

            // For example, a stickied contact with time 5 against an unstickied one with time 100
            // gives -1, so the stickied contact comes first. Two unstickied contacts with times
            // 100 and 200 give 200.compareTo(100) = 1, which places the 100 contact after the 200
            // one.
            return if (this.stickied && other.stickied) {
                otherValue.compareTo(thisValue)
            } else if (this.stickied) {
                -1
            } else if (other.stickied) {
                1
            } else {
                otherValue.compareTo(thisValue)
            }
        }

    }
}
