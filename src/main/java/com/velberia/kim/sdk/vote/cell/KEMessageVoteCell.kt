/*
 * Supplies the chat-list cell for vote messages. It inflates the vote item layout, detached from
 * the parent, into a KEMessageVoteView that shows VoteItem data. Forwarding and multi-select are
 * refused for every such row, whatever the item.
 */
package com.velberia.kim.sdk.vote.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.sdk.vote.databinding.VoteChatItemLayoutBinding

class KEMessageVoteCell : KIMExpMessageBaseCell<KEMessageVoteView,VoteItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageVoteView {
        return KEMessageVoteView(VoteChatItemLayoutBinding.inflate(parent.inflater, parent, false))
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean = false

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean = false
}
