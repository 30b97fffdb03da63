/*
 * Supplies the list cell for vote messages. It inflates the vote chat item layout without
 * attaching it to the parent, wraps the binding in a KEMessageVoteView, and excludes these
 * messages from multi-select mode and forwarding.
 */
package com.velberia.kim.sdk.vote2.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.sdk.vote2.databinding.Vote2ChatItemLayoutBinding

class KEMessageVote2Cell : KIMExpMessageBaseCell<KEMessageVoteView, VoteItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageVoteView {
        val binding = Vote2ChatItemLayoutBinding.inflate(parent.inflater, parent, false)
        return KEMessageVoteView(binding)
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
