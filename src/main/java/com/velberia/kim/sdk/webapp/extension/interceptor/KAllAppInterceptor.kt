/*
 * Native app interceptor that opens KIMAppGroupFragment when the app id is allApp, either inside
 * the current multi-frame host or in a FragmentContainerActivity.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import com.velberia.kim.kit.extension.router.KNativeAppInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity
import com.velberia.kim.sdk.webapp.ui.workbench.KIMAppGroupFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility

class KAllAppInterceptor : KNativeAppInterceptor() {

    private fun openAllAPP(act: Activity?) {
        if (act != null && !act.isFinishing) {
            // In multi-frame mode the Activity is cast to FrameAbility and the fragment is started
            // SINGLE_TOP; otherwise a new container Activity hosts it.
            if (MultiFrameHelper.isMultiFrameType(act)) {
                (act as FrameAbility).startFragment(KIMAppGroupFragment::class.java, LaunchMode.SINGLE_TOP, null)
            } else {
                FragmentContainerActivity.startActivity(act, null, KIMAppGroupFragment::class.java)
            }
        }
    }

    override fun isSupport(act: Activity, appID: String, chain: KUrlChainData): Boolean {

        if (appID == APP_ID_ALL_APP) {
            openAllAPP(act)
            // Returns true for allApp even when the Activity is finishing and nothing opens.
            return true
        }
        return false
    }

    companion object {
        private const val APP_ID_ALL_APP = "allApp"

    }
}
