package com.velberia.kim.kit.ui.chat.paging.loader.abs

/**
 * Contract used by KChatLoader. By default acceptsChat returns true, so a loader receives every
 * chat of its assumer, and hasMorePages reports false.
 */
interface PageLoader {

    /**
     * By default only one direction is loaded.
     */
    fun loadMorePage(bidirectional: Boolean = false)

    /**
     * Checks if the chat identified by the given [chatId] is acceptable by the page loader.
     *
     * @param chatId The unique identifier of the chat
     * @return `true` if the chat is accepted, `false` otherwise
     */
    fun acceptsChat(chatId: String): Boolean = true

    fun loadLatestPage()

    /**
     * Loads the first page.
     */
    fun loadFirstPage()

    fun refreshPages()

    /**
     * Checks if there are more pages.
     *
     * @return `true` if there are more pages, `false` otherwise
     */
    fun hasMorePages(): Boolean = false

    fun cancelLoad()

    fun isLoading(): Boolean

    fun onChatsRemoved(chatIds: Collection<String>)

    fun onChatChanged(chatId: String)

    fun clearPages()

    fun onChatDeleted(chatId: String)
}
