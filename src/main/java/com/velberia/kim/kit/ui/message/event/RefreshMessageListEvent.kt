/*
 * A KIMEvent pairing a chat ID with a list of core messages.
 */
package com.velberia.kim.kit.ui.message.event

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.talk.KIMEvent

data class RefreshMessageListEvent(val chatID: String, val coreMessageList: List<KIMCoreMessage>) : KIMEvent()
