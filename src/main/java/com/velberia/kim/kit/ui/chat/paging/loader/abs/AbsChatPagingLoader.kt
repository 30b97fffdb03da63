/*
 * Loads pages of chats through the subclass's fetchPage and fetchRecentPage and hands each loaded
 * batch to chatMergingDispatcher.onChatsLoaded under a source label such as LOAD_MORE,
 * LOAD_RECENT_PAGES, ALL or BATCH_IDS, reporting load failures through onPostLoadError. clearPages
 * runs a recent-chat refresh on a serial executor, walking pages until the next page is no newer
 * than the newest local chat. loadLatestPage re-fetches as many 100-chat pages as the list
 * currently holds, on the network IO pool. loadMorePage continues from the shared loadMoreState
 * and keeps fetching while too few of the fetched chats would be shown. Paging state lives in
 * ChatPageState objects: buildPageParam sets their page param and pending param, and after each
 * result the code advances the param with updatePageParam and clears the pending mark with
 * resetPendingLoad.
 */
package com.velberia.kim.kit.ui.chat.paging.loader.abs

import app.chat.paging.hasValidLastMsg
import app.chat.paging.isSameChatAsLastMsg
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.utils.concurrent.SerialExecutor
import com.velberia.kim.kit.utils.concurrent.use
import com.velberia.kim.kit.utils.request.Result
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.locks.LockSupport

