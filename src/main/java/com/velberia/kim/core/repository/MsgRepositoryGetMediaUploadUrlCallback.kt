/*
 * Forwards StoreUnits for a media upload, or the error, to an IResultCallback that is set through
 * the callback property after construction instead of being passed in.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.StoreUnits

class MsgRepositoryGetMediaUploadUrlCallback :
    KIMService.InvokeCallback<StoreUnits> {
    /**
     * This stays null until it is assigned, and a reply that arrives while it is null is dropped.
     */
    internal var callback: IResultCallback<StoreUnits>? = null

    override fun onResult(result: StoreUnits) {
        if (callback != null) {
            callback?.onSuccess(result)
        }
    }

    override fun onError(error: CommonResult) {
        if (callback != null) {
            callback?.onError(error)
        }
    }


}
