/*
 * Converts the entity list it is given, without a second database read, and delivers it on the
 * disk callback pool under the tag "getChatMembers". Errors are forwarded straight away on the
 * calling thread and logged together with their code.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.ChatMemberEntity
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

class ChatMembersResultCallback(
    private val callback: IResultCallback<List<KIMChatMember>>?
) : IResultCallback<List<ChatMemberEntity>> {

    companion object {
        private fun deliverChatMembersResult(
            callback: IResultCallback<List<KIMChatMember>>?,
            result: List<ChatMemberEntity>
        ) {
            // With a null callback the safe call skips fromEntities entirely, yet the log below
            // still runs.
            callback?.onSuccess(KIMChatMember.fromEntities(result))
            WLog.log("ChatRepository(Core)", "getChatMembers onSuccess.")
        }
    }

    override fun onSuccess(result: List<ChatMemberEntity>) {
        // There is no null-callback check before this point, so a task is queued even when no one
        // listens.
        KIMThreadManager.getInstance().ensureDiskCallbackPool()?.executeTagged(
            "getChatMembers"
        ) {
            deliverChatMembersResult(callback, result)
        }
    }

    override fun onError(errorCode: CommonResult) {
        callback?.onError(errorCode)
        WLog.log("ChatRepository(Core)", "getChatMembers onError: $errorCode")
    }
}
