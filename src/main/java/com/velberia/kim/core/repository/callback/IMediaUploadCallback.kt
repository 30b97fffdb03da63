package com.velberia.kim.core.repository.callback

import com.velberia.kim.core.service.http.CommonResult

/**
 * Events of one media upload: progress, the uploaded store and key, cancel or failure.
 */
interface IMediaUploadCallback {
    fun onCanceled()
    fun onProgress(progress: Int)
    fun onSuss(store: String, storeKey: String)
    fun onError(errorCode: CommonResult)
}
