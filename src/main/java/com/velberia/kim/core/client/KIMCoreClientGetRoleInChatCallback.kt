/*
 * Adapts a role-in-chat lookup, which the repository reports as a KIMChatMember, to the caller's
 * callback as a wrapped KIMCoreChatMember. CommonResult failures are converted through
 * ErrorCode.create after logging.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.model.KIMChatMember
import com.norvavio.woa.lib.wlog.WLog

/**
 * Unlike most adapters in this package, the caller's callback is a public property, so other code
 * can read it from an instance.
 */
class KIMCoreClientGetRoleInChatCallback(val callback: IResultCallback<KIMCoreChatMember>?) :
    com.velberia.kim.core.repository.callback.IResultCallback<KIMChatMember> {

    override fun onSuccess(result: KIMChatMember) {
        WLog.log("KIMCoreClient", "getRoleInChat onSuccess Thread:${Thread.currentThread()}")
        callback?.onSuccess(KIMCoreChatMember(result))
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getRoleInChat onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
