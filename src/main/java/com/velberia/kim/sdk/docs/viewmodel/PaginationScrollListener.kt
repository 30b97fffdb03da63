/*
 * Watches RecyclerView scrolling and asks a callback for the next page once the last visible item
 * comes within triggerOffset of the adapter's end. The callback's hasMore and isRequesting flags
 * gate every check. The listener only reads them and never sets them. Linear and staggered grid
 * layouts are handled, and any other layout manager never triggers a load.
 */
package com.velberia.kim.sdk.docs.viewmodel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PaginationScrollListener @JvmOverloads constructor(
    private val callback: ICallback,
    private val triggerOffset: Int = 0
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!callback.hasMore || callback.isRequesting) {
            // 没有更多或者正在请求，不触发加载
            return
        }
        if (dx == 0 && dy == 0) {
            // 没有滚动，不触发
            return
        }
        val layoutManager = recyclerView.layoutManager
        val adapter = recyclerView.adapter
        if (layoutManager == null || adapter == null) {
            return
        }
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (layoutManager is LinearLayoutManager) {
            // 找出最后一个可见item的位置
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // Example: 20 items and triggerOffset 3 give a threshold of 16, so last visible
            // position 16 or later loads more. With no items and offset 0, the -1 from
            // findLastVisibleItemPosition meets the threshold of -1.
            if (lastVisibleItemPosition >= adapter.itemCount - 1 - triggerOffset) {
                loadMore()
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            // 找出最后一个可见item的位置
            val lastPositions = IntArray(layoutManager.spanCount)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            // Across spans, the greatest last-visible position decides, as in the single-column
            // check.
            val maxPos = findMax(lastPositions)
            if (maxPos >= adapter.itemCount - 1 - triggerOffset) {
                loadMore()
            }
        }
    }

    private fun loadMore() {
        if (callback.hasMore && !callback.isRequesting) {
            callback.loadNextPage()
        }
    }

    private fun findMax(lastPositions: IntArray): Int {
        var max = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) {
                max = value
            }
        }
        return max
    }

    interface ICallback {
        var hasMore: Boolean
        var isRequesting: Boolean
        fun loadNextPage()
    }
}
