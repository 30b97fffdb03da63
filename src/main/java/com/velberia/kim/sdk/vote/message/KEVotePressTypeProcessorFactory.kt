/*
 * Supplies the long-press menu for messages whose press type is "vote". newProcessor builds a new
 * processor on each call, and that processor offers only the reply and recall items. Clicks on
 * those items go straight to the base menu handling, so the vote type changes which items are
 * offered but not what they do.
 */
package com.velberia.kim.sdk.vote.message

import android.view.View
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem

class KEVotePressTypeProcessorFactory : KIMExpMessageMenuFactory() {
    companion object {
        const val PRESS_TYPE_VOTE = "vote"
    }

    class KVotePressTypeProcessor : KIMMessageMenuProcessor() {
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            // The order of this list is the order the two items are offered in.
            return arrayListOf(KIMReplyMenuItem, KIMRecallMenuItem)
        }

        override fun onMenuItemClick(menuItem: KIMMessageMenuItem, message: KIMCoreMessage, view: View, extData: Any?): Boolean {
            return super.onMenuItemClick(menuItem, message, view, extData)
        }
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KVotePressTypeProcessor()
    }

    override fun pressType(): String {
        return PRESS_TYPE_VOTE
    }
}
