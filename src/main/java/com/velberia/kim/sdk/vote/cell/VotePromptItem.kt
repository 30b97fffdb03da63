/*
 * Binds the "kim-vote-prompt" message type to parsing its content as a KVoteMessage as well.
 */
package com.velberia.kim.sdk.vote.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem
import com.velberia.kim.sdk.vote.message.KVoteMessage

class VotePromptItem :
    KIMExpCustomParseMessageItem<KVoteMessage>(
        "kim-vote-prompt", KVoteMessage::class.java
    )
