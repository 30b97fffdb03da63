/*
 * Hands a single-chat fraud info string from the repository callback to the caller's callback,
 * logging each outcome. The repository side is typed String?, so the value may be null and is
 * passed on unchanged, while failures go through ErrorCode.create.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetSingleChaFraudInfoCallback(private val callback: IResultCallback<String>?) : com.velberia.kim.core.repository.callback.IResultCallback<String?> {
    override fun onSuccess(s: String?) {
        WLog.log("KIMCoreClient", "getSingleChaFraudInfo onSuccess Thread: ${Thread.currentThread()}")
        callback?.onSuccess(s)
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getSingleChaFraudInfo onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))

    }
}
