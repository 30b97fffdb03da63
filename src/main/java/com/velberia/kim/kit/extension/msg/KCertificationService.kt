/*
 * Declares a linkup service that receives a single boolean outcome through result.
 */
package com.velberia.kim.kit.extension.msg

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KCertificationService : KIMISdkLinkupService {
    fun result(isSuss: Boolean)
}
