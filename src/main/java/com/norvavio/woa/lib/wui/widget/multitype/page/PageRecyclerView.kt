/*
 * A private loading flag gates a check in onScrolled. Callers therefore pair every onLoadMore with
 * setLoadMoreFinished, including after a failed load; otherwise no further onLoadMore calls
 * arrive.
 */
package com.norvavio.woa.lib.wui.widget.multitype.page

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView for a PageMultiTypeAdapter: when the last item comes into view while scrolling
 * down, onLoadMore is called once until the next page arrives (setLoadMoreFinished).
 */
class PageRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    private var loadMoreListener: OnLoadMoreListener? = null
    private var loading = false

    init {
        // A layout manager set through XML attributes is kept; otherwise a LinearLayoutManager is
        // installed, since the scroll check needs one.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are
                // checked; other managers never trigger loading.
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val count = recyclerView.adapter?.itemCount ?: return
                // Example: with 20 items, a downward scroll that shows position 19 fires once; an
                // empty adapter never fires.
                if (dy > 0 && !loading && count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
                    loading = true
                    loadMoreListener?.onLoadMore()
                }
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    fun setLoadMoreFinished() {
        loading = false
    }
}
