/*
 * Wraps a list of KIMKitLinkupService.Message values that arrive under the JSON key msgs.
 */
package com.velberia.kim.kit.provider.api.message

import com.velberia.kim.kit.api.KIMKitLinkupService

data class MessagesResponse(
    val msgs: List<KIMKitLinkupService.Message>,
)
