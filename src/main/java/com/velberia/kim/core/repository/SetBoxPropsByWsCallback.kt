/*
 * Relays the result of a box-properties service call to an optional result callback and then
 * writes a log line. With a null callback, only the log line is written. A success passes its
 * Boolean through unchanged.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class SetBoxPropsByWsCallback internal constructor(private val callback: IResultCallback<Boolean>?) :
        KIMService.InvokeCallback<Boolean> {

    override fun onResult(chat: Boolean) {
        callback?.onSuccess(chat)
        WLog.log("ChatRepository(Core)", "setBoxPropsByWs onResult.")
    }

    override fun onError(error: CommonResult) {
        callback?.onError(error)
        WLog.log("ChatRepository(Core)", "setBoxPropsByWs onError.")
    }
}
