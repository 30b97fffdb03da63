/*
 * Base parser that turns a core message into a share model for forwarding, and returns null unless
 * a subclass overrides parse.
 */
package com.velberia.kim.kit.api.extension

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.norvavio.woa.lib.meatframe.Meat

public abstract class KIMExpCustomMessageForwardParser:Meat {

    public open fun parse(message: KIMCoreMessage): KIMKitLinkupService.BaseShareModel? {
        return null
    }
}
