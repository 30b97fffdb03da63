/*
 * Inherits all merging from KChatMergingDispatcher and overrides only the log tag used for its
 * messages.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher

import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState

class KMentionChatMergingDispatcher(
    assummerId: String,
    dispatcherProvider: ChatListViewState
) : KChatMergingDispatcher(
    assummerId, dispatcherProvider
) {
    override val logTag: String
        get() = "KMentionChatMergingDispatcher"
}
