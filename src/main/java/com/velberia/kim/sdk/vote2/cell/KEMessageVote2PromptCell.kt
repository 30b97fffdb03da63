/*
 * Supplies the list cell for vote prompt messages. It inflates the prompt layout without attaching
 * it to the parent and hands the binding to KEMessageVotePromptView, which does the text building,
 * and excludes prompts from multi-select mode and forwarding.
 */
package com.velberia.kim.sdk.vote2.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.sdk.vote2.databinding.Vote2ChatItemPromptLayoutBinding

class KEMessageVote2PromptCell : KIMExpMessageBaseCell<KEMessageVotePromptView, VotePromptItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageVotePromptView {
        val binding = Vote2ChatItemPromptLayoutBinding.inflate(parent.inflater, parent, false)
        return KEMessageVotePromptView(binding)
    }

    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        return false
    }

}
