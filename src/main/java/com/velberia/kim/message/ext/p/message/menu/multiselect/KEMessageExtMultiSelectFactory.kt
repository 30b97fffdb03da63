/*
 * Supplies the same three multi-select actions for every chat, forward, collect and save-notes, as
 * a fresh list on each call, whatever the chat id.
 */
package com.velberia.kim.message.ext.p.message.menu.multiselect

import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFactory
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun

class KEMessageExtMultiSelectFactory : KIMExpMultiSelectFactory() {
    override fun newMultiSelectFun(chatId: String): MutableList<KIMExpMultiSelectFun> {
        return arrayListOf(
            KMultiSelectForward(),
            KMultiSelectCollect(),
            KMultiSelectSaveNotes()
        )
    }
}
