/*
 * Asks its callback for the next page when scrolling a RecyclerView brings the last visible item
 * within triggerOffset of the adapter's end. Linear and staggered grid layout managers are
 * handled, and the callback's hasMore and isRequesting are checked both before measuring and again
 * just before loadNextPage.
 */
package com.velberia.kim.sdk.search.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * description: 分页加载监听
 *
 **/
class PaginationScrollListener @JvmOverloads constructor(
    private val callback: ICallback,
    // 触发加载的判断偏移量
    private val triggerOffset: Int = 0
): RecyclerView.OnScrollListener() {

    interface ICallback {

        // 是否正在请求
        fun isRequesting(): Boolean

        // 是否有更多
        fun hasMore(): Boolean

        // 加载下一页
        fun loadNextPage()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!callback.hasMore() || callback.isRequesting()) return
        // Calls with no movement, such as those sent after a layout pass, are ignored.
        if (dx == 0 && dy == 0) return
        val layoutManager = recyclerView.layoutManager
        val adapter = recyclerView.adapter
        if (layoutManager == null || adapter == null) return
        if (layoutManager is LinearLayoutManager) {
            // With 20 items and an offset of 2, loading starts once position 17 becomes visible.
            if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1 - triggerOffset) {
                loadMore()
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val positions = IntArray(layoutManager.spanCount)
            layoutManager.findLastVisibleItemPositions(positions)
            // A staggered grid reports one last position per span, and the largest one is compared
            // with the threshold.
            if (findMax(positions) >= adapter.itemCount - 1 - triggerOffset) loadMore()
        }
    }

    private fun loadMore() {
        if (!callback.hasMore() || callback.isRequesting()) return
        callback.loadNextPage()
    }

    private fun findMax(lastPositions: IntArray): Int {
        // Starts from the first entry, so the array needs at least one span.
        var max = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) max = value
        }
        return max
    }
}
