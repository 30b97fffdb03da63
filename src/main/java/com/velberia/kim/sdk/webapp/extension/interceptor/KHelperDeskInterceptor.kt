/*
 * Native app interceptor that launches KIMWebApp for the helpdesk app id, passing on the id and
 * the chain's finishAfterStart flag.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import com.velberia.kim.kit.extension.router.KNativeAppInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebApp

class KHelperDeskInterceptor : KNativeAppInterceptor() {

    private fun openHelperDesk(act: Activity?, appID: String, finishCur: Boolean) {
        if (act != null && !act.isFinishing) {
            KIMWebApp.from(act).setAppId(appID).setFinishCurrent(finishCur).start()
        }
    }

    override fun isSupport(act: Activity, appID: String, chain: KUrlChainData): Boolean {
        // Returns true for helpdesk even when the Activity is finishing and openHelperDesk starts
        // nothing.
        return if (appID == APP_ID_HELP_DESK) {
            openHelperDesk(act, appID, chain.finishAfterStart)
            true
        } else {
            false
        }
    }

    companion object {
        private const val APP_ID_HELP_DESK = "helpdesk"
    }
}
