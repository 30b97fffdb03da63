/*
 * Supplies the message menu for the "vote" press type: the factory reports that key and builds a
 * new KVotePressTypeProcessor on each newProcessor call. That processor limits the menu to reply
 * and recall, and passes every item click unchanged to the base class handler.
 */
package com.velberia.kim.sdk.vote2.message

import android.view.View

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem

class KEVote2PressTypeProcessorFactory : KIMExpMessageMenuFactory() {


    companion object {
        const val PRESS_TYPE_VOTE = "vote"
    }

    override fun pressType(): String {
        return PRESS_TYPE_VOTE
    }

    override fun newProcessor(): KIMMessageMenuProcessor {
        return KVotePressTypeProcessor()
    }

    class KVotePressTypeProcessor : KIMMessageMenuProcessor() {
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            // A new list is built on each call, so edits a caller makes to the returned
            // MutableList never carry over to later calls.
            return arrayListOf(
                KIMReplyMenuItem,
                KIMRecallMenuItem
            )
        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem,
            message: KIMCoreMessage,
            view: View,
            extData: Any?
        ): Boolean {
            return super.onMenuItemClick(menuItem, message, view, extData)
        }
    }
}
