/*
 * Forwards a WebSocket read-status result through notifySuccess, and errors unchanged, to a
 * required IResultCallback<Boolean?>. The non-null Boolean from the service fits the nullable
 * callback type.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult

class MsgRepositoryUpdateMsgReadStatusByWsCallback internal constructor(private val callback: IResultCallback<Boolean?>) :
    KIMService.InvokeCallback<Boolean> {
    override fun onError(error: CommonResult) {
        callback.onError(error)
    }

    fun notifySuccess(success:Boolean){
        callback.onSuccess(success)
    }

    override fun onResult(result: Boolean) {
        notifySuccess(result)
    }
}
