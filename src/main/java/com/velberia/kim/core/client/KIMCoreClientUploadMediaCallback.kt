/*
 * Passes media-upload events from the repository on to the public upload callback: cancel,
 * progress, error, and success with store and storeKey. Every event except progress is logged
 * first, and errors are converted from CommonResult to ErrorCode. A null callback turns each event
 * into a no-op apart from logging.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.repository.callback.IMediaUploadCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientUploadMediaCallback(
    private val callback: com.velberia.kim.core.api.callback.IMediaUploadCallback?
): IMediaUploadCallback {
    override fun onCanceled() {
        WLog.log("KIMCoreClient", "uploadMedia onCanceled")
        callback?.onCanceled()
    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient", "uploadMedia onError")
        callback?.onError(ErrorCode.create(errorCode))
    }

    override fun onProgress(progress: Int) {
        callback?.onProgress(progress)
    }

    override fun onSuss(
        store: String,
        storeKey: String
    ) {
        WLog.log("KIMCoreClient", "uploadMedia onSuss")
        callback?.onSuss(store, storeKey)
    }
}
