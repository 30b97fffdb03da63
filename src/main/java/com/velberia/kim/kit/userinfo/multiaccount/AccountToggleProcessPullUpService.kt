/*
 * A service with no work of its own. onBind returns null, so it can only be started, not bound.
 * Its creation and destruction are only logged under the account-toggle tag.
 */
package com.velberia.kim.kit.userinfo.multiaccount

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.norvavio.woa.lib.wlog.WLog

class AccountToggleProcessPullUpService :Service(){

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        WLog.log("chat-AccountToggle", "AccountToggleProcessPullUpService onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        WLog.log("chat-AccountToggle", "AccountToggleProcessPullUpService onDestroy")
        super.onDestroy()
    }
}
