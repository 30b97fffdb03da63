/*
 * Base Meat that maps a message to a type string; the default returns null.
 */
package com.velberia.kim.kit.extension.msg

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMMessageType : Meat {
    open fun getMessageType(message: KIMCoreMessage) : String? {
        return null;
    }
}
