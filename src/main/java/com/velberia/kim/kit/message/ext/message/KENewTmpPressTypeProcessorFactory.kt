/*
 * Supplies the long-press menu for the "new_tmp" press type. The factory returns that key and a
 * new processor on each call, and the processor offers Reply as its only item, leaving click
 * handling to the base processor.
 */
package com.velberia.kim.kit.message.ext.message

import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem

class KENewTmpPressTypeProcessorFactory: KIMExpMessageMenuFactory() {

    companion object {
        const val NEW_TMP_PRESS_TYPE = "new_tmp"
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KNewTmpPressTypeProcessor()
    }

    override fun pressType(): String {
        return NEW_TMP_PRESS_TYPE
    }

    class KNewTmpPressTypeProcessor : KIMMessageMenuProcessor() {

        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            return arrayListOf(
                KIMReplyMenuItem
            )
        }
    }

}
