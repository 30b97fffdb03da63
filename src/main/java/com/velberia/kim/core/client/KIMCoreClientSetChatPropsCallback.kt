/*
 * Forwards the outcome of setting chat properties from the repository callback, typed Boolean?, to
 * a caller callback typed Boolean, logging each path and converting a CommonResult failure with
 * ErrorCode.create.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientSetChatPropsCallback(private val callback: IResultCallback<Boolean>?) : com.velberia.kim.core.repository.callback.IResultCallback<Boolean?> {
    override fun onSuccess(result: Boolean?) {
        WLog.log("KIMCoreClient", "setChatProps onSuccess Thread: ${Thread.currentThread()}")
        callback?.onSuccess(result!!)
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "setChatProps onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))

    }
}
