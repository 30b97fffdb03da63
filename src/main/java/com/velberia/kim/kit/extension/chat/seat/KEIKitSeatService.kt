/*
 * Linkup service that starts observing seat command events for a fragment and assumerId.
 */
package com.velberia.kim.kit.extension.chat.seat

import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KEIKitSeatService : KIMISdkLinkupService {
    fun observeSeatCmdEvents(fragment: BaseFragment, assumerId: String)
}
