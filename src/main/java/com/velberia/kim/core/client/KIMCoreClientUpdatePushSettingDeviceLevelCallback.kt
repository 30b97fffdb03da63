/*
 * Passes the outcome of a device-level push-setting update on to the public callback. Success
 * forwards the repository's Boolean as is, and failure converts the CommonResult with
 * ErrorCode.create. With a null callback, events are only logged.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientUpdatePushSettingDeviceLevelCallback(
    private val callback: com.velberia.kim.core.api.callback.IResultCallback<Boolean>?
) : IResultCallback<Boolean> {
    override fun onSuccess(data: Boolean) {
        WLog.log("KIMCoreClient", "updatePushSetting deviceLevel result:$data Thread:${Thread.currentThread()}")
        callback?.onSuccess(data)
    }

    override fun onError(errorCode: CommonResult) {
        WLog.log("KIMCoreClient", "updatePushSetting deviceLevel error:$errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }
}
