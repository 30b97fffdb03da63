/*
 * Hands a media download URL string from the service, or its CommonResult error, straight to an
 * optional IResultCallback<String>; the URL is neither checked nor changed.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult

class MsgRepositoryGetMediaDownloadUrlCallback internal constructor(private val callback: IResultCallback<String>?) :
    KIMService.InvokeCallback<String> {
    override fun onResult(url: String) {
        if (callback!=null){
            callback.onSuccess(url)
        }
    }

    override fun onError(error: CommonResult) {
        if (callback!=null){
            callback.onError(error)
        }
    }
}
