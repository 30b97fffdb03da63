/*
 * Declares the list item keyed by "chat_vote_create", with its content typed as KVote2Message.
 */
package com.velberia.kim.sdk.vote2.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpAppCustomMessageItem
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message

class VoteItem: KIMExpAppCustomMessageItem<KVote2Message>(
    "chat_vote_create", KVote2Message::class.java)
