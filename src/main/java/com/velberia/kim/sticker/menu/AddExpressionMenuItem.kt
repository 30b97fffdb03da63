/*
 * Declares a singleton message-menu entry for adding an expression, supplying its icon, localized
 * label, fixed identifier string and a priority value of 38.
 */
package com.velberia.kim.sticker.menu

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sticker.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object AddExpressionMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int = R.drawable.kim_ui_ic_message_add_expression
    override fun label(): String = WResourcesUtil.getString(R.string.kim_add_expression)
    override fun identifier(): String = "kim_message_add_expression"
    override fun priority(): Int {
        return 38
    }
}
