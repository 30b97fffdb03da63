/*
 * Reads xRequestSvr from the global config afresh on every access, possibly null.
 */
package com.velberia.kim.core.service.env

import com.velberia.kim.core.api.KIMCore

object DevEnvUtil {
    @JvmStatic
    val xRequestSvr2: String?
        get() = KIMCore.instance().globalConfig.xRequestSvr
}
