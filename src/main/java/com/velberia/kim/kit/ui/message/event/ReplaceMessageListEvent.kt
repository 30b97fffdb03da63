/*
 * A KIMEvent that names only the chat whose message list is replaced.
 */
package com.velberia.kim.kit.ui.message.event

import com.velberia.kim.kit.talk.KIMEvent

data class ReplaceMessageListEvent(val chatID: String) : KIMEvent()
