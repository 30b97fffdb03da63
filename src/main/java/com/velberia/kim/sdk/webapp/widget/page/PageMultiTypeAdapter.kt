/*
 * Keeps a paged list for a RecyclerView and always tries to keep one shared LoadMoreItem footer as
 * the last entry. appNewData adds a page at the end and reports it as a range insert. setNewData
 * replaces the whole list and lets DiffUtil compute the changes, using the caller's
 * OnItemChangeCallBack through PageDiffUtilsCallBack. The footer's text visibility is held in one
 * flag, and the footer row is rebound whenever that flag changes. hideLoadMoreView and
 * showLoadMoreView work only while a RecyclerView is attached and still reachable.
 */
package com.velberia.kim.sdk.webapp.widget.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

import java.lang.ref.WeakReference

/**
 *
 * 带分页加载更多的 MultiTypeAdapter
 */
class PageMultiTypeAdapter(onItemChangeCallBack: OnItemChangeCallBack, layoutId: Int = -1) : MultiTypeAdapter() {

    //是否开启 Diff Util 的 detectMove 功能
    var mOpenDetectMoves = true

    /**
     * This is a weak reference, so the adapter does not keep the view alive. It is set on attach
     * and dropped by clear(). Without it, hideLoadMoreView and showLoadMoreView do nothing.
     */
    private var mRecyclerViewRef: WeakReference<RecyclerView>? = null

    /**
     * onBindViewHolder reads this flag for the footer. setNewData sets it directly, and the
     * delayed runnables in hide/show set it later.
     */
    private var mShowLoadMoreText = false

    /**
     * This one instance is the footer in every list. LoadMoreItem does not override equals, so
     * remove() matches only this exact object.
     */
    private var mLoadMoreItem = LoadMoreItem()

    private lateinit var mPageDiffUtilsCallBack: PageDiffUtilsCallBack

    init {
        items = ArrayList<Any>()
        val loadMoreItemBinder = LoadMoreItemBinder()
        // A layoutId of -1 means the binder keeps its default footer layout.
        if (layoutId != -1) {
            loadMoreItemBinder.layoutId = layoutId
        }
        register(LoadMoreItem::class.java, loadMoreItemBinder)
        mPageDiffUtilsCallBack = PageDiffUtilsCallBack(onItemChangeCallBack)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerViewRef = WeakReference(recyclerView)
    }

    @Deprecated("not use")
    override fun insertBeforeItems(insertItems: MutableList<*>) {
        super.insertBeforeItems(insertItems)
    }

