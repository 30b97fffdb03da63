/*
 * Supplies the stick service by looking it up through KIM's link-up services on each call,
 * possibly returning null.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.stick.StickService

internal object StickServiceProvider : () -> StickService? {
    override fun invoke(): StickService? =
        KIM.getService().getLinkUpService(StickService::class.java)
}
