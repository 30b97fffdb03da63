/*
 * On success, looks up a member's role row by chatId and userId in the local database on the disk
 * read pool. It then delivers a KIMChatMember on the disk callback pool, with both tasks tagged
 * "getRoleInChat". When no row exists, the caller still receives a member object rather than
 * nothing. The start time t1 from onSuccess is carried through so both logs report elapsed time.
 * Errors are forwarded directly.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

class RoleInChatCallback(
            private val callback: IResultCallback<KIMChatMember>?,
            private val repository: ChatRepository,
            private val chatId: String,
            private val userId: String
    ) : IResultCallback<List<ChatMemberEntity>> {

    companion object {
        private fun queryRoleInChat(
            repository: ChatRepository,
            chatId: String,
            userId: String,
            t1: Long,
            callback: IResultCallback<KIMChatMember>
        ) {
            // The lookup may find nothing; a null entity is handed on for deliverRoleInChat to
            // handle.
            val entity = ChatRepository.getDatabase(repository).chatMemberDao.findRoleInChat(chatId, userId)
            // If the callback pool lookup yields nothing, the caller is never answered.
            KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged(
                "getRoleInChat"
            ) {
                deliverRoleInChat(entity, chatId, userId, callback, t1)
            }
            WLog.log(
                "ChatRepository(Core)", "getRoleInChat end. " +
                        "diskReadIO cost: ${System.currentTimeMillis() - t1} be:$t1"
            )
        }

        private fun deliverRoleInChat(
            entity: ChatMemberEntity?,
            chatId: String,
            userId: String,
            callback: IResultCallback<KIMChatMember>,
            t1: Long
        ) {
            // A missing row still produces a success: for chatId "c1" and userId "u9", the caller
            // gets a member built from null with memberId "c1" and nickname "u9".
            if (entity == null) {
                callback.onSuccess(
                    KIMChatMember(null).let {
                        it.memberId = chatId
                        it.nickname = userId
                        it
                    }
                )
            } else {
                // A found row is wrapped directly in KIMChatMember, with no field overrides.
                callback.onSuccess(KIMChatMember(entity))
            }
            WLog.log(
                "ChatRepository(Core)", "getRoleInChat end. diskCallbackIO cost: ${System.currentTimeMillis() - t1} " +
                        "be: $t1"
            )
        }
    }

    override fun onSuccess(result: List<ChatMemberEntity>) {
        // A null callback skips the read entirely; the local is non-null for the companion calls.
        val callback = this.callback ?: return
        val t1 = System.currentTimeMillis()
        WLog.log("ChatRepository(Core)", "getRoleInChat diskReadIO be:$t1")
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged(
            "getRoleInChat"
        ) {
            queryRoleInChat(repository, chatId, userId, t1, callback)
        }
    }

    override fun onError(errorCode: CommonResult) {
        callback?.onError(errorCode)
        // The log omits the error code; only the forwarded callback receives it.
        WLog.log("ChatRepository(Core)", "getRoleInChat end.")
    }
}
