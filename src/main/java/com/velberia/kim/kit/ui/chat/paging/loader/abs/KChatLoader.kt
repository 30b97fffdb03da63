package com.velberia.kim.kit.ui.chat.paging.loader.abs

import app.chat.paging.isChatUnavailableError
import kim.chat.diff.KChatDiffUtil
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatPagingListener
import com.velberia.kim.kit.utils.concurrent.ChatKeyedSerialExecutor
import com.velberia.kim.kit.utils.concurrent.use
import com.velberia.kim.kit.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

class KChatLoader {

    companion object {

        /**
         * Keyed by assumer ID, then by listener. Both levels are concurrent maps because listeners
         * register and unregister while dispatches run on executor threads.
         */
        private val loaderMap = ConcurrentHashMap<String, ConcurrentHashMap<ChatPagingListener, PageLoader>>()

        /**
         * Keyed serial executor for chat operations.
         * Runs its tasks on the cached thread executor.
         */
        private val serialExecutor = ChatKeyedSerialExecutor { runnable ->
            ThreadManager.getInstance().cachedThreadExecutor()?.execute(runnable)
        }

        /**
         * Reloads the chat and dispatches it to the registered listeners. Uses keyed serial executor to ensure
         * operations with the same key are executed sequentially.
         *
         * @param tag The tag used in the trace id
         * @param assumerId The assumer ID
         * @param chatId The chat ID
         */
        @JvmStatic
        fun reloadChat(tag: String, assumerId: String, chatId: String) {
            // 使用 reloadChat(assumerId,chatId) 作为串行执行器的 key，确保同一个 chat 的操作串行执行
            val serialKey = "reloadChat($assumerId,$chatId)"
            // The keys differ between reload and load, so a reload and a load of the same chat are
            // not serialized against each other. Only repeated calls of the same kind are.
            serialExecutor.executeAwait(serialKey, serialKey, 10000) {
                // The block receives a latch that it must count down. runReloadChat does this
                // through use.
                runReloadChat(tag, assumerId, chatId, it)
            }
        }

        /**
         * Loads chat. Uses keyed serial executor to ensure
         * operations with the same key are executed sequentially.
         *
         * @param tag The tag used in the trace id
         * @param assumerId The assumer ID
         * @param chatId The chat ID
         */
        @JvmStatic
        fun loadChat(tag: String, assumerId: String, chatId: String) {
            // 使用 loadChat(assumerId,chatId) 作为串行执行器的 key，确保同一个 chat 的操作串行执行
            val serialKey = "loadChat($assumerId,$chatId)"
            serialExecutor.executeAwait(serialKey, serialKey, 10000) {
                runLoadChat(chatId, tag, assumerId, it)
            }
        }


        /**
         * Registers a paging listener with a page loader for a given assumer.
         *
         * @param assumerId The assumer ID to register the loader to
         * @param dispatcher The paging listener to be associated with the page loader
         * @param loader The page loader to be registered
         */
        @JvmStatic
        fun registerLoader(assumerId: String, dispatcher: ChatPagingListener, loader: PageLoader) {
            // The check is repeated under the lock so that two racing registrations cannot each
            // install a new inner map, which would drop the other's listener.
            if (!loaderMap.containsKey(assumerId)) {
                synchronized(loaderMap) {
                    if (!loaderMap.containsKey(assumerId)) {
                        loaderMap[assumerId] = ConcurrentHashMap()
                    }
                }
            }
            // Outer entries are never removed here, so the inner map exists by this point.
            loaderMap[assumerId]?.let {
                it[dispatcher] = loader
            }
        }

        /**
         * Unregisters a paging listener from the page loader map for a given assumer.
         *
         * @param dispatcher The paging listener to be unregistered
         */
        @JvmStatic
        fun unregisterLoader(assumerId: String, dispatcher: ChatPagingListener) {
            // The assumer's inner map stays in place even when it becomes empty.
            loaderMap[assumerId]?.remove(dispatcher)
        }

        /**
         * Executes the reloadChat(chatId) operation with proper latch management.
         * The latch is released after the operation completes.
         *
         * @param prefix The prefix for the trace id
         * @param assumerId The assumer ID
         * @param chatId The chat ID to reload
         * @param finishedSignal Latch to be counted down when operation completes
         */
        private fun runReloadChat(prefix: String, assumerId: String, chatId: String, finishedSignal: CountDownLatch) {
            // The early return@use below still leaves through use, so the latch is released on
            // every path.
            finishedSignal.use {
                // The latch hash tells apart runs that share the same serial key.
                val newPrefix = "$prefix#reloadChat($assumerId,$chatId)@${finishedSignal.hashCode()}"

                val startTime = System.currentTimeMillis()
                // This blocks the executor thread until getChat calls back. The caller is not
                // blocked by it.
                val syncResult = RequestUtil.syncRequest { kimCallback: IResultCallback<KIMCoreChat> ->
                    KIMCore.instance().getChat(assumerId, chatId, kimCallback)
                }
                if (syncResult.isSuc) {
                    // A successful result can still carry no chat. Nothing is dispatched then.
                    val kimCoreChat = syncResult.result as KIMCoreChat?
                    if (kimCoreChat == null) {
                        WLog.log("KChatLoader", "reloadChat($assumerId,$chatId), getChatOnSuccess unreadCount: chat is null return")
                        return@use
                    }
                    dispatchReloadedChat(newPrefix, assumerId, kimCoreChat, startTime)
                } else {
                    WLog.log(
                        "KChatLoader", "reloadChat($assumerId,$chatId), onError:${syncResult.errorCode}"
                    )
                }
            }
        }

        /**
         * Dispatches the reloaded chat to dispatcher listeners.
         *
         * @param prefix The trace id passed to the listeners
         * @param assumerId The assumer ID
         * @param comingChat The reloaded chat
         * @param startTime The start time of the operation
         */
        private fun dispatchReloadedChat(prefix: String, assumerId: String, comingChat: KIMCoreChat, startTime: Long) {
            val context = prefix to startTime
            val dispatcherMap = loaderMap[assumerId]
                ?.filterTo(mutableMapOf()) { it.value.acceptsChat(comingChat.chatId) }
            dispatcherMap?.let {
                // The list count is set to the number of receivers before any of them is notified.
                KChatDiffUtil.updateVerDiffCounter(comingChat, it.size)
                it.keys.forEach { dispatcher ->
                    dispatcher.onChatLoaded(comingChat, context)
                }
            }
        }


        /**
         * Executes the loadChat(chatId) operation with proper latch management.
         * The latch is released after the operation completes.
         *
         * @param chatId The chat ID to load
         * @param prefix The prefix for the trace id
         * @param assumerId The assumer ID
         * @param finishedSignal Latch to be counted down when operation completes
         */
        private fun runLoadChat(chatId: String, prefix: String, assumerId: String, finishedSignal: CountDownLatch) {
            finishedSignal.use {
                // -1001 / -1000 不请求会话，直接向所有接收方分发空列表
                if (chatId == "-1001" || chatId == "-1000") {
                    val startTime = System.currentTimeMillis()
                    val newPrefix = "$prefix#loadChat($assumerId,$chatId)@${finishedSignal.hashCode()}"

                    // A null chat skips the acceptsChat filter, so every listener of the assumer
                    // receives an empty list.
                    dispatchLoadedChat(newPrefix, assumerId, null, startTime)
                } else {
                    // 直接同步调用，串行执行器的 runnable 会在后台线程中执行
                    doLoadChat(prefix, assumerId, chatId)
                }

            }
        }

        /**
         * Dispatches the loaded chat to dispatcher listeners.
         *
         * @param traceId The trace id passed to the listeners
         * @param assumerId The assumer ID
         * @param comingChat The loaded chat, or null if not found
         * @param startTime The start time of the operation
         */
        private fun dispatchLoadedChat(traceId: String, assumerId: String, comingChat: KIMCoreChat?, startTime: Long) {
            val context = (traceId to startTime)
            val dispatcherMap = loaderMap[assumerId]
                ?.filterTo(mutableMapOf()) { comingChat == null || it.value.acceptsChat(comingChat.chatId) }
            dispatcherMap?.let {
                // chatList holds either the single chat or nothing. The count is updated only when
                // there is a chat.
                val chatList = comingChat?.apply {
                    KChatDiffUtil.updateVerDiffCounter(comingChat, dispatcherMap.size)
                }?.let { listOf(it) } ?: listOf()
                it.keys.forEach { dispatcher ->
                    dispatcher.onChatsLoaded("LOAD_CHAT", chatList, context)
                }
            }

        }

        /**
         * 通知该账号下所有分页接收方：指定会话已不可用。
         */
        private fun dispatchLoadEvent(assumerId: String, chatId: String, context: Pair<String, Long>) {
            // This ignores acceptsChat: every listener of the assumer is told the chat is cleared.
            loaderMap[assumerId]?.keys?.forEach {
                it.onChatsCleared(chatId, context)
            }
        }

        /**
         * 请求会话并分发给分页接收方；请求失败且会话不可用时通知接收方。
         */
        private fun doLoadChat(prefix: String, assumerId: String, chatId: String) {
            WLog.log("KChatLoader", "doLoadChat($assumerId,$chatId), enter")

            val startTime = System.currentTimeMillis()
            // Unlike the other trace ids, this one uses the start time rather than the latch hash.
            val newPrefix = "$prefix#doLoadChat($assumerId,$chatId)@$startTime"

            val result = RequestUtil.syncRequest { kimCallback: IResultCallback<KIMCoreChat> -> KIMCore.instance().getChat(assumerId, chatId, kimCallback) }
            if (result.isSuc) {
                val chat = result.result as KIMCoreChat?
                WLog.log(
                    "KChatLoader",
                    "doLoadChat($assumerId,$chatId),chatType:${chat?.chatType}, boxType:${chat?.boxType} getChatOnSuccess unreadCount:${chat?.unReadCount}, updateTime:${chat?.updateTime}, lastId:${chat?.lastMsg?.msgId} sendTime:${chat?.lastMsg?.sendTime}"
                )
                // A successful but null result reaches every listener as an empty LOAD_CHAT list.
                dispatchLoadedChat(newPrefix, assumerId, chat, startTime)
            } else {
                val errorCode = result.errorCode
                WLog.log(
                    "KChatLoader",
                    "[KIM], doLoadChat($assumerId), onError=${errorCode?.toString()}"
                )
                val errorCodeValue = errorCode?.code
                // Only chat-unavailable errors notify listeners. Any other failure is only logged.
                if (isChatUnavailableError(errorCodeValue)) {
                    dispatchLoadEvent(assumerId, chatId, newPrefix to startTime)
                }
            }
        }
    }
}
