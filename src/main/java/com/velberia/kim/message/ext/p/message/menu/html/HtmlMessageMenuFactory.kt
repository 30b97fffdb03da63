/*
 * Binds the press type "html" to menu handling; every newProcessor call builds a new
 * HtmlMessageProcessor instance.
 */
package com.velberia.kim.message.ext.p.message.menu.html

import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor

class HtmlMessageMenuFactory : KIMExpMessageMenuFactory() {
    override fun newProcessor(): KIMMessageMenuProcessor = HtmlMessageProcessor()

    override fun pressType(): String = "html"
}
