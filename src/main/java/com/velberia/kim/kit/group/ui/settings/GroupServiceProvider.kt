/*
 * Singleton supplier that looks up the group service on every call and throws if the lookup
 * returns null.
 */
package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService

internal object GroupServiceProvider :
    () -> KIMKitLinkupService.GroupService {
    override fun invoke(): KIMKitLinkupService.GroupService {
        return KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)!!
    }
}
