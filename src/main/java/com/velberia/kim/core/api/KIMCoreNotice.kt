/*
 * Serializable notice record identified by type, target, time, chat id and message id. Two notices
 * count as equal exactly when all five fields match, which lets it work as a key in hash-based
 * collections.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

class KIMCoreNotice(
    @SerializedName("noticeType") @JvmField var noticeType: String
    , @SerializedName("noticeTarget") @JvmField var noticeTarget: Int
    , @SerializedName("time") @JvmField var time: Long
    , @SerializedName("chatId") @JvmField var chatId: String
    , @SerializedName("msgId") @JvmField var msgId: String
) : Serializable {

    override fun hashCode(): Int {
        return Objects.hash(noticeType, noticeTarget, time, chatId, msgId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact class, so a subclass instance never equals a KIMCoreNotice even with
        // matching fields. hashCode hashes the same five fields, keeping equal objects at equal
        // hashes.
        if (other == null || other.javaClass != KIMCoreNotice::class.java) {
            return false
        }
        val that = other as KIMCoreNotice
        return noticeTarget == that.noticeTarget && time == that.time && noticeType == that.noticeType && chatId == that.chatId && msgId == that.msgId
    }
}
