/*
 * Popup menu item that sorts by priority, lower values first; priority defaults to zero.
 */
package com.velberia.kim.kit.extension.model

import com.norvavio.woa.lib.wui.dialog.KMenuPopupWindow

class KIMMenuItem : KMenuPopupWindow.Item(), Comparable<KIMMenuItem> {

    var priority: Int = 0

    override fun compareTo(other: KIMMenuItem): Int {
        return priority - other.priority
    }

}
