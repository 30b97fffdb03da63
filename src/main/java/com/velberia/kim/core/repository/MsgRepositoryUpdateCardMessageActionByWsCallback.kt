/*
 * Forwards a WebSocket card action update result through notifySuccess to an optional
 * IResultCallback<Boolean> and passes errors on unchanged; with no callback both are ignored.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult

class MsgRepositoryUpdateCardMessageActionByWsCallback internal constructor(private val callback: IResultCallback<Boolean>?) :
    KIMService.InvokeCallback<Boolean> {
    override fun onError(error: CommonResult) {
        if (callback!=null) {
            callback.onError(error)
        }
    }

    /**
     * Because it is public, a caller can also report a value directly without a service reply.
     */
    fun notifySuccess(success:Boolean){
        if (callback!=null) {
            callback.onSuccess(success)
        }
    }

    override fun onResult(result: Boolean) {
       notifySuccess(result)
    }
}
