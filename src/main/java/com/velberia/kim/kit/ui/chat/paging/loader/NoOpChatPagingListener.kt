/*
 * Supplies a page loader whose every call does nothing, for code that needs a loader but must
 * never fetch, refresh or clear chats.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader

class NoOpChatPagingListener : PageLoader {
    override fun loadFirstPage() {
    }

    override fun loadMorePage(loadMore: Boolean) {
    }

    override fun cancelLoad() {
    }

    override fun clearPages() {
    }

    /**
     * Returns true on every call, even though nothing is ever loaded.
     */
    override fun isLoading(): Boolean = true

    override fun loadLatestPage() {
    }

    override fun refreshPages() {
    }

    override fun onChatChanged(chatId: String) {
    }

    override fun onChatDeleted(chatId: String) {
    }

    override fun onChatsRemoved(chatIds: Collection<String>) {
    }

}
