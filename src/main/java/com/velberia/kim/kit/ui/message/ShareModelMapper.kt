/*
 * Binds one message so that any forward parser can be applied to it as a function, yielding that
 * parser's share model or null.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMExpCustomMessageForwardParser

internal class ShareModelMapper(private val message: KIMCoreMessage) : (KIMExpCustomMessageForwardParser) -> KIMKitLinkupService.BaseShareModel? {
    override fun invoke(parser: KIMExpCustomMessageForwardParser): KIMKitLinkupService.BaseShareModel? {
        return parser.parse(message)
    }
}
