/*
 * Handles the check-in response made while looking up why a user was kicked. A check-in failure
 * hands its message to Control as the failure cause, while success or an exception is only logged.
 */
package com.velberia.kim.kit

import com.velberia.kim.kit.connect.CheckInResponse
import com.velberia.kim.kit.connect.CommonResult
import com.velberia.kim.kit.connect.IResponseHandler
import com.norvavio.woa.lib.wlog.WLog

class KickReasonCallback(private val reason: String, private val control: Control) : IResponseHandler<CheckInResponse> {

    override fun onSuccess(result: CheckInResponse) {
        // Success with any other reason is ignored without logging.
        if ("CloseUserKicked" == reason) {
            WLog.log("[KIM], tryGetUserKickReason, but check in success, reason = $reason")
        }
    }

    override fun onResponseError(error: CommonResult) {
        control.doOnCheckInFailed(error.msg)
    }

    override fun onError(t: Throwable) {
        WLog.log("[KIM], tryGetUserKickReason, but check in occurred unexpected error = $t")
    }

}
