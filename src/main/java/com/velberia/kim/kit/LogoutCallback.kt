/*
 * Handles the network response to a logout request. On failure the error's result and message are
 * wrapped into an ErrorCode for the optional callback, and local state is left untouched. On
 * success, logout is notified and cache and cookie are cleared before the callback's onSuccess.
 */
package com.velberia.kim.kit

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.kit.api.CommonResponse
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class LogoutCallback(
    private val callback: IOperationCallback?,
    private val control: Control
) : WResult.Callback<CommonResponse> {

    override fun onFailure(error: WCommonError) {
        WLog.log("[KIM], logout onError, error = $error")
        callback?.onError(ErrorCode.create(CommonResult(error.result, error.msg)))
    }

    override fun onSuccess(result: CommonResponse) {
        WLog.log("[KIM], logout, result = $result")
        control.notifyLogout(true, "")
        control.clearCacheAndCookie()
        callback?.onSuccess()
    }
}
