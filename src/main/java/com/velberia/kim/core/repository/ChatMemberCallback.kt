/*
 * Reacts to a successful member request by looking up one member, by chatId and userId, in the
 * local database on the disk read pool. It then converts and delivers that member on the disk
 * callback pool, with both tasks tagged "getChatMember". The start time t1 taken in onSuccess is
 * passed along so both logs report elapsed time. Errors are forwarded at once, on the calling
 * thread.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

class ChatMemberCallback(
    private val callback: IResultCallback<KIMChatMember>?,
    private val repository: ChatRepository,
    private val chatId: String,
    private val userId: String
) : IResultCallback<List<ChatMemberEntity>> {

    companion object {
        private fun queryChatMember(
            repository: ChatRepository,
            chatId: String,
            userId: String,
            t1: Long,
            callback: IResultCallback<KIMChatMember>
        ) {
            // The row may be absent, and deliverChatMember accepts a nullable entity, so a missing
            // member reaches KIMChatMember.fromEntity as null.
            val entity = ChatRepository.getDatabase(repository).chatMemberDao.findChatMember(chatId, userId)
            // When the callback pool lookup yields nothing, the block is skipped and the caller is
            // never answered.
            KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged(
                "getChatMember"
            ) {
                deliverChatMember(callback, entity, t1)
            }
            // Logged on the read thread after queueing, so the cost measures the database read
            // alone.
            WLog.log(
                "ChatRepository(Core)", "getChatMember onSuccess. diskReadIO cost: ${System.currentTimeMillis() - t1}" +
                        " be:$t1"
            )
        }

        private fun deliverChatMember(
            callback: IResultCallback<KIMChatMember>,
            entity: ChatMemberEntity?,
            t1: Long
        ) {
            callback.onSuccess(KIMChatMember.fromEntity(entity))
            WLog.log(
                "ChatRepository(Core)", "getChatMember onSuccess. diskCallbackIO cost: ${System.currentTimeMillis() - t1}" +
                        " be:$t1"
            )
        }
    }

    override fun onSuccess(result: List<ChatMemberEntity>) {
        // A null callback stops here before any disk work is queued; the non-null local matches
        // the companion's non-null parameter.
        val callback = this.callback ?: return

        val t1 = System.currentTimeMillis()
        WLog.log("ChatRepository(Core)", "getChatMember diskReadIO be:$t1")
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged(
            "getChatMember"
        ) {
            queryChatMember(
                repository,
                chatId,
                userId,
                t1,
                callback,
            )
        }

    }

    override fun onError(errorCode: CommonResult) {
        // The error is passed through unchanged and is not routed through a pool.
        callback?.onError(errorCode)
        WLog.log("ChatRepository(Core)", "getChatMember onError:$errorCode")
    }
}
