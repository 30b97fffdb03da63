/*
 * Abstract Meat type that maps a core message to a sending-status string, or to null.
 */
package com.velberia.kim.kit.extension.msg.emoji

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpMessageSendStatusFactory : Meat {
    abstract fun sendingStatus(message: KIMCoreMessage): String?
}
