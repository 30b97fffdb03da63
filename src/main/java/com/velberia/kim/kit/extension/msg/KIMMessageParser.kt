package com.velberia.kim.kit.extension.msg

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMMessageParser<T : KIMCoreCustomizeMessage, D : KIMExpCustomMessageItem<T>> :
    Meat {
    /**
     * Builds the typed content T from the message and its customize content, or null when it is not this parser's type.
     */
    abstract fun parse(message: KIMCoreMessage, customContent: KIMCoreCustomizeMessage): T?
}
