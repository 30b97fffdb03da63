/*
 * Supplies the chat-list cell for vote prompt messages. It inflates the prompt layout, detached
 * from the parent, into a KEMessageVotePromptView that shows VotePromptItem data. Like the vote
 * cell, it refuses forwarding and multi-select for every row, whatever the item.
 */
package com.velberia.kim.sdk.vote.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.sdk.vote.databinding.VoteChatItemPromptLayoutBinding

class KEMessageVotePromptCell : KIMExpMessageBaseCell<KEMessageVotePromptView,VotePromptItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageVotePromptView {
        return KEMessageVotePromptView(VoteChatItemPromptLayoutBinding.inflate(parent.inflater, parent, false))
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean = false

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean = false

}
