package com.velberia.kim.calendar.message.ext

import com.velberia.kim.calendar.message.KTemplateMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem

/**
 * Binds customize type "4" (the calendar template message) to KTemplateMessage.
 */
class KTemplateItem : KIMExpCustomParseMessageItem<KTemplateMessage>(
    "4", KTemplateMessage::class.java
)
