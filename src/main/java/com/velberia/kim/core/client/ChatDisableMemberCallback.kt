/*
 * Adapts the repository's result for a chat's disabled-member query to the public API. The
 * KIMChatMember models are converted with KIMCoreChatMember.create and CommonResult errors with
 * ErrorCode.create. Both outcomes are logged, and successes also record the current thread.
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
 * 群禁言列表回调
 */
internal class ChatDisableMemberCallback(
     private val callback: com.velberia.kim.core.api.callback.IResultCallback<List<KIMCoreChatMember>>?
): IResultCallback<List<KIMChatMember>> {

     override fun onSuccess(result: List<KIMChatMember>)  {
          WLog.log("KIMCoreClient","getChatDisableMember page onSuccess Thread:${Thread.currentThread()}")
          callback?.onSuccess(KIMCoreChatMember.create(result))
     }

     override fun onError(errorCode: CommonResult) {
          // The raw CommonResult is logged before conversion, so the original failure can be seen
          // in the log.
          WLog.log("KIMCoreClient","getChatDisableMember page onError:$errorCode")
          callback?.onError(ErrorCode.create(errorCode))
     }

}
