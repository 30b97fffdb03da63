/*
 * Adapts a repository-layer result callback for a chat member lookup to the caller-facing
 * IResultCallback. Each outcome is logged first; then a KIMChatMember is wrapped into
 * KIMCoreChatMember, or the CommonResult failure is converted with ErrorCode.create.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.model.KIMChatMember
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetChatMemberCallback(private val callback: IResultCallback<KIMCoreChatMember>?) : com.velberia.kim.core.repository.callback.IResultCallback<KIMChatMember> {
    override fun onSuccess(result: KIMChatMember) {
        // Logs the thread the repository invokes this on; there is no thread switch before the
        // caller is notified.
        WLog.log("KIMCoreClient", "getChatMember user onSuccess Thread: ${Thread.currentThread()}")
        // A null callback skips delivery, so the result is only logged.
        callback?.onSuccess(KIMCoreChatMember(result))
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getChatMember user onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))

    }
}
