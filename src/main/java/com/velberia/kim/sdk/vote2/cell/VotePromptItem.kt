/*
 * Declares the list item keyed by "chat_vote_notify", the same key as
 * KEMessageVotePromptView.MSG_TYPE, with KVote2Message content.
 */
package com.velberia.kim.sdk.vote2.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpAppCustomMessageItem
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message

class VotePromptItem: KIMExpAppCustomMessageItem<KVote2Message>("chat_vote_notify", KVote2Message::class.java)
