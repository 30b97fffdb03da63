/*
 * Names the event that is reported when a group vote is clicked.
 */
package com.velberia.kim.sdk.vote.stat

object StatConst {
    const val EVENT_NAME_CHAT_VOTE_CLICK = "chat_vote_click"
}
