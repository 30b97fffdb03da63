/*
 * Binds the "kim-vote-card" message type to parsing its content as a KVoteMessage.
 */
package com.velberia.kim.sdk.vote.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem
import com.velberia.kim.sdk.vote.message.KVoteMessage

class VoteItem :
    KIMExpCustomParseMessageItem<KVoteMessage>(
        "kim-vote-card", KVoteMessage::class.java
    )
