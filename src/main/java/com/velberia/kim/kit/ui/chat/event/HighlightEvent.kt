/*
 * Open base event carrying a chat id for highlight notifications.
 */
package com.velberia.kim.kit.ui.chat.event

import com.velberia.kim.kit.talk.KIMEvent

open class HighlightEvent(var chatId: Long) : KIMEvent()
