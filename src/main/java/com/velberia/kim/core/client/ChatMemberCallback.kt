/*
 * Adapts the repository's chat member query result to the public API. It converts the
 * KIMChatMember list with KIMCoreChatMember.create and errors with ErrorCode.create. The chatId
 * field appears only in log lines, where it tells apart the outcomes of queries for different
 * chats.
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
 * 群成员相关回调
 */
internal class ChatMemberCallback constructor(
     private val chatId: String,
     private val callback : com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreChatMember>>?
): IResultCallback<List<KIMChatMember>>{
    override fun onSuccess(result: List<KIMChatMember>) {
        // Logs the member count. An empty list, logged as result:0, is still delivered through
        // onSuccess.
        WLog.log("KIMCoreClient","getChatMember cid:${chatId} result:${result.size} page onSuccess Thread:${Thread.currentThread()}")
        callback?.onSuccess(KIMCoreChatMember.create(result))
    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient","getChatMember cid:$chatId page onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
