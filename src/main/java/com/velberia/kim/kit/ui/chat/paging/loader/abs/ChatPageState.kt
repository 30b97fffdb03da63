/*
 * Tracks the paging position of a chat list: the current page param, a pending param, a
 * loaded-page count and a finished flag, all volatile for cross-thread reads. A loader thread can
 * block in awaitLoadMore on one lock condition until signalLoadMore runs, which resetPendingLoad
 * and markFinished both call after clearing the pending param.
 */
package com.velberia.kim.kit.ui.chat.paging.loader.abs

import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.kit.utils.concurrent.awaitOnLock
import com.velberia.kim.kit.utils.concurrent.signalOnLock
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.locks.ReentrantLock

class ChatPageState() {
    private val lock = ReentrantLock()
    private val mLoadMoreSyncCondition = lock.newCondition()

    @Volatile
    private var finished = false

    @Volatile
    var pageParam: KIMCoreChatPageParam? = null
        private set

    @Volatile
    var loadedPageCount: Int = 0
        private set

    @Volatile
    var pendingParam: KIMCoreChatPageParam? = null


    constructor(pageParam: KIMCoreChatPageParam?, pendingPageParam: KIMCoreChatPageParam?) : this() {
        this.pendingParam = pendingPageParam
        updatePageParam(pageParam)
    }

    fun hasNextPage(): Boolean {
        // True when the pending param has the same nextTime as the current one, when nextTime is
        // -1, or when nothing is pending and nextTime is positive; a null pageParam counts as
        // nextTime 0.
        return isPendingSynced() ||
                isLastPage() ||
                pendingParam == null && pageParam?.nextTime ?: 0 > 0
    }

    fun isFirstPage(): Boolean {
        return pageParam == null || pageParam?.nextTime == 0L
    }

    fun isPendingSynced(): Boolean {
        return pendingParam != null && pendingParam?.nextTime == pageParam?.nextTime
    }

    fun isLastPage(): Boolean {
        return pageParam?.nextTime == -1L
    }

    fun updatePageParam(nextParam: KIMCoreChatPageParam?) {
        // The count grows only on a non-null param whose nextTime differs, and the increment sits
        // inside the log call; passing 5 twice counts once.
        if (nextParam != null && pageParam?.nextTime != nextParam.nextTime) {
            WLog.debugLog("KChatPagingManager", "nextPageParam UPDATE, currLoadedPageCount:${++loadedPageCount}")
        }
        pageParam = nextParam
    }

    fun resetPendingLoad() {
        this.pendingParam = null
        signalLoadMore()
    }

    /**
     * The state is cleared before signalling, so a woken waiter sees it as finished with nothing
     * pending.
     */
    fun markFinished() {
        this.finished = true
        this.pendingParam = null
        updatePageParam(null)
        signalLoadMore()
    }

    fun signalLoadMore(signal: Boolean = true) {
        mLoadMoreSyncCondition.signalOnLock(lock, signal)
    }

    fun awaitLoadMore() {
        mLoadMoreSyncCondition.awaitOnLock(lock)
    }

    fun isFinished() = finished
}
