/*
 * Static shortcuts that read the "me" and "none" tab indices from KIM's service on every call,
 * with no caching.
 */
package com.velberia.kim.kit.userinfo.util

import com.velberia.kim.kit.KIM
import com.norvavio.koa.multiscreen.annotation.TabIndex

object TabIndexHelper {
    @JvmStatic
    fun meIndex(): TabIndex {
        return KIM.getService().tabIndex.meIndex()
    }

    @JvmStatic
    fun noneIndex(): TabIndex {
        return KIM.getService().tabIndex.noneIndex()
    }
}
