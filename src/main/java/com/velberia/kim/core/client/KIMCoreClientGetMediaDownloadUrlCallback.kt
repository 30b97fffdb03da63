/*
 * Passes a media download URL string from the repository callback straight to the caller's
 * callback, or maps a CommonResult failure with ErrorCode.create. Each branch writes a log line
 * first and does nothing further when the caller passed null.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetMediaDownloadUrlCallback(private val callback: IResultCallback<String>?) : com.velberia.kim.core.repository.callback.IResultCallback<String> {
    override fun onSuccess(result: String) {
        WLog.log("KIMCoreClient", "getMediaDownloadUrl onSuccess")
        callback?.onSuccess(result)
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getMediaDownloadUrl onError:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
