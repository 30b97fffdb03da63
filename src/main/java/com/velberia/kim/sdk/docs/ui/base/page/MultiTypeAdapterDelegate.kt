/*
 * Adds paging to a MultiTypeAdapter list. attach installs a scroll listener; when a downward
 * scroll makes the second-to-last item fully visible, the listener sets a loading flag, shows or
 * resets a DocsRecentLoaderMoreBean footer and calls onLoadMore. The caller then adds rows through
 * the addData methods or replaces them through refreshData, and must call loadMoreComplete or
 * loadDataComplete to clear the flag, or no further load is requested. setNeedUiEmpty and both
 * completion calls act on the stored listener, so they do nothing before attach.
 */
package com.velberia.kim.sdk.docs.ui.base.page

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class MultiTypeAdapterDelegate constructor(
    private var mMultiTypeAdapter: MultiTypeAdapter?,
    private var mOnLoadMoreListener: OnLoadMoreListener?,
    private var mNeedLoadingMoreUI: Boolean = true
) {

    interface OnLoadMoreListener {
        fun onLoadMore()
        fun onScroll(isBottom: Boolean)
    }

    private var mScrollListener: MultiTypeAdapterDelegate.ScrollListener? = null

    fun attach(recyclerView: RecyclerView) {
        // The layout manager must be a LinearLayoutManager (or a subclass) or null; any other kind
        // makes this cast throw.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val scrollListener =
            ScrollListener(
                mMultiTypeAdapter,
                linearLayoutManager,
                mOnLoadMoreListener
            )
        this.mScrollListener = scrollListener
        scrollListener.mNeedLoadingUI = mNeedLoadingMoreUI
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun setNeedUiEmpty(useEmpty: Boolean = true) {
        mScrollListener?.mNeedUiEmpty = useEmpty
    }

    /**
     * 加载完成
     */
    fun loadMoreComplete() {
        mScrollListener?.mLoading = false
    }

    /**
     * 列表加载完毕
     */
    fun loadDataComplete() {
        // Clearing the flag before re-checking lets updateLoadMore run, so if the list end is
        // already fully visible the footer is marked allLoadComplete at once.
        mScrollListener?.mLoading = false
        mScrollListener?.updateLoadMore()
    }

    /**
     * Appends the items after existing rows, moving a trailing footer to the new end; the passed
     * list itself gains the footer. Example: 10 rows ending in a footer gives index 9 removed, 3
     * items plus footer appended, and an insert of 4 notified at 9.
     */
    fun addDataAfter(items: Items) {
        val old = mMultiTypeAdapter?.items as? Items
        var itemCount = if (old is Items) old.size else 0
        if (itemCount > 0 && mNeedLoadingMoreUI) {
            val lastData = if (old is Items) old[itemCount - 1] else null
            // Keep the loading footer at the end of the list
            if(lastData is DocsRecentLoaderMoreBean) {
                itemCount -= 1
                old?.removeAt(itemCount)
                mMultiTypeAdapter?.notifyItemRemoved(itemCount)
                items.add(lastData)
            }
        }
        old?.addAll(items)
        val size = items.size
        mMultiTypeAdapter?.notifyItemRangeInserted(itemCount, size)
    }

    /**
     * insertPosition must lie within 0..size of the current list; changeSize is what gets
     * notified, so it should match items.size.
     */
    fun addDataMiddle(items: Items, insertPosition: Int, changeSize: Int) {
        var old = mMultiTypeAdapter?.getItems() as? Items
        if(old == null){
            old = Items()
            mMultiTypeAdapter?.setItems(old)
        }
        old?.addAll(insertPosition, items)
        mMultiTypeAdapter?.notifyItemRangeInserted(insertPosition, changeSize)
    }

    fun addDataBefore(items: Items) {
        var old = mMultiTypeAdapter?.getItems() as? Items
        if(old == null){
            old = Items()
            mMultiTypeAdapter?.setItems(old)
        }
        old?.addAll(0, items)
        val size = items.size
        mMultiTypeAdapter?.notifyItemRangeInserted(0, size)
    }

    /**
     * Replaces all rows by diffing the old list against a new one, carrying over a fresh copy of
     * the footer reset to not-complete.
     */
    fun refreshData(items: Items) {
        mMultiTypeAdapter?.run {
            val newItems = Items()
            newItems.addAll(items)

            val old = this.items
            val itemCount = old.size - 1
            // itemCount here is the last index, so a footer is only carried over when the old list
            // has at least 2 rows.
            if(itemCount > 0 && mNeedLoadingMoreUI){
                val lastData = old[itemCount]
                if(lastData is DocsRecentLoaderMoreBean) {
                    val copy = lastData.copy()
                    copy.allLoadComplete = false
                    newItems.add(copy)
                }
            }

            val result = DiffUtil.calculateDiff(DiffUtilItemCallback(old, newItems))
            result.dispatchUpdatesTo(this)
            setItems(newItems)
        }
    }

    private class ScrollListener(
        private val mMultiTypeAdapter: MultiTypeAdapter?,
        private val mLinearLayoutManager: LinearLayoutManager?,
        private val mOnLoadMoreListener: OnLoadMoreListener?
    ) : RecyclerView.OnScrollListener() {
        /**
         * Offset from the end that starts a load: with 20 items, a load begins when position 18 is
         * the last fully visible one.
         */
        private val size = 2

        var mLoading = false
        private var mIsSelfScroll = false
        private var mState = 0
        private var mScrollToBottom = false
        private val mLoadMore: DocsRecentLoaderMoreBean = DocsRecentLoaderMoreBean(
            WResourcesUtil.getString(R.string.doc_recent_item_loading)
        )
        var mNeedLoadingUI = true
        var mNeedUiEmpty = true

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            mState = newState
            updateLoadMore()
        }

        fun updateLoadMore() {
            // Only checked once scrolling has stopped and no load is pending.
            if (mState == RecyclerView.SCROLL_STATE_IDLE && !mLoading) {
                val lastVisibleItemPosition =
                    mLinearLayoutManager?.findLastCompletelyVisibleItemPosition()?:-1
                val itemCount = mLinearLayoutManager?.itemCount?:0
                val itemPosition = itemCount-1
                if (itemPosition < 0) {
                    return
                }
                if (lastVisibleItemPosition == itemPosition) {
                    // With footer UI, reaching the end marks the last row complete; the notify
                    // fires even if that row is not a footer.
                    if(mNeedLoadingUI) {
                        val lastData = mMultiTypeAdapter?.items?.get(itemPosition)
                        (lastData as? DocsRecentLoaderMoreBean)?.allLoadComplete = true
                        mMultiTypeAdapter?.notifyItemChanged(itemPosition)
                    } else if(mIsSelfScroll && !mScrollToBottom){
                        mOnLoadMoreListener?.onScroll(true)
                        mScrollToBottom = true
                    }
                } else if(mScrollToBottom){
                    mOnLoadMoreListener?.onScroll(false)
                    mScrollToBottom = false
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Upward scrolls return early and leave mIsSelfScroll as it was.
            if (dy < 0) {
                return
            }
            mIsSelfScroll = dy != 0
            val totalItemCount: Int = mLinearLayoutManager?.itemCount?:0
            val lastVisibleItem: Int? = mLinearLayoutManager?.findLastCompletelyVisibleItemPosition()
            if (!mLoading && lastVisibleItem != null) {
                // The trigger is an exact match against totalItemCount minus size.
                if (lastVisibleItem == totalItemCount - size) {
                    mLoading = true
                    if(mNeedLoadingUI) {
                        val old = mMultiTypeAdapter?.getItems() as? Items
                        val itemCount = (old?.size ?: 0) - 1
                        // Footer handling needs at least 2 rows; shorter lists still get
                        // onLoadMore below.
                        if (itemCount > 0) {
                            val lastData =
                                if (old is Items) old[itemCount] else null
                            // An existing footer is reused and reset; otherwise the single shared
                            // mLoadMore is appended and notified at itemCount + 1, the new last
                            // index.
                            if (lastData is DocsRecentLoaderMoreBean) {
                                lastData.allLoadComplete = false
                                mMultiTypeAdapter?.notifyItemChanged(itemCount)
                            } else {
                                mLoadMore.useEmpty = mNeedUiEmpty
                                old?.add(mLoadMore)
                                mMultiTypeAdapter?.notifyItemInserted(itemCount + 1)
                            }
                        }
                    }
                    // mLoading stays true after this call until loadMoreComplete or
                    // loadDataComplete clears it.
                    mOnLoadMoreListener?.onLoadMore()
                }
            }
        }
    }
}
