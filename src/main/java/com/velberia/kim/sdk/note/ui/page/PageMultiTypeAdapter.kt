/*
 * Keeps a paged list whose last row is a single shared load-more footer, and updates the view
 * either by appending a page or by diffing a whole new list. appNewData and setNewData both pull
 * the footer out of the current items, rebuild the list with the footer at the end (setNewData
 * only when the list is non-empty), call setItems, and then notify the RecyclerView. The
 * showLoadMoreText flag is read in onBindViewHolder to set the footer text's visibility.
 * hideLoadMoreView and showLoadMoreView change that flag on a delay through the attached
 * RecyclerView.
 */
package com.velberia.kim.sdk.note.ui.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference

/**
 * des: 分页专用的adapter
 */
class PageMultiTypeAdapter(
    onItemChangeCallBack: OnItemChangeCallBack,
    loadMoreResId: Int = -1
    ) : MultiTypeAdapter() {

    /**
     * Set only in onAttachedToRecyclerView, so hideLoadMoreView and showLoadMoreView do nothing
     * before the adapter is attached or after the view has been collected.
     */
    private var recyclerViewRef: WeakReference<RecyclerView>? = null

    /** 是否显示加载更多  */
    private var showLoadMoreText = false

    /** 加载更多Item */
    private val loadMoreItem = LoadMoreItem()

    /**
     * 计算差异时DiffUtil是否检测条目移动，默认开启
     */
    var mOpenDetectMoves = true

    init {
        //初始化时先传入一个空集合
        val items: List<Any> = ArrayList()
        setItems(items)

        // A loadMoreResId of -1 keeps the binder's default footer layout.
        val loadMoreItemBinder = LoadMoreItemBinder()
        if (loadMoreResId != -1) {
            loadMoreItemBinder.layoutId = loadMoreResId
        }

        register(
            LoadMoreItem::class.java,
            loadMoreItemBinder
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewRef = WeakReference(recyclerView)
    }

    @Deprecated("not use")
    override fun insertBeforeItems(insertItems: List<*>) {
        super.insertBeforeItems(insertItems)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the footer row is changed here; INVISIBLE hides the text but still takes up its
        // space.
        if (holder is LoadMoreHolder) {
            holder.loadMoreTv.visibility = if (showLoadMoreText) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 适用于只有追加条目的数据刷新方式
     */
    fun appNewData(newData: List<Any>) {
        // An empty page still goes through the steps below, so the footer stays at the end even
        // while its text is being hidden.
        if (newData.isEmpty()){
            hideLoadMoreView()
        }
        // Example: items [a, b, footer] and newData [c, d] give hadFooter true and size 2, then
        // [a, b, c, d, footer] and an insert of 2 at position 2; without the old footer the insert
        // count is 3.
        val itemList : MutableList<Any> = ArrayList(items.filterNotNull())
        val hadFooter = itemList.remove(loadMoreItem)
        val size = itemList.size
        itemList.addAll(newData)
        itemList.add(loadMoreItem)
        setItems(itemList)
        notifyItemRangeInserted(size, newData.size + if (hadFooter) 0 else 1)
    }

    /**
     * 设置新数据，默认显示加载更多
     */
    fun setNewData(newData: MutableList<Any>) {
        setNewData(newData, true)
    }

    /**
     * 通过DiffUtil设置新数据
     * @param newData
     */
    fun setNewData(newData: MutableList<Any>, toShowLoadMore: Boolean) {
        // Changes the caller's list in place, so the footer is never added twice.
        newData.remove(loadMoreItem)
        if (newData.isNotEmpty()){
            newData.add(loadMoreItem)// 非空的时候显示正在加载更多，空的时候显示加载完毕
        }
        // Copied before setItems replaces the items, because DiffUtil reads both lists through the
        // callback.
        pageDiffUtilsCallBack.oldDataList = ArrayList(items.filterNotNull())
        pageDiffUtilsCallBack.newDataList = ArrayList(newData)
        // The text shows only when the row count changed; for example, 10 rows refreshed to 10
        // rows keep it hidden even when toShowLoadMore is true.
        this.showLoadMoreText =
            pageDiffUtilsCallBack.oldDataList.size != pageDiffUtilsCallBack.newDataList.size && toShowLoadMore

        val diffResult =
            DiffUtil.calculateDiff(pageDiffUtilsCallBack, mOpenDetectMoves)
        // The new items are set before dispatchUpdatesTo, so the notifications describe data the
        // adapter already holds.
        setItems(pageDiffUtilsCallBack.newDataList)
        diffResult.dispatchUpdatesTo(this)
        //列表不变化，或者数据条目变化但toShowLoadMore为false的时候隐藏加载布局
        if ((pageDiffUtilsCallBack.oldDataList.size == pageDiffUtilsCallBack.newDataList.size)
            || !toShowLoadMore
        ) {
            hideLoadMoreView()
        }
    }

    fun hideLoadMoreView(){
        // Delayed by 100 ms and applied to the last position, where the footer sits whenever it is
        // present.
        recyclerViewRef?.get()?.postDelayed({
            showLoadMoreText = false
            notifyItemChanged(itemCount - 1)
        }, 100)
    }
    fun showLoadMoreView(){
        recyclerViewRef?.get()?.postDelayed({
            showLoadMoreText = true
            notifyItemChanged(itemCount - 1)
        }, 100)
    }

    /**
     * Passes each position to the supplied callback, so the callback also gets the footer; it is
     * the same instance in both lists.
     */
    class PageDiffUtilsCallBack(private val onItemChangeCallBack: OnItemChangeCallBack) : DiffUtil.Callback() {
        var oldDataList : List<Any> = arrayListOf()
        var newDataList : List<Any> = arrayListOf()
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return onItemChangeCallBack.areItemsTheSame(
                oldDataList[oldItemPosition],
                newDataList[newItemPosition]
            )
        }

        override fun getOldListSize(): Int {
            return oldDataList.size
        }

        override fun getNewListSize(): Int {
            return newDataList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return onItemChangeCallBack.areContentsTheSame(
                oldDataList[oldItemPosition],
                newDataList[newItemPosition]
            )
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return onItemChangeCallBack.getChangePayload(
                oldDataList[oldItemPosition],
                newDataList[newItemPosition]
            )
        }
    }

    /**
     * One instance is reused, and its two lists are replaced on every setNewData.
     */
    private val pageDiffUtilsCallBack : PageDiffUtilsCallBack = PageDiffUtilsCallBack(onItemChangeCallBack)

    interface OnItemChangeCallBack{
        fun areItemsTheSame(oldItem: Any,newItem: Any): Boolean
        fun areContentsTheSame(oldItem: Any,newItem: Any): Boolean
        fun getChangePayload(oldItem: Any,newItem: Any): Any?
    }

    /**
     * 加载更多Item,用于标记一个加载更多的布局，不用于数据显示
     */
    class LoadMoreItem {
    }

    class LoadMoreItemBinder : ItemViewBinder<LoadMoreItem, LoadMoreHolder>() {
        var layoutId:Int = R.layout.docs_page_load_more_item_layout

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): LoadMoreHolder {
            val view = inflater.inflate(layoutId, parent, false)
            return LoadMoreHolder(view)
        }

        /**
         * Left empty, because the adapter's onBindViewHolder sets visibility after this binder is
         * called.
         */
        override fun onBindViewHolder(holder: LoadMoreHolder, item: LoadMoreItem) {
        }
    }

    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Any layout given as loadMoreResId must contain a view with the id load_more_text.
         */
        var loadMoreTv: TextView = itemView.findViewById(R.id.load_more_text)
    }
}
