/*
 * Starts loading the next page when a RecyclerView is scrolled near its end. On each scroll it
 * first asks the callback whether more data exists and whether a request is already running. It
 * then reads the last visible position from a linear or staggered-grid layout manager. It calls
 * loadNextPage once that position falls within the last triggerOffset+1 items of the adapter.
 */
package com.velberia.kim.location.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PaginationScrollListener @JvmOverloads constructor(private val callback: ICallback, private val triggerOffset: Int = 0) : RecyclerView.OnScrollListener() {

    interface ICallback {
        fun hasMore(): Boolean
        fun loadNextPage()
        fun isRequesting(): Boolean
    }
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!callback.hasMore() || callback.isRequesting()) {
            return
        }
        // RecyclerView also reports a zero delta after a layout pass, which is not a user scroll
        // and must not trigger a load.
        if (dx == 0 && dy == 0) {
            return
        }
        val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return
        val adapter: RecyclerView.Adapter<*> = recyclerView.adapter ?: return
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
            // With 20 items and triggerOffset 2, the threshold is 20-1-2 = 17, so loading starts
            // once position 17 or later is visible.
            if (lastVisibleItemPos >= adapter.itemCount - 1 - triggerOffset) {
                loadMore()
            }
            return
        }
        if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions: IntArray = IntArray(layoutManager.spanCount)
            layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
            // Staggered grids fill each span independently, so the furthest position among all
            // spans decides the trigger.
            if (findMax(lastVisibleItemPositions) >= adapter.itemCount - 1 - triggerOffset) {
                loadMore()
            }
            return
        }
    }

    private fun loadMore() {
        // Rechecks the callback state right before the request, so a load already in flight is not
        // started twice.
        if (callback.hasMore() && !callback.isRequesting()) {
            callback.loadNextPage()
        }
    }

    private fun findMax(lastPositions: IntArray): Int {
        var max: Int = lastPositions[0]
        for (value in lastPositions) {
            if (value > max) {
                max = value
            }
        }
        return max
    }
}
