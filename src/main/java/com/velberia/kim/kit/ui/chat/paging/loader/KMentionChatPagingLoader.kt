/*
 * Collects group chats that carry mentions and hands them to a merging dispatcher as one batch.
 * Each load runs through a SerialExecutor on the network IO pool. It first takes matching chats
 * from the cache, then fetches by ID the chats the mention repository lists. It sends the combined
 * list onward with a label and start time. Acceptance checks, change, deletion and removal events,
 * and refreshes go to a lazily built typed loader. First load and clearing both rerun the full
 * load.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.ChatType
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.utils.KIMCoreChatCondition
import com.velberia.kim.kit.core.KIMCoreGetChatListFromCache
import com.velberia.kim.kit.info.KMentionRepository
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader
import com.velberia.kim.kit.utils.concurrent.SerialExecutor
import com.velberia.kim.kit.utils.concurrent.use
import com.velberia.kim.kit.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog

class KMentionChatPagingLoader(
    val assumerId: String,
    val chatMergingDispatcher: KBaseChatMergingDispatcher,
) : PageLoader {
    private val logTag: String = "KMentionChatPagingLoader"

    private val chatTypes: List<ChatType> = listOf(ChatType.CHAT_TYPE_GROUP)

    /**
     * The cache query drops deleted, disbanded and message-less chats and keeps only the listed
     * mention, chat-type and box-type codes.
     */
    private val condition = KIMCoreChatCondition().also {
        it.removeDeleted = true
        it.removeDisband = true
        it.removeNoLastMsg = true
        it.targetMentions = setOf(2, 3)
        it.targetChatTypes = setOf(2)
        it.targetBoxTypes = setOf(0)
    }

    /**
     * Built on the first forwarded call, with the same user, group-only chat types and dispatcher
     * as this loader.
     */
    private val typedLoader by lazy { MentionChatTypedLoader(assumerId, chatTypes, chatMergingDispatcher) }

    private val executor = SerialExecutor { ThreadManager.getInstance().networkIO().execute(it) }

    override fun cancelLoad() {
    }

    override fun isLoading(): Boolean = true

    override fun acceptsChat(chatId: String): Boolean {
        return typedLoader.acceptsChat(chatId)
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

    override fun loadFirstPage() {
        loadLatestPage()
    }

    override fun loadLatestPage() {
        WLog.log(logTag, "loadChatsForMention($assumerId).")

        // The latch's hashCode tags every log line of one run, so lines from overlapping runs can
        // be told apart.
        executor.executeAwait("loadChatsForMention($assumerId)", 10000L) { countDownLatch ->
            countDownLatch.use {
                // Pairs a run label with the start time; every logged cost is measured from its
                // second element, and the pair travels to the dispatcher.
                val fullFrom = logTag + "#loadChatsForMention(${assumerId})@${countDownLatch.hashCode()}" to System.currentTimeMillis()
                val allMentionChats = arrayListOf<KIMCoreChat>()
                WLog.log(logTag, "loadChatsForMention(${assumerId})@${countDownLatch.hashCode()}, start loading.")

                // Unread group chats with mentions, taken from the cache
                RequestUtil.syncRequest<List<KIMCoreChat>> {
                    KIMCoreGetChatListFromCache.getChatList(assumerId, condition, it)
                }.let { res ->
                    if (res.isSuc) {
                        // A failed request adds nothing and is not logged, so the batch can come
                        // from one source only.
                        res.result?.let { allMentionChats.addAll(it) }
                        WLog.log(logTag, "loadChatsForMention(${assumerId})@${countDownLatch.hashCode()}, unread success:${allMentionChats.size}, now cost:${System.currentTimeMillis() - fullFrom.second}ms.")
                    }
                }

                // Already-read chats that still have mentions
                val readChatIds = KMentionRepository.getInstance().getMentionChatIds()
                // These results are appended after the cached ones without removing duplicates, so
                // a chat present in both sources appears twice.
                RequestUtil.syncRequest<List<KIMCoreChat>> {
                    KIMCore.instance().getBatchChat(assumerId, readChatIds, it)
                }.let { res ->
                    if (res.isSuc) {
                        res.result?.let { allMentionChats.addAll(it) }
                        WLog.log(logTag, "loadChatsForMention(${assumerId})@${countDownLatch.hashCode()}, read success:${res.result?.size}, now cost:${System.currentTimeMillis() - fullFrom.second}ms.")

                    }
                }

                WLog.log(logTag, "loadChatsForMention(${assumerId})@${countDownLatch.hashCode()}, loading done, allMentionChats:${allMentionChats.size}, now cost:${System.currentTimeMillis() - fullFrom.second}ms.")

                // Called even when both requests failed, in which case the dispatcher receives an
                // empty list under the "ALL" key.
                chatMergingDispatcher.onChatsLoaded("ALL", allMentionChats, fullFrom)
            }
        }
    }

    override fun loadMorePage(bidirectional: Boolean) {
    }

    override fun refreshPages() {
        typedLoader.refreshPages()
    }

    override fun clearPages() {
        // Clearing reloads the whole mention set rather than leaving it empty.
        loadLatestPage()
    }
}
