/*
 * Forwards the outcome of a chat meta info request from the repository callback to the caller's
 * IResultCallback, logging each outcome. The KIMCoreChatMeta is passed through as is, while a
 * CommonResult failure is converted with ErrorCode.create.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetChatMetaInfoCallback(private val callback: IResultCallback<KIMCoreChatMeta>?) : com.velberia.kim.core.repository.callback.IResultCallback<KIMCoreChatMeta> {
    override fun onSuccess(result: KIMCoreChatMeta) {
        WLog.log("KIMCoreClient", "getChatMetaInfo onSuccess Thread: ${Thread.currentThread()}")
        // No wrapping is needed because both callback types carry KIMCoreChatMeta.
        callback?.onSuccess(result)
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getChatMetaInfo onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