abstract class AbsChatPagingLoader(
    val assumerId: String,
    val chatMergingDispatcher: KBaseChatMergingDispatcher
) : PageLoader {

    companion object {
        private val logTag = "KChatPagingManager"
    }

    /**
     * Prefix for every log line here, and the tag handed to KChatLoader.
     */
    abstract val tag: String

    /**
     * Guards loadLatestPage: while a run is in progress, further calls return at once;
     * runLoadChats clears it in its finally block.
     */
    @Volatile
    private var loadChatsRunning = false

    /**
     * Runs queued tasks one after another on the cached thread pool; when cachedThreadExecutor()
     * returns null, the task is not executed.
     */
    private val serialExecutor = SerialExecutor(::runOnCachedThread)

    private fun runOnCachedThread(task: Runnable) {
        ThreadManager.getInstance().cachedThreadExecutor()?.execute(task)
    }

    /**
     * Shared paging state for loadMorePage; runLoadChats waits on it and reads its loaded page
     * count.
     */
    protected val loadMoreState = ChatPageState()

    /**
     * Gives subclasses the same serial executor that clearPages queues onto, so their tasks are
     * ordered with the refresh.
     */
    protected val taskExecutor: SerialExecutor
        get() = serialExecutor

    /**
     * Reports whether loadMoreState has a next page, logging the value each time.
     */
    override fun isLoading(): Boolean =
        loadMoreState.hasNextPage().also { next ->
            WLog.log(tag, "hasLoadMorePageEver:$next")
        }

    override fun loadFirstPage() {}

    override fun cancelLoad() {}

    /*加载单页逻辑*/
    protected abstract fun fetchPage(
        pageParam: KIMCoreChatPageParam,
        loadMoreState: ChatPageState
    ): Result<out KIMCoreMoreChats?>

    /*本地缓存了多页之后，刷新逻辑*/
    protected abstract fun fetchRecentPage(
        pageParam: KIMCoreChatPageParam,
        loadMoreState: ChatPageState
    ): Result<out KIMCoreMoreChats?>

    /**
     * Queues a recent-chat refresh on the serial executor and blocks until it runs; the latch is
     * released by use when the block finishes, on every exit path.
     */
    override fun clearPages() {
        val pendingBeginTime = System.currentTimeMillis()
        /**
         * 从网络分页加载最近的会话并合并到本地会话列表，
         * 直到下一页的时间不大于本地最大会话更新时间。
         * */
        taskExecutor.executeAwait(
            "loadRecentChats($assumerId)",
            10000L,
        ) { countDownLatch ->
            countDownLatch.use {
                WLog.log(tag, "loadRecentChats($assumerId), pending time:${System.currentTimeMillis() - pendingBeginTime}")

                // With no local chats the bound is Long.MAX_VALUE, so the nextTime check below
                // never passes and exactly one page is loaded.
                val localMaxChatUpdateTime = chatMergingDispatcher.findLocalMaxChatUpdateTime()
                    ?: Long.MAX_VALUE
                // The first refresh page is built with 10 where the other paths use 100.
                val initPageParams: KIMCoreChatPageParam? =
                    KIMCoreChatPageParam(
                        10,
                        0,
                        true
                    )
                // A local state starting with the same param as page and pending param, so the
                // refresh never moves loadMoreState.
                val pageState = ChatPageState(
                    initPageParams, initPageParams
                )

                // Starts at 0 so that a failure is retried at most once; after the increment the
                // next failure breaks.
                var failureRetryCounter = 0
                while (true) {
                    val pageParams = pageState.pageParam
                    if (pageParams == null) {
                        WLog.log(
                            tag, "loadRecentChats($assumerId)," +
                                    "localMaxChatUpdateTime:$localMaxChatUpdateTime," +
                                    "nextPageParam is null."
                        )
                        break
                    }

                    // Label plus start time, passed with the dispatched chats.
                    val signalTime = "$tag#loadRecentChats($assumerId)@${countDownLatch.hashCode()}" to System.currentTimeMillis()
                    val result =  fetchRecentPage(pageParams, pageState)
                    if (result.isSuc) {
                        val moreChats = result.result
                        // With no page data there is no next page param, so the refresh ends.
                        if (moreChats == null) {
                            WLog.log(
                                tag, "loadRecentChats($assumerId)," +
                                        "localMaxChatUpdateTime:$localMaxChatUpdateTime," +
                                        "moreChats result null."
                            )
                            pageState.resetPendingLoad()
                            break
                        }

                        // The param is advanced and the pending mark cleared before dispatch, so
                        // the loop condition reads the new param.
                        pageState.updatePageParam(moreChats.nextPageParam)
                        pageState.resetPendingLoad()
                        dispatchRecentPages(moreChats, signalTime)

                        // Keep paging while the next page is newer than the newest local chat:
                        // with a local max of 5000, nextTime 6000 loads another page, 4000 stops.
                        if (moreChats.nextPageParam.nextTime > localMaxChatUpdateTime) {
                            WLog.log(
                                tag, "loadRecentChats($assumerId),"
                                        + "localMaxChatUpdateTime:$localMaxChatUpdateTime,"
                                        + "load next page:${pageState.pageParam}."
                            )
                            continue
                        }

                        WLog.log(
                            tag, "loadRecentChats($assumerId)," +
                                    "localMaxChatUpdateTime:$localMaxChatUpdateTime," +
                                    " no more chats."
                        )
                        break
                    } else {
                        // On failure, retry only when nothing else waits on the serial executor,
                        // so queued work is never held up by retries.
                        pageState.resetPendingLoad()
                        val taskCount = taskExecutor.remainedTaskCount()
                        WLog.log(
                            tag,
                            "loadRecentChats($assumerId), failed:${result.errorCode},"
                                    + "taskCount:${taskCount},"
                                    + "failureRetryCounter:${failureRetryCounter}."
                        )
                        if (taskCount == 0 && failureRetryCounter <= 0) {
                            // parkUntil takes an absolute epoch-millis deadline, so this waits
                            // about one second unless woken earlier.
                            LockSupport.parkUntil(System.currentTimeMillis() + 1000)
                            val taskCountNew = taskExecutor.remainedTaskCount()
                            // A task queued during the wait ends the retry so that task can run.
                            if (taskCountNew == 0) {
                                failureRetryCounter++
                                continue
                            }
                            WLog.log(
                                tag,
                                "loadRecentChats($assumerId), retry action break, cause taskCount:${taskCountNew}."
                            )
                        }
                        break
                    }
                }
            }
        }
    }

    override fun refreshPages() {
        // Drops the tasks still queued on the serial executor.
        taskExecutor.clearTasks()
    }

    override fun onChatDeleted(chatId: String) {
        if (acceptsChat(chatId)) {
            KChatLoader.loadChat(tag, assumerId, chatId)
        }
    }

    override fun loadLatestPage() {
        if (loadChatsRunning) {
            WLog.log(tag, "loadChats($assumerId), isLoadChatsRunning true, ignore.")
            return
        }

        // The read and write of the flag are separate steps on the caller's thread.
        loadChatsRunning = true
        val pageState = ChatPageState()
        // A fresh ChatPageState is used, so this reload does not change loadMoreState's page
        // param.
        ThreadManager.getInstance().networkIO().execute {
            runLoadChats(pageState)
        }
    }

    private fun runLoadChats(pageState: ChatPageState) {
        try {
            // If a load-more page is in flight, wait for it before reading loadMoreState's page
            // count.
            if (loadMoreState.isPendingSynced()) {
                WLog.log(tag, "loadChats($assumerId), any other task loading, await.")
                loadMoreState.awaitLoadMore()
                WLog.log(tag, "loadChats($assumerId), await done, try our task.")
            }

            var chatsSize = loadMoreState.loadedPageCount

            WLog.log(tag, "loadChats($assumerId), currLoadedPageCount:$chatsSize.")
            // Nothing has been loaded by paging yet, so there is nothing to reload; the finally
            // still clears the flag.
            if (chatsSize <= 0) return
            val chatListSize = chatMergingDispatcher.dispatcherProvider.state?.chats?.size ?: 0
            // Rounds the current list size up to 100-chat pages: 250 chats give 2, then 3 after
            // the remainder check; 0 chats give 0 and the loop is skipped.
            var currLoadedPageCount = chatListSize / 100
            if (chatListSize % 100 > 0) {
                currLoadedPageCount++
            }
            val signalTime = "loadChats($assumerId)" to System.currentTimeMillis()
            WLog.log(
                tag,
                "loadChats($assumerId), curChatListSize:$chatListSize currLoadedPageCountNew:${currLoadedPageCount}."
            )

            // byUser true forces a fresh first page instead of continuing from pageState.
            var pageParam = buildPageParam(pageState, true)
            var kimCoreMoreChats: KIMCoreMoreChats?

            val allComingChats = ArrayList<KIMCoreChat>(100 * currLoadedPageCount)
            while (currLoadedPageCount > 0) {
                WLog.log(
                    tag, "loadChats($assumerId)," +
                            " currLoadedPageCount:$currLoadedPageCount," +
                            " start loading page:$pageParam."
                )

                val result = fetchPage(pageParam, pageState)
                if(!result.isSuc) {
                    WLog.log(
                        tag, "loadChats($assumerId), onLoadMore#$currLoadedPageCount failed, error:${result.errorCode}, break."
                    )
                    pageState.resetPendingLoad()
                    // Chats gathered before the failure are still dispatched below under ALL.
                    break
                }

                kimCoreMoreChats = result.result
                WLog.log(
                    tag, "loadChats($assumerId), onLoadMore#${currLoadedPageCount} success, chats:${kimCoreMoreChats?.chatList?.size}."
                )
                // A null page leaves the param unchanged, so the next iteration requests the same
                // page while the counter still drops.
                if (kimCoreMoreChats != null) {
                    allComingChats.addAll(kimCoreMoreChats.chatList)
                    pageState.updatePageParam(kimCoreMoreChats.nextPageParam)
                    pageState.resetPendingLoad()
                }

                currLoadedPageCount--
                pageParam = buildPageParam(pageState)
            }

            WLog.log(
                tag,
                "loadChats($assumerId), currLoadedPageCount:$currLoadedPageCount, comingChats:${allComingChats.size}" +
                        ", cost:${System.currentTimeMillis() - signalTime.second}ms."
            )
            // Dispatches everything collected, even after a break, as one ALL batch.
            chatMergingDispatcher.onChatsLoaded("ALL", allComingChats, signalTime)
        } finally {
            loadChatsRunning = false
        }
    }

    /**
     * Hook for subclasses; by default forwards the chats under LOAD_MORE.
     */
    protected open fun dispatchLoadMoreChats(
        comingChats: List<KIMCoreChat>,
        signalTime: Pair<String, Long>
    ) {
        chatMergingDispatcher.onChatsLoaded("LOAD_MORE", comingChats, signalTime)
    }

    /**
     * Hook for subclasses; by default forwards one refresh page's chats under LOAD_RECENT_PAGES.
     */
    protected open fun dispatchRecentPages(
        result: KIMCoreMoreChats,
        signalTime: Pair<String, Long>
    ) {
        chatMergingDispatcher.onChatsLoaded("LOAD_RECENT_PAGES", result.chatList, signalTime)
    }

    /**
     * Fetches the given chats by id from KIMCore and dispatches them under BATCH_IDS.
     */
    override fun onChatsRemoved(chatIds: Collection<String>) {
        val signalTime = "$tag#loadChats($assumerId)@${chatIds.hashCode()}" to System.currentTimeMillis()
        val distinctChatIds = arrayListOf<String>()
        // Only the literal string "null" is dropped; duplicates are kept.
        chatIds.forEach { id ->
            if (id != "null") {
                distinctChatIds.add(id)
            }
        }
        if (distinctChatIds.isEmpty()) {
            WLog.log(tag, "loadChats($assumerId)@${chatIds.hashCode()}, distinctChatIds:${distinctChatIds.size}, ignore.")
            // An empty batch is still dispatched, so the dispatcher gets a signal for this call.
            chatMergingDispatcher.onChatsLoaded("BATCH_IDS", emptyList(), signalTime)
            return
        }

        WLog.log(tag,"loadChats($assumerId)@${chatIds.hashCode()}, distinctChatIds:${distinctChatIds.size}, start loading.")
        // The callback runs asynchronously; this method returns before any chat is loaded.
        KIMCore.instance().getBatchChat(assumerId, distinctChatIds, object : IResultCallback<List<KIMCoreChat>> {

            override fun onSuccess(comingChats: List<KIMCoreChat>?) {
                WLog.log(
                    tag, "loadChats($assumerId)@${chatIds.hashCode()}"
                            + ", chatIds:${chatIds.size}"
                            + ", onSuccess:${comingChats?.size}"
                            + ", cost:${System.currentTimeMillis() - signalTime.second}ms."
                )
                // A null success result is dispatched as an empty list.
                if (comingChats == null) {
                    chatMergingDispatcher.onChatsLoaded("BATCH_IDS", emptyList(), signalTime)
                    return
                }
                chatMergingDispatcher.onChatsLoaded("BATCH_IDS", comingChats, signalTime)
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log(
                    tag, "loadChats($assumerId)@${chatIds.hashCode()}"
                            + ", chatIds:${chatIds.size}"
                            + ", onError:${errorCode}"
                            + ", cost:${System.currentTimeMillis() - signalTime.second}ms."
                )
                chatMergingDispatcher.onPostLoadError("BATCH_IDS", errorCode)
            }
        })
    }

    override fun onChatChanged(chatId: String) {
        if (acceptsChat(chatId)) {
            KChatLoader.reloadChat(tag, assumerId, chatId)
        }
    }

    /**
     * With byUser, or when the state has no param yet, a fresh param is built from 100, 0, true;
     * otherwise the state's current param is reused. Either way it becomes both the state's page
     * param and its pending param, and it stays pending until resetPendingLoad.
     */
    fun buildPageParam(loadMoreState: ChatPageState, byUser: Boolean = false): KIMCoreChatPageParam {
        var pageParams: KIMCoreChatPageParam?
        if (byUser) {
            pageParams = KIMCoreChatPageParam(
                100,
                0,
                true
            )
        } else {
            pageParams = loadMoreState.pageParam
            if (pageParams == null) {
                //初始加载,得到的正确的阶段应该是 初始的一页，即 page = 1
                pageParams = KIMCoreChatPageParam(
                    100,
                    0,
                    true
                )
            }
        }
        loadMoreState.updatePageParam(pageParams)
        loadMoreState.pendingParam = pageParams

        return pageParams
    }

    override fun loadMorePage(byUser: Boolean) {
        // Local alias of the shared property; both name the same object.
        val loadMoreState = loadMoreState
        val signalTime = "$tag#loadMore($assumerId)@${loadMoreState.hashCode()}" to System.currentTimeMillis()
        // At the last page, an empty batch and a finished pagination state are sent instead of a
        // request.
        if (loadMoreState.isLastPage()) {
            WLog.log(tag, "loadMore($assumerId), no more chats.")
            chatMergingDispatcher.onChatsLoaded(if (byUser) "LOAD_MORE_BY_USER" else "LOAD_MORE", emptyList(), signalTime)
            chatMergingDispatcher.updatePaginationState {
                KBaseChatListViewModel.PaginationState(
                    false,
                    true,
                    if (byUser) "LOAD_MORE_BY_USER" else "LOAD_MORE"
                )
            }
            return
        }

        // A page is already pending, so this call is dropped without dispatching anything.
        if (loadMoreState.isPendingSynced()) {
            WLog.log(tag, "loadMore($assumerId), waiting for last page#${loadMoreState.pendingParam} finish.")
            return
        }

        // Marks the page as pending before the pagination state is updated and the fetch is
        // queued.
        val pageParam = buildPageParam(loadMoreState)
        chatMergingDispatcher.updatePaginationState {
            KBaseChatListViewModel.PaginationState(!loadMoreState.isFirstPage(), false, if (byUser) "LOAD_MORE_BY_USER" else "LOAD_MORE")
        }

        ThreadManager.getInstance().networkIO().execute {
            fetchMorePages(pageParam, loadMoreState, byUser, signalTime)
        }
    }

    /**
     * Fetches from firstPageParam, keeps requesting pages while the shown-chat count is low, then
     * dispatches the gathered chats or the error and ends the loading state.
     */
    private fun fetchMorePages(
        firstPageParam: KIMCoreChatPageParam,
        pageState: ChatPageState,
        byUser: Boolean,
        signalTime: Pair<String, Long>
    ) {
        var pageParam = firstPageParam
        var kimCoreMoreChats: KIMCoreMoreChats?
        var result: Result<out KIMCoreMoreChats?>
        val allComingChats = ArrayList<KIMCoreChat>(100)

        // One retry: the first failure parks about a second and continues; the second parks and
        // breaks. The wait also runs before the final give-up.
        var failMaxRetryCounter = 1
        // Running total over every page fetched in this call, not just the last.
        var preCalculateFilteredCount = 0
        val pageSizeBase = 30
        while (true) {
            result = fetchPage(pageParam, pageState)
            if (result.isSuc) {
                kimCoreMoreChats = result.result
            } else {
                kimCoreMoreChats = null
                LockSupport.parkUntil(System.currentTimeMillis() + 1000)
                if (failMaxRetryCounter-- > 0) {
                    continue
                }
                break
            }
            if (kimCoreMoreChats != null) {
                val chatList = kimCoreMoreChats.chatList
                allComingChats.addAll(chatList)
                preCalculateFilteredCount += calculateFilteredCount(chatList)
                //1~29, 继续加载下一页，将剔除的data补充回来.
                if (preCalculateFilteredCount in 1..pageSizeBase - 1) {
                    pageState.updatePageParam(kimCoreMoreChats.nextPageParam)
                    if (pageState.isLastPage()) {
                        WLog.log(
                            tag,
                            "loadMore($assumerId), preCalculateFilteredCount:$preCalculateFilteredCount, <$pageSizeBase, " +
                                    "kLoadMoreState.currLoadedPageCounter:${pageState.loadedPageCount} kLoadMoreState.isNoMore() return."
                        )
                        break
                    }

                    // Without byUser, the whole growing list is dispatched at each extra page, so
                    // earlier chats are sent again; with byUser only the final dispatch is made.
                    if (!byUser) {
                        WLog.log(
                            tag,
                            "loadMore($assumerId), preCalculateFilteredCount:$preCalculateFilteredCount" +
                                    ", <$pageSizeBase, " +
                                    "kLoadMoreState.currLoadedPageCounter:${pageState.loadedPageCount} onLoadMoreResult."
                        )
                        dispatchLoadMoreChats(allComingChats, signalTime)
                    }
                    // Continues from the param just advanced and marks it pending again.
                    pageParam = buildPageParam(pageState)
                    WLog.log(
                        tag,
                        "loadMore($assumerId), preCalculateFilteredCount:$preCalculateFilteredCount, <$pageSizeBase, " +
                                "loadNextPage:${pageState.pageParam} allComingChats size:${allComingChats.size}."
                    )
                    continue
                }
            }
            break
        }

        // Checks only the last result; if a filler page failed, the chats gathered earlier reach
        // the dispatcher only through the interim dispatches above.
        if (result.isSuc) {
            // A successful but empty load dispatches nothing, but still advances the page param,
            // clears the pending flag and ends the loading state.
            if (allComingChats.isEmpty()) {
                WLog.log(tag, "loadMore($assumerId)@${pageState.hashCode()}, onSuccess with result null.")
                chatMergingDispatcher.updatePaginationState {
                    // These state updates run inside the lambda passed to updatePaginationState,
                    // so isLastPage is read after the param has advanced.
                    kimCoreMoreChats?.let { pageState.updatePageParam(it.nextPageParam) }
                    pageState.resetPendingLoad()
                    it.copy(
                        false, pageState.isLastPage(),
                        if (byUser) "LOAD_MORE_BY_USER" else "LOAD_MORE"
                    )
                }
                return
            }
            dispatchLoadMoreChats(allComingChats, signalTime)
            chatMergingDispatcher.updatePaginationState {
                // kimCoreMoreChats may be null here, in which case null is passed as the next
                // param.
                pageState.updatePageParam(kimCoreMoreChats?.nextPageParam)
                pageState.resetPendingLoad()
                WLog.log(
                    tag, "loadMore($assumerId)@${pageState.hashCode()}, onSuccess:${allComingChats.size}"
                            + ", nextPage:${kimCoreMoreChats?.nextPageParam}"
                            + ", cost:${System.currentTimeMillis() - signalTime.second}ms."
                )
                it.copy(
                    false, pageState.isLastPage(),
                    if (byUser) "LOAD_MORE_BY_USER" else "LOAD_MORE"
                )
            }
            return
        }
        val loadingSource = if (byUser) "LOAD_MORE_BY_USER" else "LOAD_MORE"
        // A missing error code is reported as UNKNOWN.
        chatMergingDispatcher.onPostLoadError(
            loadingSource, result.errorCode ?: ErrorCode("UNKNOWN")
        )
        pageState.resetPendingLoad()
        WLog.log(
            tag, "loadMore($assumerId)@${pageState.hashCode()}"
                    + ", onError:${result.errorCode}"
                    + ", cost:${System.currentTimeMillis() - signalTime.second}ms."
        )
    }

    /**
     * 预先统计本页中会展示在会话列表里的会话数量
     * */
    private fun calculateFilteredCount(chatList: List<KIMCoreChat>): Int {
        // A chat counts only if it has boxType 0, is not deleted and passes both last-message
        // checks; fetchMorePages uses the total to decide whether to load another page.
        var preCalculateFilteredCount = 0
        chatList.forEach { chat ->
            val isValid = chat.boxType == 0
                    && !chat.isDeleted()
                    && isSameChatAsLastMsg(chat)
                    && hasValidLastMsg(chat)
            if (isValid) {
                preCalculateFilteredCount++
            }
        }
        return preCalculateFilteredCount
    }
}
