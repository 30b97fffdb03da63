/*
 * Pages items into a RecyclerView while keeping one LoadMoreItem footer as the last row.
 * appNewData appends a page by copying the current items, moving the footer after the new data and
 * announcing a range insert. setNewData replaces the whole list by running a synchronous DiffUtil
 * pass through PageDiffUtilsCallBack, which hands comparisons to the caller's
 * OnItemChangeCallBack. Whether the footer shows is held in mShowLoadMoreText and applied in
 * onBindViewHolder. hideLoadMoreView and showLoadMoreView change that flag after a 100 ms post and
 * rebind the last row, so they need the RecyclerView recorded on attach.
 */
package com.norvavio.woa.lib.wui.widget.multitype.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

/**
 * 支持分页加载的适配器。
 *
 * @param onItemChangeCallBack item比较的callback
 */
class PageMultiTypeAdapter(
    onItemChangeCallBack: OnItemChangeCallBack,
    layoutId: Int = -1,
) : MultiTypeAdapter() {

    private var mRecyclerViewRef: WeakReference<RecyclerView>? = null

    private var mShowLoadMoreText = false

    /**
     * One footer instance per adapter; LoadMoreItem does not override equals, so remove calls
     * match only this exact object.
     */
    private val mLoadMoreItem = LoadMoreItem()

    /**
     * 是否打开列表项移动检测
     */
    var mOpenDetectMoves = true

    private val mPageDiffUtilsCallBack: PageDiffUtilsCallBack

    init {
        setItems(ArrayList<Any>())
        val viewBinder = LoadMoreItemBinder()
        // -1 keeps the binder's default layout; any replacement layout must contain a view with id
        // load_more_text, which LoadMoreHolder looks up.
        if (layoutId != -1) {
            viewBinder.setLayoutId(layoutId)
        }
        register(LoadMoreItem::class.java, viewBinder)
        mPageDiffUtilsCallBack = PageDiffUtilsCallBack(onItemChangeCallBack)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerViewRef = WeakReference(recyclerView)
    }


    /**
     * @param insertItems 需要插入的数据
     */
    @Deprecated(message = "not use")
    override fun insertBeforeItems(insertItems: List<*>) {
        super.insertBeforeItems(insertItems)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // A hidden footer stays bound but is made invisible and shrunk to 1 pixel high instead of
        // being removed, so the item list and positions stay the same.
        if (holder is LoadMoreHolder) {
            val lp = holder.itemView.layoutParams
            if (mShowLoadMoreText) {
                holder.itemView.visibility = View.VISIBLE
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
            } else {
                holder.itemView.visibility = View.INVISIBLE
                lp.height = 1
            }
            holder.itemView.layoutParams = lp
        }
    }

    /**
     * 添加新的数据
     *
     * @param newData 新的列表数据。
     */
    fun appNewData(newData: MutableList<Any>) {
        // An empty page still re-adds the footer and only schedules it to be hidden.
        if (newData.isEmpty()) {
            hideLoadMoreView()
        }
        // Example: items [A, B, footer] with newData [C, D] become [A, B, C, D, footer], giving
        // nowSize 2 and an insert of 2 rows at position 2. From an empty list, [C] becomes [C,
        // footer] and inserts 2 rows at 0, counting the new footer.
        val adapterItems = items.toMutableList()
        val hadFooter = adapterItems.remove(mLoadMoreItem)
        val nowSize = adapterItems.size
        adapterItems.addAll(newData)
        adapterItems.add(mLoadMoreItem)
        setItems(adapterItems)
        notifyItemRangeInserted(nowSize, newData.size + if (hadFooter) 0 else 1)
    }

    /**
     * 新数据的接口
     *
     * @param newData 新的列表数据
     */
    fun setNewData(newData: MutableList<Any>) {
        setNewData(newData, true)
    }

    /**
     * 新数据的接口
     *
     * @param newData 新的列表数据
     */
    fun setNewData(newData: MutableList<Any>, toShowLoadMore: Boolean) {
        // Edits the caller's list in place; the footer is appended only to non-empty data, so an
        // empty result has no footer row.
        newData.remove(mLoadMoreItem)
        if (newData.isNotEmpty()) {
            newData.add(mLoadMoreItem)
        }
        // Both lists are copies, so the diff compares fixed snapshots of the old items and the new
        // data.
        mPageDiffUtilsCallBack.setOldDataList(ArrayList(items))
        mPageDiffUtilsCallBack.setNewDataList(ArrayList(newData))
        // The footer text shows only when the row count changed and the caller allows it. For
        // example, old [A, B, footer] against new [A, B, C, footer] is 3 rows against 4, so it
        // shows.
        mShowLoadMoreText = mPageDiffUtilsCallBack.getOldDataList().size != mPageDiffUtilsCallBack.getNewDataList().size && toShowLoadMore
        val diffResult = DiffUtil.calculateDiff(mPageDiffUtilsCallBack, this.mOpenDetectMoves)
        // The new list is installed before dispatching, so item lookups already see the new data
        // when RecyclerView receives the notifications.
        setItems(mPageDiffUtilsCallBack.getNewDataList())
        diffResult.dispatchUpdatesTo(this)
        if (mPageDiffUtilsCallBack.getOldDataList().size == mPageDiffUtilsCallBack.getNewDataList().size || !toShowLoadMore) {
            hideLoadMoreView()
        }
    }

    /**
     * 隐藏 item
     */
    fun hideLoadMoreView() {
        // Does nothing before the adapter is attached or after the RecyclerView is collected; the
        // delayed rebind assumes the last row is the footer.
        val recyclerView = mRecyclerViewRef?.get() ?: return
        recyclerView.postDelayed(
                {
                    mShowLoadMoreText = false
                    notifyItemChanged(itemCount - 1)
                },
                100
                )
    }

    /**
     * 展示 item
     */
    fun showLoadMoreView() {
        val recyclerView = mRecyclerViewRef?.get() ?: return
        recyclerView.postDelayed(
                {
                    mShowLoadMoreText = true
                    notifyItemChanged(itemCount - 1)
                },
                100
                )
    }



    /**
     * item比较的callback
     */
    class PageDiffUtilsCallBack(
        private val mOnItemChangeCallBack: OnItemChangeCallBack
    ) : DiffUtil.Callback() {
        /** 老数据*/
        private var oldDataList: MutableList<Any?> = ArrayList()

        /** 新数据*/
        private var newDataList: MutableList<Any?> = ArrayList()

        override fun getOldListSize(): Int {
            return oldDataList.size
        }

        override fun getNewListSize(): Int {
            return newDataList.size
        }

        /**
         * Positions index the lists last passed to the setters, which are stored without copying.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return mOnItemChangeCallBack.areItemsTheSame(
                    oldDataList[oldItemPosition], newDataList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return mOnItemChangeCallBack.areContentsTheSame(
                    oldDataList[oldItemPosition], newDataList[newItemPosition])
        }

        /**
         * A non-null payload reaches onBindViewHolder's payloads when the items match but their
         * contents differ.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return mOnItemChangeCallBack.getChangePayload(oldDataList[oldItemPosition], newDataList[newItemPosition])
        }

        fun getOldDataList(): MutableList<Any?> {
            return oldDataList
        }

        fun getNewDataList(): MutableList<Any?> {
            return newDataList
        }

        fun setOldDataList(oldData: MutableList<Any?>) {
            oldDataList = oldData
        }

        fun setNewDataList(newData: MutableList<Any?>) {
            newDataList = newData
        }
    }

    /** 列表 item比较 callback*/
    interface OnItemChangeCallBack {

        /**
         * 是否是同一个item
         *
         * @param oldItem old item数据
         * @param newItem new item数据
         * @return 是/否
         */
        fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean

        /**
         * 判断item信息是否一致
         *
         * @param oldItem old item数据
         * @param newItem new item数据
         * @return 是/否
         */
        fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean

        /**
         * 获取刷新item的扩展字段
         *
         * @see androidx.recyclerview.widget.RecyclerView.Adapter.onBindViewHolder
         * @param oldItem oldItem数据
         * @param newItem newItem数据
         * @return 扩展字段
         */
        fun getChangePayload(oldItem: Any?, newItem: Any?): Any?
    }


    class LoadMoreItemBinder : ItemViewBinder<LoadMoreItem, LoadMoreHolder>() {

        @LayoutRes
        private var layoutId: Int = R.layout.wui_page_load_more_item_layout

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadMoreHolder {
            val root = inflater.inflate(layoutId, parent, false)
            return LoadMoreHolder(root)
        }

        override fun onBindViewHolder(holder: LoadMoreHolder, item: LoadMoreItem) {}

        fun getLayoutId(): Int {
            return layoutId
        }

        fun setLayoutId(layoutId: Int) {
            this.layoutId = layoutId
        }
    }

    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var loadMoreTv: TextView = itemView.findViewById(R.id.load_more_text)

    }

    /**
     * Marker type for the footer row; it carries no data and is bound to LoadMoreItemBinder in
     * init.
     */
    class LoadMoreItem
}
