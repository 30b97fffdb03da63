/*
 * Passes the HTTP read-status update result, which may be null, and any error to an
 * IResultCallback<Boolean?>. Here that callback is required, unlike the nullable callbacks of the
 * other adapters.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult

class MsgRepositoryUpdateMsgReadStatusByHttpCallback internal constructor(private val callback: IResultCallback<Boolean?>) :
    KIMService.InvokeCallback<Boolean?> {
    override fun onResult(b: Boolean?) {
        callback.onSuccess(b)
    }

    override fun onError(result: CommonResult?) {
        callback.onError(result)
    }
}
