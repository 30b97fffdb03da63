package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader

/**
 * Every load and change callback ignores its input, while isLoading always reports true.
 */
class NoOpChatPagingListener : PageLoader {
    override fun loadFirstPage() {
    }

    override fun loadMorePage(loadMore: Boolean) {
    }

    override fun cancelLoad() {
    }

    override fun clearPages() {
    }

    override val isLoading: Boolean
        get() = true

    override fun refresh() {
    }

    override fun release() {
    }

    override fun onChatChanged(chatId: String) {
    }

    override fun onChatDeleted(chatId: String) {
    }

    override fun onChatsRemoved(chatIds: Collection<String>) {
    }

}
