/*
 * Forwards the Boolean outcome of an HTTP card message action update, which may be null, along
 * with any error, to an optional IResultCallback<Boolean>.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult

class MsgRepositoryUpdateCardMessageActionByHttpCallback internal constructor(private val callback: IResultCallback<Boolean>?) :
    KIMService.InvokeCallback<Boolean> {
    override fun onResult(b: Boolean?) {
        // A null b is passed on as is, with no default put in its place.
        if (callback!=null){
            callback.onSuccess(b)
        }
    }

    override fun onError(result: CommonResult?) {
        if (callback!=null) {
            callback.onError(result)
        }
    }
}
