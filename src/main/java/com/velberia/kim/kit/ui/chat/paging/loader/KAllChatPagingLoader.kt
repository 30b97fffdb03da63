package com.velberia.kim.kit.ui.chat.paging.loader

import app.chat.paging.isVisibleInList
import com.velberia.kim.core.Constant
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.AbsChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.abs.ChatPageState
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.utils.request.RequestUtil
import com.velberia.kim.kit.utils.request.Result
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.LinkedList
import java.util.concurrent.locks.LockSupport

/**
 * chat page loader
 */
open class KAllChatPagingLoader(
    assumerId: String,
    chatMergingDispatcher: KBaseChatMergingDispatcher
) : AbsChatPagingLoader(assumerId, chatMergingDispatcher) {

    override val tag: String
        get() = "KAllChatPagingLoader"

    @Volatile
    private var loadingMorePage: Boolean = false

    @Volatile
    private var preloading = false

    override fun fetchRecentPage(
        nextPageParam: KIMCoreChatPageParam,
        kLoadMoreState: ChatPageState
    ): Result<KIMCoreMoreChats?> {
        WLog.log(
            tag,
            "onLoadRecentPages($assumerId,all), loading page:$nextPageParam."
        )
        return fetchPage(nextPageParam, kLoadMoreState)
    }

    override fun loadLatestPage() {
        super.loadLatestPage()
    }

    override fun fetchPage(
        nextPageParam: KIMCoreChatPageParam,
        kLoadMoreState: ChatPageState
    ): Result<KIMCoreMoreChats?> {
        WLog.log(
            tag,
            "onLoadMore($assumerId,all), loading page:$nextPageParam."
        )
        return if (assumerId.isNotEmpty()) {
            RequestUtil.syncRequest<KIMCoreMoreChats?> {
                KIMCore.instance().loadMoreHistoryChats(assumerId, nextPageParam, it)
            }
        } else {
            RequestUtil.syncRequest<KIMCoreMoreChats?> {
                KIMCore.instance().loadMoreHistoryChatsByLocalWithStateFilter(
                    assumerId,
                    nextPageParam,
                    listOf(Constant.ChatStateEnum.DISMISS, Constant.ChatStateEnum.DELETE),
                    it
                )
            }
        }
    }

    override fun loadFirstPage() {
        if (preloading) {
            WLog.log(
                tag,
                "preloadFirstPage($assumerId) running already."
            )
            return
        }
        preloading = true
        WLog.log(
            tag,
            "preloadFirstPage($assumerId) begin."
        )
        ThreadManager.getInstance().networkIO().execute {
            var failureCount = 0
            while (failureCount < 30) {
                val beginTime = System.currentTimeMillis()
                val traceId = Pair(
                    "$tag#preloadFirstPage($assumerId)", beginTime
                )
                val result = RequestUtil.syncRequest<List<KIMCoreChat>?> {
                    KIMCore.instance().getChatList(
                        assumerId, 30, 0, it
                    )
                }
                if (result.isSuc && !result.result.isNullOrEmpty()) {
                    WLog.log(
                        tag,
                        "[KIM], preloadFirstPage($assumerId), " +
                                "getChatListFirstPage list size:${result.result?.size}, failureCount:$failureCount, cost:${System.currentTimeMillis() - beginTime}"
                    )
                    chatMergingDispatcher.onComingChats(
                        result.result!!,
                        traceId
                    )
                    break
                } else if (result.isSuc) {
                    WLog.log(
                        tag,
                        "preloadFirstPage($assumerId) result is null, failureCount:$failureCount"
                    )
                }
                ++failureCount
                WLog.log(
                    tag,
                    "preloadFirstPage($assumerId), errorCode:${result.errorCode}, failureCount:$failureCount"
                )
                LockSupport.parkUntil(System.currentTimeMillis() + 100L)
                WLog.log(
                    tag,
                    "preloadFirstPage($assumerId), parkUtil done, retry:$failureCount"
                )
                if (!loadMoreState.isFirstPage()) {
                    WLog.log(
                        tag,
                        "preloadFirstPage($assumerId), loadMorePage first page done, break."
                    )
                    break
                }
            }
            preloading = false
            WLog.log(
                tag,
                "preloadFirstPage($assumerId), finished with failureCount:$failureCount."
            )
        }
    }

    /**
     * 往上再加载一批页
     */
    override fun cancelLoad() {
        if (loadingMorePage) {
            WLog.log(
                tag,
                "loadMorePageUntilHitUnread($assumerId), already running, ignore."
            )
            return
        }
        if (loadMoreState.isLastPage() || loadMoreState.isPendingSynced()) {
            WLog.log(
                tag,
                "loadMorePageUntilHitUnread($assumerId), pre check no more or loading, ignore."
            )
            return
        }
        ThreadManager.getInstance().networkIO().execute {
            if (loadingMorePage) {
                WLog.log(
                    tag,
                    "loadMorePageUntilHitUnread($assumerId), already running, ignore."
                )
                return@execute
            }
            loadingMorePage = true
            chatMergingDispatcher.updatePaginationState {
                KBaseChatListViewModel.PaginationState(
                    true, false, "LOAD_MORE_UNTIL_HIT_UNREAD"
                )
            }
            try {
                val resultStatus = LinkedList<String>()
                // 累计返回的消息，一次性提交
                val allComingChats = ArrayList<KIMCoreChat>()
                var traceId: Pair<String, Long>? = null
                do {
                    if (loadMoreState.isLastPage()) {
                        WLog.log(
                            tag,
                            "loadMorePageUntilHitUnread($assumerId), no more chats."
                        )
                        break
                    }

                    if (loadMoreState.isPendingSynced()) {
                        WLog.log(
                            tag,
                            "loadMorePageUntilHitUnread($assumerId), any other task loading, await."
                        )
                        loadMoreState.awaitLoadMore()
                        WLog.log(
                            tag,
                            "loadMorePageUntilHitUnread($assumerId), await done, try our task."
                        )
                    }
                    if (loadMoreState.isFinished()) {
                        WLog.log(
                            tag,
                            "loadMorePageUntilHitUnread($assumerId), kLoadMoreState reset."
                        )
                        break
                    }

                    val nextPage = buildPageParam(loadMoreState)
                    WLog.log(
                        tag,
                        "loadMorePageUntilHitUnread($assumerId), start loading page:$nextPage."
                    )

                    if (traceId == null) {
                        traceId = Pair(
                            tag + "#loadMorePageUntilHitUnread($assumerId)@" + nextPage.hashCode(),
                            System.currentTimeMillis()
                        )
                    }

                    val result = fetchPage(nextPage, loadMoreState)
                    if (!result.isSuc) {
                        resultStatus.add("failed")
                        WLog.log(
                            tag,
                            "loadMorePageUntilHitUnread($assumerId), result failed:${result.errorCode}, break"
                        )
                        break
                    } else {
                        resultStatus.add("success")
                    }

                    val kimCoreMoreChats = result.result
                    if (kimCoreMoreChats == null) {
                        WLog.log(
                            tag,
                            "loadMorePageUntilHitUnread($assumerId), kimCoreMoreChats null, break"
                        )
                        break
                    }

                    allComingChats.addAll(kimCoreMoreChats.chatList)

                    loadMoreState.updatePageParam(kimCoreMoreChats.nextPageParam)
                    loadMoreState.resetPendingLoad()

                    // 命中未读消息
                    val unreadChat = kimCoreMoreChats.chatList.find { coreChat ->
                        coreChat.unReadCount > 0 && isVisibleInList(
                            coreChat
                        )
                    }
                    if (unreadChat != null) {
                        WLog.log(
                            tag,
                            "loadMorePageUntilHitUnread($assumerId), hit unreadChat:${unreadChat.chatId},unreadCount:${unreadChat.unReadCount}, break"
                        )
                        break
                    }
                } while (true)
                if (allComingChats.isNotEmpty() && traceId != null) {
                    // 提交所有页聚合结果
                    chatMergingDispatcher.onChatsLoaded(
                        "LOAD_MORE_UNTIL_HIT_UNREAD",
                        allComingChats,
                        traceId
                    )
                }
                WLog.log(
                    tag,
                    "loadMorePageUntilHitUnread($assumerId), exit, " +
                            "allComingChats:${allComingChats.size},resultStatus:$resultStatus"
                )
            } finally {
                loadingMorePage = false
                chatMergingDispatcher.updatePaginationState {
                    KBaseChatListViewModel.PaginationState(
                        false,
                        loadMoreState.isLastPage(),
                        "LOAD_MORE_UNTIL_HIT_UNREAD"
                    )
                }
            }
        }
    }

    override fun refreshPages() {
        // 会话全刷新
        loadMoreState.markFinished()
    }

    override fun hasMorePages(): Boolean {
        return loadingMorePage
    }
}
