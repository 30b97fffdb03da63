/*
 * Menu factory that pairs the press type "unsupported" with a new EmptyMenuProcessor on each
 * newProcessor call, so that type offers no menu items.
 */
package app.menu

import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor

class UnsupportedPressMenuFactory : KIMExpMessageMenuFactory() {

    override fun newProcessor(): KIMMessageMenuProcessor {
        return EmptyMenuProcessor()
    }

    override fun pressType(): String {
        return "unsupported"
    }
}
