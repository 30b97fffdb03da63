/*
 * Meat extension that creates press-menu ext processors and decides whether it applies to a press
 * type, chat type and message. The overload that also takes extra data returns false unless a
 * subclass overrides it.
 */
package com.velberia.kim.kit.extension.msg.menu

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpMessageMenuExtFactory : Meat {

    abstract fun newExtProcessor(): KIMMessagePressExtProcessor

    abstract fun isSupport(pressType: String, chatType: Int, message: KIMCoreMessage) : Boolean

    open fun isSupport(
        pressType: String,
        chatType: Int,
        message: KIMCoreMessage,
        data: Any?
    ) : Boolean {
        return false
    }
}
