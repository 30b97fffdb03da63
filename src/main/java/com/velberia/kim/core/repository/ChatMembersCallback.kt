/*
 * Turns a successful member request into a paged read of chat members from the local database,
 * followed by delivery to the caller. The read, bounded by offset and limit, runs on the disk read
 * pool, and the converted list is delivered on the disk callback pool. Both tasks use the
 * caller-supplied tag. The start time t1 from onSuccess travels with the work so each log shows
 * elapsed time.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

/**
 * tag labels both the read task and the delivery task, so work queued for one request shares a
 * single label.
 */
class ChatMembersCallback(
    private val callback: IResultCallback<List<KIMChatMember>>?,
    private val tag: String,
    private val repository: ChatRepository,
    private val chatId: String,
    private val offset: Int,
    private val limit: Int
) : IResultCallback<List<ChatMemberEntity>> {

    companion object {
        private fun queryChatMembers(
            repository: ChatRepository,
            chatId: String,
            offset: Int,
            limit: Int,
            tag: String,
            t1: Long,
            callback: IResultCallback<List<KIMChatMember>>
        ) {
            // Executes on the read pool thread; for example, offset 20 with limit 20 asks for the
            // third page of twenty.
            val list = ChatRepository.getDatabase(repository).chatMemberDao
                .findChatMembers(chatId, offset, limit)
            // If no callback pool is available, the list is read but never delivered.
            KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged(tag) {
                deliverChatMembers(callback, list, t1)
            }
            WLog.log("ChatRepository(Core)", "getChatMembers part end. diskReadIO cost: ${System.currentTimeMillis() - t1} be:$t1")
        }

        private fun deliverChatMembers(
            callback: IResultCallback<List<KIMChatMember>>,
            list: List<ChatMemberEntity>,
            t1: Long
        ) {
            callback.onSuccess(KIMChatMember.fromEntities(list))
            WLog.log(
                "ChatRepository(Core)", "getChatMembers part end. diskCallbackIO cost: " +
                        "${System.currentTimeMillis() - t1} be:$t1"
            )
        }
    }

    override fun onSuccess(result: List<ChatMemberEntity>) {
        // Without a listener, nothing is queued at all.
        val callback = this.callback ?: return

        val t1 = System.currentTimeMillis()
        WLog.log("ChatRepository(Core)", "getChatMembers diskReadIO be:$t1")
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged(tag) {
            queryChatMembers(
                repository,
                chatId,
                offset,
                limit,
                tag,
                t1,
                callback,
            )
        }
    }

    override fun onError(errorCode: CommonResult) {
        callback?.onError(errorCode)
        // Only the end is logged here; the error code itself is not included.
        WLog.log("ChatRepository(Core)", "getChatMembers end.")
    }
}
