/*
 * Passes a Boolean service result and CommonResult errors on to an optional
 * IResultCallback<Boolean>, with onResult going through notifySuccess.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult

class MsgRepositoryAckChatReadByWsCallback internal constructor(private val callback: IResultCallback<Boolean>?) :
    KIMService.InvokeCallback<Boolean> {

    /**
     * Because it is public, code holding this object can report a value itself; with a null
     * callback nothing happens.
     */
    fun notifySuccess(success:Boolean){
        if (callback!=null){
            callback.onSuccess(success)
        }
    }

    override fun onError(error: CommonResult) {
        if (callback!=null){
            callback.onError(error)
        }
    }

    override fun onResult(success: Boolean) {
        notifySuccess(success)
    }
}
