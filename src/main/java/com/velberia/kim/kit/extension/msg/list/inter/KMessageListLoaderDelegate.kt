package com.velberia.kim.kit.extension.msg.list.inter

/**
 * Takes over loading a chat's message list while its filter is on (for example the card-message assistant);
 * otherwise the list's view model loads it.
 */
interface KMessageListLoaderDelegate {

    /** Whether the delegate's filter is on, so it loads the messages. */
    fun isFilerState(): Boolean

    fun loadFirstPageMessages()

    fun loadMoreMessages()

    /** Releases what the delegate holds when the page goes away. */
    fun clear()
}
