/*
 * Adapts a connect result to the activation callback, passing success through and logging the
 * failure reason before forwarding it unchanged.
 */
package com.velberia.kim.kit

import com.velberia.kim.core.api.KIMCore
import com.norvavio.woa.lib.wlog.WLog

class LoginConnectCallback(private val callback: KIMCore.ActiveCallback) : KIMCore.ConnectCallback {

    override fun onSuss() {
        callback.onSuss()
    }

    override fun onFail(reason: String) {
        WLog.log("Control", "login connect fail:$reason")
        callback.onFail(reason)
    }

}
