/*
 * Loads stick (pinned) chats for one assumer as a single full list. loadLatestPage, which
 * clearPages and loadMorePage also call, queues loadChatsAwait on serialExecutor running on the
 * network IO pool. That method synchronously fetches getStickChatList from the cache and passes
 * the result unfiltered to the dispatcher under "ALL". Selection, refresh and change notifications
 * go to a lazily built StickTypedLoader. loadFirstPage and cancelLoad do nothing here.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.utils.KIMCoreChatCondition
import com.velberia.kim.kit.core.KIMCoreGetChatListFromCache
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader
import com.velberia.kim.kit.utils.concurrent.SerialExecutor
import com.velberia.kim.kit.utils.concurrent.use
import com.velberia.kim.kit.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

/**
 * 加载置顶聊天
 */
class KStickChatPagingLoader(val assumerId: String, val chatMergingDispatcher: KBaseChatMergingDispatcher) :
    PageLoader {

    private val logTag = "KStickChatPagingLoader"
    /**
     * Created on first use with the same assumerId and dispatcher, so its updates reach the same
     * dispatcher as the full-list load.
     */
    private val typedLoader: StickTypedLoader by lazy {
        StickTypedLoader(assumerId, chatMergingDispatcher)
    }
    private val serialExecutor: SerialExecutor = SerialExecutor { runnable ->
        ThreadManager.getInstance().networkIO().execute(runnable)
    }

    init {
        KIMCoreChatCondition().apply {
            removeDeleted = true
            removeDisband = true
            removeNoLastMsg = true
            filterStick = true
        }
    }

    override fun acceptsChat(chatId: String): Boolean {
        return typedLoader.acceptsChat(chatId)
    }

    override fun hasMorePages(): Boolean = super.hasMorePages()

    override fun clearPages() {
        // 等同于刷新
        loadLatestPage()
    }

    override fun loadFirstPage() {
    }

    /**
     * The only path that actually fetches stick chats; every reload in this class ends here.
     */
    override fun loadLatestPage() {
        WLog.log(logTag, "loadChatsForStick($assumerId).")
        serialExecutor.executeAwait("loadChatsForStick($assumerId)", 10 * 1000) { latch ->
            loadChatsAwait(this, latch)
        }
    }

    override fun refreshPages() {
        typedLoader.refreshPages()
    }

    override fun onChatChanged(chatId: String) {
        typedLoader.onChatChanged(chatId)
    }

    override fun onChatDeleted(chatId: String) {
        typedLoader.onChatDeleted(chatId)
    }

    override fun onChatsRemoved(chatIds: Collection<String>) {
        typedLoader.onChatsRemoved(chatIds)
    }

    /**
     * loadMore is ignored; each call reloads the whole stick list.
     */
    override fun loadMorePage(loadMore: Boolean) {
        clearPages()
    }

    override fun cancelLoad() {

    }

    override fun isLoading(): Boolean = true

    companion object {
        private fun loadChatsAwait(loader: KStickChatPagingLoader, latch: CountDownLatch) {
            latch.use {
                val awaitTag = "${loader.logTag}#loadChatsForStick(${loader.assumerId})@${latch.hashCode()}"
                val costStart = awaitTag to System.currentTimeMillis()
                WLog.log(loader.logTag, "loadChatsForStick(${loader.assumerId})@${latch.hashCode()}, start loading.")
                // Waits for the callback from the cache read before continuing, so the dispatch
                // below happens inside the latch block.
                RequestUtil.syncRequest<List<KIMCoreChat>> {
                    KIMCoreGetChatListFromCache.getStickChatList(loader.assumerId,it)
                }.also { res ->
                    if (res.isSuc) {
                        // Unlike the service-desk loader, no filtering happens here. A null result
                        // is sent as an empty list.
                        loader.chatMergingDispatcher.onChatsLoaded("ALL", res.result ?: emptyList(), costStart)
                        // When the result is null, the count prints as null even though an empty
                        // list was dispatched.
                        WLog.log(loader.logTag, "loadChatsForStick(${loader.assumerId})@${latch.hashCode()}, success:${res.result?.size}, cost:${System.currentTimeMillis() - costStart.second}ms.")
                    } else {
                        // A missing error code falls back to ErrorCode("UNKNOWN").
                        loader.chatMergingDispatcher.onPostLoadError("ALL", res.errorCode ?: ErrorCode("UNKNOWN"))
                    }
                }
            }
        }
    }


}
