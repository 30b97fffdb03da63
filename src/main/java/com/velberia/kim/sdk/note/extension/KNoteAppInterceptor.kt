/*
 * Routes an app-open request for the note app to the note home page: when the app id matches, it
 * opens KIMNoteHomeFragment in single-top launch mode and returns true to claim the request, and
 * any other id returns false without acting.
 */
package com.velberia.kim.sdk.note.extension

import android.app.Activity
import androidx.core.os.bundleOf
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.extension.router.KNativeAppInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.note.ui.KIMNoteHomeFragment
import com.norvavio.koa.multiscreen.annotation.LaunchMode

class KNoteAppInterceptor : KNativeAppInterceptor() {

    companion object {
        private const val APP_ID_NOTE = "woanote"
    }

    override fun isSupport(act: Activity, appID: String, chain: KUrlChainData): Boolean {
        if (appID == APP_ID_NOTE) {
            KIM.getService().goPage(
                KIMNoteHomeFragment::class.java.getPageName(),
                act,
                bundleOf(Router.EXTRA_LAUNCH_MODE to LaunchMode.SINGLE_TOP)
            )
            return true
        }
        return false
    }
}
