package com.velberia.kim.sdk.woasdk

import com.velberia.kim.kit.shell.KSdkShell
import com.velberia.kim.kit.shell.SdkOrder
import com.norvavio.woa.lib.meatframe.KIMSdkApplication

/**
 * Hooks into the start-up of each KIMSdkApplication at three points: before all, for each, and
 * after all. Each override only calls the KSdkShell version.
 */
class WoaSdkShell : KSdkShell() {

    override fun beforeAllKIMSdkApplicationInit(order: SdkOrder) {
        super.beforeAllKIMSdkApplicationInit(order)

    }

    override fun eachKIMSdkApplicationInit(application: KIMSdkApplication): Boolean {
        return super.eachKIMSdkApplicationInit(application)
    }

    override fun afterAllKIMSdkApplicationInit() {
        super.afterAllKIMSdkApplicationInit()
    }
}
