/*
 * Mutable model of a pinned-message row in the stick table. Its equality is based on the values of
 * all seven fields.
 */
package com.velberia.kim.sdk.collect.db.entity

import java.util.Objects

class StickEntity {
    var id: Long = 0

    var chatId: String = "0"

    var msgId: String = "0"

    var fileId: Long = 0

    var operator: Long = 0

    var ctime: Long = 0

    var msg: String = ""


    /**
     * Compares exact runtime classes, so a subclass instance never equals a StickEntity. Otherwise
     * every field must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as StickEntity
        return id == that.id && chatId == that.chatId && msgId == that.msgId && fileId == that.fileId && operator == that.operator &&
                ctime == that.ctime && msg == that.msg
    }

    /**
     * Hashes the same seven fields that equals compares, so equal objects get equal hashes.
     * Changing a field of an instance held in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, chatId, msgId, fileId, operator, ctime, msg)
    }

    companion object {
        const val TableName = "stick"
    }

    object Columns {
        const val ID = "id"
        const val CHAT_ID = "chat_id"
        const val MSG_ID = "msg_id"
        const val FILE_ID = "file_id"
    }
}
