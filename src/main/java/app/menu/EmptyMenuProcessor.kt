/*
 * Message menu processor that offers no items, returning a new empty list on every call.
 */
package app.menu

import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem

class EmptyMenuProcessor : KIMMessageMenuProcessor() {
    override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
        return mutableListOf()
    }
}
