/*
 * Passes a chat member list from the repository to the public API callback. Members are converted
 * with KIMCoreChatMember.create and failures with ErrorCode.create. The chatId only tags the log
 * lines, which also record the list size and the calling thread.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

/**
 *
 *
 * 获取聊天成员回调
 */
internal class ChatMemberSizeCallback(
     private val chatId : String,
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreChatMember>>?
): IResultCallback<List<KIMChatMember>>{

    override fun onSuccess(result: List<KIMChatMember>) {
        WLog.log("KIMCoreClient","getChatMember onSuccess size:${result.size} cid:${chatId} Thread:${Thread.currentThread()}")
        callback?.onSuccess(KIMCoreChatMember.create(result))
    }

    override fun onError(errorCode: CommonResult) {
        // No member data exists on this path, so only the chat id and the raw CommonResult are
        // logged.
        WLog.log("KIMCoreClient","getChatMember cid:${chatId} onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
