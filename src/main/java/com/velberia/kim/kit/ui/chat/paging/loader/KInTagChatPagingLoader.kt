/*
 * Restricts paging to a fixed set of chat ids: onChatsRemoved stores the set, publishes it to the
 * merging dispatcher under "chatIds", and hands it to a lazily built KInTagDelegateLoader, which
 * does the actual loading. Change and delete events reach the delegate only for accepted ids.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader
import com.norvavio.woa.lib.wlog.WLog

/**
 * 按标签加载chat分页
 * 加载当前tag的所有会话（filter 方式）
 */
class KInTagChatPagingLoader(
    val assumerId: String,
    val chatMergingDispatcher: KBaseChatMergingDispatcher
) : PageLoader {

    private val logTag = "KInTagChatPagingLoader"

    private val loaderDelegate = lazy { KInTagDelegateLoader(assumerId, chatMergingDispatcher) }

    private val delegateLoader by loaderDelegate

    /**
     * Null until onChatsRemoved runs; while null, acceptsChat falls back to the interface default.
     */
    private var chatIdSet: Set<String>? = null

    override fun acceptsChat(chatId: String): Boolean {
        return chatIdSet?.contains(chatId) ?: super.acceptsChat(chatId)
    }

    override fun loadFirstPage() {
    }

    /**
     * Goes through clearPages and loadLatestPage, so it re-applies the stored id set rather than
     * fetching a further page.
     */
    override fun loadMorePage(force: Boolean) {
        clearPages()
    }

    override fun loadLatestPage() {
         // Does nothing until a set has been stored.
         chatIdSet?.let {
            onChatsRemoved(it)
        }
    }

    override fun clearPages() {
        loadLatestPage()
    }

    override fun onChatChanged(chatId: String) {
        if (acceptsChat(chatId)) {
            delegateLoader.onChatChanged(chatId)
        }
    }

    override fun onChatDeleted(chatId: String) {
        if (acceptsChat(chatId)) {
            delegateLoader.onChatDeleted(chatId)
        }
    }

    /**
     * 加载标签下的会话
     */
    override fun onChatsRemoved(chatIds: Collection<String>) {
        chatIdSet = chatIds.toSet()
        chatMergingDispatcher.putExtra("chatIds", chatIds.toSet())
        WLog.log(logTag, "loadChats, chatIds:${chatIds.size}")
        delegateLoader.onChatsRemoved(chatIds)
    }

    override fun cancelLoad() {
        // do nothing
    }

    override fun hasMorePages(): Boolean {
        return super.hasMorePages()
    }

    override fun refreshPages() {
        delegateLoader.refreshPages()
    }

    /**
     * Reports true unconditionally, whatever the delegate is doing.
     */
    override fun isLoading(): Boolean {
        return true
    }

}
