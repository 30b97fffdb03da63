/*
 * Feeds list replacements to a RecyclerView through an AsyncListDiffer, which works out moves and
 * changes off the main thread using the subclass's two equality checks. setItems does not apply a
 * list directly: it queues the list in a WBackPressQueue for which the adapter is the Host, and
 * onElementPush later passes it to the base setItems. The item source created here wraps the
 * differ. A shared counter tracks submissions that have not yet committed, and isCanAddTask
 * answers false once that counter reaches MAX_COUNT. Queued lists that were never pushed are
 * cancelled when the RecyclerView leaves its window.
 */
package com.norvavio.woa.lib.wui.widget.multitype

import android.view.View
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.utils.collects.WBackPressQueue
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * 非分页拉取的适配器, 使用 AsyncListDiffer 计算差异
 *
 */

abstract class AsyncDiffMultiTypeAdapter : MultiTypeAdapter, WBackPressQueue.Host<List<*>> {

    companion object {
        const val TAG = "AsyncDiffMultiTypeAdapter"
        /**
         * Ceiling on counted submissions: after three setList calls with no commit, the counter is
         * 3 and isCanAddTask returns false until a commit resets it.
         */
        const val MAX_COUNT = 3
    }

    constructor() : this(emptyList<Any>())

    constructor(items: List<*>) : this(items, MultiTypePool())

    constructor(
        items: List<*>,
        multiTypePool: MultiTypePool
    ) : super(items, multiTypePool) {
        mBackPressQueue.setPushInterval(200)
    }

    constructor(items: List<*>, initialCapacity: Int) : this(
        items,
        MultiTypePool(initialCapacity)
    )

    //work task count
    private val mWorkingTaskCount = AtomicInteger(0)

    private val mBackPressQueue = WBackPressQueue<List<*>>(this)

    /**
     * Registered on the RecyclerView itself, so the RecyclerView leaving its window, not only the
     * adapter detaching, drops queued lists that were never pushed.
     */
    private val mDetachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // do nothings;
        }

        override fun onViewDetachedFromWindow(v: View) {
            onDestory()
        }
    }

    override fun createItemSource(): ItemListSource {
        return AsyncListDifferSource(this)
    }

    override fun setItems(items: List<*>) {
        // Only enqueues; the visible list changes once onElementPush receives the list.
        mBackPressQueue.addElementTask(items)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.addOnAttachStateChangeListener(mDetachListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removed before super so the listener does not outlive the adapter's attachment.
        recyclerView.removeOnAttachStateChangeListener(mDetachListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun onDestory() {
        // cancel no execute task if exist
        mBackPressQueue.cancelTask(mutableListOf<Any>())

    }

    override fun isCanAddTask(): Boolean {
        return mWorkingTaskCount.get() < MAX_COUNT
    }

    override fun onElementPush(element: List<*>) {
        super.setItems(element)
    }

    abstract fun judgeAreItemsTheSame(oldItem: Any, newItem: Any): Boolean

    abstract fun judgeAreContentsTheSame(oldItem: Any, newItem: Any): Boolean

    private class AsyncListDifferSource(adapter: AsyncDiffMultiTypeAdapter) :
        ItemListSource {

        private val differ: AsyncListDiffer<Any>

        private val adapterRef: WeakReference<AsyncDiffMultiTypeAdapter> = WeakReference(adapter)

        init {
            val callback = object : DiffUtil.ItemCallback<Any>() {
                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                    // If the adapter has been collected, every pair counts as different, so the
                    // differ treats the update as a full removal plus insertion.
                    val adapter = adapterRef.get() ?: return false;
                    return adapter.judgeAreItemsTheSame(oldItem, newItem)
                }

                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                    val adapter = adapterRef.get() ?: return false;
                    return adapter.judgeAreContentsTheSame(oldItem, newItem)
                }
            }
            differ = AsyncListDiffer(adapter, callback)
        }

        /**
         * Resets to zero rather than decrementing, so lists that were replaced before they
         * committed stop counting too. Example: three quick submissions raise the count to 3, and
         * the commit of the last one brings it back to 0.
         */
        private val commitCallback = Runnable {
            // the latest submitted list has been committed, earlier ones were superseded
            adapterRef.get()?.mWorkingTaskCount?.set(0)
        }

        override fun listSize(): Int {
            return differ.currentList.size;
        }

        @Suppress("UNCHECKED_CAST")
        override fun setList(newList: List<*>?) {
            adapterRef.get()?.mWorkingTaskCount?.incrementAndGet()
            differ.submitList(newList as List<Any>?, commitCallback)
        }

        /**
         * Bypasses the queue, and passes the commit callback so superseded lists are no longer
         * counted.
         */
        override fun clear() {
            differ.submitList(ArrayList(), commitCallback);
        }

        override fun getList(): List<*> {
            return differ.currentList
        }
    }

}