    // 只有加载更多的 ViewHolder 需要根据状态切换提示文字的可见性
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (holder is LoadMoreHolder) {
            // INVISIBLE hides the text but keeps the footer's height.
            holder.loadMoreTv.visibility = if (mShowLoadMoreText) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 添加新的数据
     * @param newData
     */
    fun appNewData(newData: List<Any>) {
        if (newData.isEmpty()) {
            hideLoadMoreView()
        }
        // The work is done on a null-free copy, so items is replaced in one assignment.
        val nowDataList: MutableList<Any> = ArrayList(items.filterNotNull())
        val hadFooter = nowDataList.remove(mLoadMoreItem)
        val start = nowDataList.size
        nowDataList.addAll(newData)
        nowDataList.add(mLoadMoreItem)
        items = nowDataList

        // Example: [a,b,footer] plus [c,d] gives [a,b,c,d,footer], so start is 2 and the count is
        // 2. With no footer before, the list [a,b] gives a count of 3, because the new footer
        // counts as inserted too.
        notifyItemRangeInserted(start, newData.size + if (hadFooter) 0 else 1)
    }

    /**
     * 使用 diff util 增量更新数据
     */
    fun setNewData(newData: MutableList<Any>) {
        setNewData(newData, true)
    }

    /**
     * 使用 Diff Util 增量更新数据
     * @param newData 新的数据
     * @param toShowLoadMore 若更新数据状态为不一致，是否展示 加载更多
     */
    fun setNewData(newData: MutableList<Any>, toShowLoadMore: Boolean) {
        // This changes the caller's list. If that list is empty, no footer is added back, and the
        // adapter ends up fully empty.
        newData.remove(mLoadMoreItem)
        if (newData.isNotEmpty()) {
            newData.add(mLoadMoreItem)
        }
        mPageDiffUtilsCallBack.oldDataList = ArrayList(items.filterNotNull())
        mPageDiffUtilsCallBack.newDataList = ArrayList(newData)
        // Example: old [a,b,footer] has size 3, and new [a,b,c,footer] has size 4. The sizes
        // differ, so the text is shown when toShowLoadMore is true.
        mShowLoadMoreText = mPageDiffUtilsCallBack.oldDataList.size != mPageDiffUtilsCallBack.newDataList.size && toShowLoadMore

        val calculateResult = DiffUtil.calculateDiff(mPageDiffUtilsCallBack, mOpenDetectMoves)

        // items is switched before dispatch, so the notify calls refer to positions that already
        // exist.
        items = mPageDiffUtilsCallBack.newDataList
        calculateResult.dispatchUpdatesTo(this)

        if (mPageDiffUtilsCallBack.oldDataList.size == mPageDiffUtilsCallBack.newDataList.size || !toShowLoadMore) {
            hideLoadMoreView()
        }
    }

    /**
     * 隐藏 加载更多
     */
    fun hideLoadMoreView() {
        mRecyclerViewRef?.get()?.apply {
            // After 100 ms the flag changes and the last position is rebound. In this adapter that
            // position is normally the footer.
            postDelayed({
                mShowLoadMoreText = false
                notifyItemChanged(itemCount - 1)
            }, 100)
        }
    }

    /**
     * 展示加载更多
     */
    fun showLoadMoreView() {
        mRecyclerViewRef?.get()?.apply {
            postDelayed({
                mShowLoadMoreText = true
                notifyItemChanged(itemCount - 1)
            }, 100)
        }
    }

    class PageDiffUtilsCallBack constructor(
            private val mOnItemChangeCallBack: OnItemChangeCallBack
    ) : DiffUtil.Callback() {

        var oldDataList: List<Any> = ArrayList()

        var newDataList: List<Any> = ArrayList()

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // The footer also reaches these callbacks as oldItem or newItem, so implementations
            // must accept LoadMoreItem.
            return mOnItemChangeCallBack.areItemsTheSame(oldDataList[oldItemPosition], newDataList[newItemPosition])
        }

        override fun getOldListSize(): Int {
            return oldDataList.size
        }

        override fun getNewListSize(): Int {
            return newDataList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return mOnItemChangeCallBack.areContentsTheSame(oldDataList[oldItemPosition], newDataList[newItemPosition])
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return mOnItemChangeCallBack.getChangePayload(oldDataList[oldItemPosition],
                    newDataList[newItemPosition])
        }

    }

    interface OnItemChangeCallBack {
        // 比较两个数据元是否相同，主要用于查看 Item 的位置是否发生移动
        fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean

        // 判断两个数据元的内容是否有改变，主要用于查看 Item 是否有更新
        fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean

        // 此方法用来得到需要更新的payload
        fun getChangePayload(oldItem: Any, newItem: Any): Any?
    }

    /**
     * Drops every item and the held RecyclerView when the page is destroyed.
     */
    fun clear() {
        // After this, hide and show do nothing until the adapter is attached again.
        items = ArrayList<Any>()
        mRecyclerViewRef = null
    }

    class LoadMoreItem

    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The footer layout must contain a TextView with id load_more_text, or the cast fails when
         * the holder is created.
         */
        var loadMoreTv =
                itemView.findViewById<View>(R.id.load_more_text) as TextView
    }

    class LoadMoreItemBinder : ItemViewBinder<LoadMoreItem, LoadMoreHolder>() {

        var layoutId = R.layout.page_load_more_item_layout

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadMoreHolder {
            return LoadMoreHolder(
                    inflater.inflate(
                            layoutId,
                            parent, false))
        }

        override fun onBindViewHolder(holder: LoadMoreHolder, item: LoadMoreItem) {

        }
    }

}
