/*
 * Meat extension that pairs a press type string with a factory method for a new menu processor.
 */
package com.velberia.kim.kit.extension.msg.menu

import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpMessageMenuFactory : Meat {

    abstract fun pressType(): String

    abstract fun newProcessor(): KIMMessageMenuProcessor
}
