/*
 * Loads service-desk chats for one assumer in a single pass instead of page by page.
 * loadLatestPage is the entry point, and clearPages and loadMorePage both route to it. It queues
 * loadChatsAwait on serialExecutor, which synchronously reads the cached chat list using
 * chatCondition. Only non-deleted service-desk chats are kept, and they go to the dispatcher under
 * the key "ALL"; a failure goes to onPostLoadError instead. Selection checks, first-page and
 * refresh requests, change notifications and cancelling are passed to a lazily built
 * ServiceDeskTypedLoader restricted to group chats, which reports to the same dispatcher.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.ChatType
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.utils.KIMCoreChatCondition
import com.velberia.kim.kit.api.isServiceDeskChat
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
 * 加载客服聊天
 */
class KServiceDeskChatPagingLoader(val assumerId: String, val chatMergingDispatcher: KBaseChatMergingDispatcher) :
    PageLoader {

    private val logTag = "KServiceDeskChatPagingLoader"
    private val chatTypes = listOf(ChatType.CHAT_TYPE_GROUP)
    /**
     * Built only on the first delegated call, and shares assumerId and chatMergingDispatcher, so
     * both loading paths feed one dispatcher.
     */
    private val typedLoader: ServiceDeskTypedLoader by lazy {
        ServiceDeskTypedLoader(assumerId, chatTypes, chatMergingDispatcher)
    }
    /**
     * The runner hands each runnable to the network IO pool, so the blocking cache request never
     * runs on the caller's thread.
     */
    private val serialExecutor: SerialExecutor = SerialExecutor { runnable ->
        ThreadManager.getInstance().networkIO().execute(runnable)
    }
    /**
     * Handed to the cache query. Results are still filtered again in loadChatsAwait by isDeleted
     * and isServiceDeskChat.
     */
    private val chatCondition: KIMCoreChatCondition = KIMCoreChatCondition().apply {
        removeDeleted = true
        removeDisband = true
        removeNoLastMsg = true
        targetChatTypes = setOf(2)
        targetBoxTypes = setOf(0)
    }

    override fun isLoading(): Boolean = true

    override fun hasMorePages(): Boolean = super.hasMorePages()

    override fun acceptsChat(chatId: String): Boolean {
        return typedLoader.acceptsChat(chatId)
    }

    /**
     * Nothing is emptied here; the whole list is simply loaded again.
     */
    override fun clearPages() {
        // 等同于刷新
        loadLatestPage()
    }

    override fun loadFirstPage() {
        typedLoader.loadFirstPage()
    }

    override fun loadLatestPage() {
        WLog.log(logTag, "loadChatsForServiceDesk($assumerId).")
        serialExecutor.executeAwait("loadChatsForServiceDesk($assumerId)", 10 * 1000) { latch ->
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
     * loadMore is ignored. Every request reloads the full list, so there is no incremental paging.
     */
    override fun loadMorePage(loadMore: Boolean) {
        clearPages()
    }

    override fun cancelLoad() {
        typedLoader.cancelLoad()
    }

    companion object {
        /**
         * Lives in the companion and takes the loader explicitly, so the body reads its state only
         * through that parameter.
         */
        private fun loadChatsAwait(loader: KServiceDeskChatPagingLoader, latch: CountDownLatch) {
            latch.use {
                val awaitTag = "${loader.logTag}#loadChatsForServiceDesk(${loader.assumerId})@${latch.hashCode()}"
                // The tag is paired with the start time. The success log subtracts .second from
                // the current time, so a start at 1000 and a log at 1250 reports 250ms.
                val costStart = awaitTag to System.currentTimeMillis()

                val result: MutableList<KIMCoreChat> = mutableListOf()
                WLog.log(loader.logTag, "loadChatsForServiceDesk(${loader.assumerId})@${latch.hashCode()}, start loading.")
                // Blocks until the cache call invokes the callback it, so the result is in hand
                // before the latch block ends.
                RequestUtil.syncRequest<List<KIMCoreChat>> {
                    KIMCoreGetChatListFromCache.getChatList(loader.assumerId, loader.chatCondition, it)
                }.also { res ->
                    if (res.isSuc) {
                        // A null result skips the loop, and an empty list is still dispatched as a
                        // success.
                        res.result?.forEach {
                            if (!it.isDeleted() && it.isServiceDeskChat()) {
                                result.add(it)
                            }
                        }
                        // "ALL" is the key under which the dispatcher receives this full
                        // replacement list, together with costStart.
                        loader.chatMergingDispatcher.onChatsLoaded("ALL", result, costStart)
                        WLog.log(loader.logTag, "loadChatsForServiceDesk(${loader.assumerId})@${latch.hashCode()}, success:${result.size}, cost:${System.currentTimeMillis() - costStart.second}ms.")
                    } else {
                        latch.use {
                            // A missing error code is reported as ErrorCode("UNKNOWN").
                            loader.chatMergingDispatcher.onPostLoadError("ALL", res.errorCode ?: ErrorCode("UNKNOWN"))
                        }
                    }
                }
            }
        }
    }

}
