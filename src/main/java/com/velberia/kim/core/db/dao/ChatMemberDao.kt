/*
 * Declares queries and updates on chat member rows, keyed by chat or group id and user id: single
 * lookups, paged and range reads, role and status changes, inserts and deletes. Only
 * updateRoleBatch has a body. It splits the id list with DaoUtil.forEachChunk and calls the
 * protected updateRoleInternal once per chunk. The method is open, so a subclass can replace that
 * batching.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.DaoUtil
import com.velberia.kim.core.db.entity.ChatMemberEntity

abstract class ChatMemberDao {
    abstract fun getMember(groupId: String, userId: String): ChatMemberEntity?

    abstract fun getMembersByChat(groupId: String): List<ChatMemberEntity>


    abstract fun queryMembersPage(groupId: String, limit: Int, offset: Int): List<ChatMemberEntity>

    abstract fun getActiveMembers(groupId: String): List<ChatMemberEntity>

    abstract fun getOwner(groupId: String): ChatMemberEntity?

    abstract fun queryMembersByRange(chatId: String, role: Int, from: Int, to: Int): List<ChatMemberEntity>

    /**
     * Declared with a non-null return type, unlike getMember, findChatMember and findRoleInChat.
     */
    abstract fun findMember(groupId: String, userId: String): ChatMemberEntity

    abstract fun insertMember(member: ChatMemberEntity)

    /**
     * Each chunk is updated with the same chatId and role, so a long id list becomes several
     * smaller updates. The nullable uids value is handed to forEachChunk unchanged.
     */
    open fun updateRoleBatch(chatId: String, uids: List<String>?, role: Int) {
        DaoUtil.forEachChunk(uids) {
            updateRoleInternal(chatId, it, role)
        }
    }

    abstract fun updateRoleByIds(chatId: String, role: Int, ids:List<String>)

    abstract fun insertMembers(list: List<ChatMemberEntity>)

    abstract fun updateMemberRole(groupId: String, uid: String, role: Int)
    abstract fun deleteMember(chatId: String, userId: String)
    abstract fun countMembers(groupId: String): Int

    /**
     * Takes both a groupId and a chatId in addition to the user ids.
     */
    abstract fun deleteMembersByIds(groupId: String, chatId: String, userIds: List<String>)


    // 根据chatId删除所有群成员
    abstract fun deleteByChatId(chatId: String)

    abstract fun deleteAllMembers()

    /**
     * Protected, so batched role changes reach it only through updateRoleBatch, one chunk of ids
     * at a time.
     */
    protected abstract fun updateRoleInternal(groupId: String, memberIds: List<String>, role: Int)

    abstract fun findChatMember(chatId: String, userId: String): ChatMemberEntity?

    abstract fun findRoleInChat(chatId: String, userId: String): ChatMemberEntity?

    abstract fun findChatMembers(chatId: String, offset: Int, limit: Int): List<ChatMemberEntity>

    abstract fun findDisableMembers(chatId: String, status: Int, offset: Int, limit: Int): List<ChatMemberEntity>

    abstract fun updateMemberState(chatId: String, userId: String, status: Int)

    abstract fun updateCustomData(chatId: String, userId: String, customData: String)

    abstract fun clear()
}
