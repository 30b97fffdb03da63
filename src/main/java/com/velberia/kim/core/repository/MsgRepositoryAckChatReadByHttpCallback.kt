/*
 * Adapts a service InvokeCallback<Boolean> to an optional IResultCallback<Boolean>. Results go
 * through notifySuccess to onSuccess, and errors reach onError unchanged.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult

class MsgRepositoryAckChatReadByHttpCallback internal constructor(private val callback: IResultCallback<Boolean>?) :
    KIMService.InvokeCallback<Boolean> {

    fun notifySuccess(success:Boolean){
        // A null callback turns both outcomes into no-ops, so a caller that ignores the reply can
        // pass none.
        if (callback!=null){
            callback.onSuccess(success)
        }
    }

    override fun onError(result: CommonResult) {
        if (callback!=null){
            callback.onError(result)
        }
    }

    override fun onResult(result: Boolean) {
        notifySuccess(result)
    }
}
