/*
 * Wraps a logout callback so that a failed logout still ends the local session: on error it
 * notifies logout and clears cache and cookie before passing the error on, while success passes
 * straight through.
 */
package com.velberia.kim.kit

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IOperationCallback
import com.norvavio.woa.lib.wlog.WLog

class ForceLogoutCallback(
    private val callback: IOperationCallback?,
    private val control: Control
) : IOperationCallback {

    override fun onSuccess() {
        callback?.onSuccess()
    }

    override fun onError(err: ErrorCode) {
        WLog.log("[KIM], logout, error = $err")
        control.notifyLogout(true, "")
        control.clearCacheAndCookie()
        callback?.onError(err)
    }
}
