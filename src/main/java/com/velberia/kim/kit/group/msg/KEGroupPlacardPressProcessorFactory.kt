/*
 * Supplies the long-press menu for placard messages: the factory registers under the
 * "group_placard" press type, and each processor it creates offers the reply and recall items.
 */
package com.velberia.kim.kit.group.msg

import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem

@Suppress("USELESS_CAST")
internal class KEGroupPlacardPressProcessorFactory : KIMExpMessageMenuFactory() {

    companion object {
        /**
         * Shared with KEMessageGroupPlacardView.pressType, which is how a placard row is linked to
         * this factory.
         */
        const val PRESS_TYPE = "group_placard"
    }

    override fun pressType(): String {
        return PRESS_TYPE
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        // A new processor is returned on each call.
        return KGroupPlacardPressProcessor()
    }

    class KGroupPlacardPressProcessor : KIMMessageMenuProcessor() {
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> =
            arrayListOf(
                KIMReplyMenuItem,
                KIMRecallMenuItem,
            )
    }
}
