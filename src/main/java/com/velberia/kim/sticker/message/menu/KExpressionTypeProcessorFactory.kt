/*
 * Supplies the message menu for the "expression" press type. pressType returns that key, and
 * newProcessor creates a fresh processor on every call whose list decides which menu items are
 * offered.
 */
package com.velberia.kim.sticker.message.menu

import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem

class KExpressionTypeProcessorFactory : KIMExpMessageMenuFactory() {

    companion object {
        const val PRESS_TYPE_EXPRESSION = "expression"
    }

    override fun pressType(): String {
        return PRESS_TYPE_EXPRESSION
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KExpressionPressTypeProcessor()
    }

    class KExpressionPressTypeProcessor : KIMMessageMenuProcessor() {
        /**
         * A new ArrayList is built on each call, so a caller can change it without affecting later
         * menus. The items are listed in this order, with reply first and recall last.
         */
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return arrayListOf(
                KIMReplyMenuItem,
                KIMForwardMenuItem,
                KIMMultiSelectMenuItem,
                KIMRecallMenuItem
            )
        }
    }
}
