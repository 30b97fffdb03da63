/*
 * Holds the event name recorded when a chat vote element is clicked.
 */
package com.velberia.kim.sdk.vote2.stat

object StatConst {
    const val EVENT_NAME_CHAT_VOTE_CLICK = "chat_vote_click"
}
