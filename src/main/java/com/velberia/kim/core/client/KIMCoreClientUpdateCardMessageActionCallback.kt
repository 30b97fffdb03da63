/*
 * Passes the repository's card-action result on to the public callback. The Boolean goes through
 * unchanged, and a CommonResult failure becomes an ErrorCode through ErrorCode.create. With a null
 * callback, both outcomes are only logged.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientUpdateCardMessageActionCallback(
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<Boolean>?
) : IResultCallback<Boolean> {
    override fun onSuccess(data: Boolean) {
        WLog.log("KIMCoreClient", "updateCardMessageAction success re $data Thread:${Thread.currentThread()}")
        callback?.onSuccess(data)
    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient", "updateCardMessageAction error re $errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }
}
