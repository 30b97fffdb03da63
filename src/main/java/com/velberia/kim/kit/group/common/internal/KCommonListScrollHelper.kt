/*
 * Attaches to a RecyclerView driven by a LinearLayoutManager and a ListAdapter, and reads the
 * adapter's currentList on each call. A scroll listener stops scrolling while any DialogFragment
 * is in the context's fragment manager. It also reports the last item to onScrollToBottomListener
 * whenever the last position is visible. The scroll methods do nothing for an empty or missing
 * list.
 */
package com.velberia.kim.kit.group.common.internal

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.common.extensions.internal.getFragmentManager

/**
 * 列表快速滚动控制器
 */
class KCommonListScrollHelper<T, VH : RecyclerView.ViewHolder>(
    private val recyclerView: RecyclerView
) {

    /**
     * This is a hard cast, so any other layout manager throws on first use.
     */
    private val layoutManager: LinearLayoutManager
        get() = recyclerView.layoutManager as LinearLayoutManager
    private val adapter: ListAdapter<T, VH>?
        get() = recyclerView.adapter as? ListAdapter<T, VH>
    /**
     * Empty when the adapter is missing or is not a ListAdapter.
     */
    private val currentList: List<T>
        get() = adapter?.currentList ?: emptyList()

    var onScrollToBottomListener: OnScrollToBottomListener<T>? = null

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                stopScrollIfPopupShown(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (currentList.isEmpty()) {
                    return
                }
                // Runs on every scroll event while the last item is visible, so the listener can
                // get the same item many times; with 20 items it fires whenever position 19 is
                // shown.
                if (layoutManager.findLastVisibleItemPosition() == currentList.lastIndex) {
                    onScrollToBottomListener?.onScrollToBottom(currentList.last())
                }
            }
        })
    }

    /**
     * 有弹框显示时停止列表滚动
     */
    private fun stopScrollIfPopupShown(recyclerView: RecyclerView) {
        val fragmentManager = recyclerView.context.getFragmentManager() ?: return
        val fragments = fragmentManager.fragments
        if (fragments.any { it is DialogFragment }) {
            // 停止滚动，防止弹框时列表滑动
            recyclerView.stopScroll()
        }
    }

    /**
     * 滚动到顶部
     */
    internal fun scrollToTop() {
        if (currentList.isEmpty()) {
            return
        }
        layoutManager.scrollToPosition(0)
    }

    /**
     * 滚动到底部
     */
    internal fun scrollToBottom() {
        if (currentList.isEmpty()) {
            return
        }
        layoutManager.scrollToPosition(currentList.lastIndex)
    }

    /**
     * 滚动到指定位置
     */
    internal fun scrollTo(position: Int) {
        // Position 5 of a 5-item list falls outside indices 0..4 and is ignored.
        if (currentList.isEmpty() || position !in currentList.indices) {
            return
        }
        layoutManager.scrollToPosition(position)
    }

    /**
     * 返回是否是底部
     */
    internal fun isInBottom(): Boolean {
        // With an empty list, lastIndex is -1 and no item is laid out, so both sides are -1 and
        // this reports true.
        return layoutManager.findLastVisibleItemPosition() == currentList.lastIndex
    }

    /**
     * 当 RecyclerView 滚动到底部时的回调
     */
    fun interface OnScrollToBottomListener<T> {
        fun onScrollToBottom(item: T)
    }
}
