package com.velberia.kim.sdk.vote2.stat

import androidx.annotation.StringDef

/**
 * Where a vote detail page was opened from, as statGotoVoteDetail reports it.
 */
@StringDef(ChatVoteFrom.MSG_LIST_VOTING_CARD, ChatVoteFrom.MSG_LIST_VOTING_NOTES)
@Retention(AnnotationRetention.SOURCE)
annotation class ChatVoteFrom {
    companion object {
        const val MSG_LIST_VOTING_CARD = "msglistvotingcard"
        const val MSG_LIST_VOTING_NOTES = "msglistvotingnotes"
    }
}
