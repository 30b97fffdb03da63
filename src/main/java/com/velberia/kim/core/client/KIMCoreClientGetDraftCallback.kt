/*
 * Relays a draft lookup from the repository callback to the caller, logging each outcome and
 * passing the draft string through unchanged.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetDraftCallback(private val callback: IResultCallback<String>?) : com.velberia.kim.core.repository.callback.IResultCallback<String> {
    override fun onSuccess(result: String) {
        WLog.log("KIMCoreClient", "getDraft onSuccess Thread: ${Thread.currentThread()}")
        callback?.onSuccess(result)
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getDraft onError:$errorCode")
        // Failures are not forwarded to the caller's onError; once the CommonResult has been
        // logged, the caller's onSuccess receives an empty string instead.
        callback?.onSuccess("")
    }

}
