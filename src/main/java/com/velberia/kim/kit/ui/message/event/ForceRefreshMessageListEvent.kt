/*
 * A KIMEvent carrying a free-text reason for a forced message list refresh.
 */
package com.velberia.kim.kit.ui.message.event

import com.velberia.kim.kit.talk.KIMEvent

data class ForceRefreshMessageListEvent(val reason: String) : KIMEvent()
