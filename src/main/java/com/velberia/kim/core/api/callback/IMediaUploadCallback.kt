/*
 * Reports a media upload's progress, cancellation, resulting url and name, or an ErrorCode.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.ErrorCode

interface IMediaUploadCallback {
    fun onCanceled()
    fun onProgress(progress: Int)
    fun onSuss(url: String, name: String)
    fun onError(error: ErrorCode)
}
