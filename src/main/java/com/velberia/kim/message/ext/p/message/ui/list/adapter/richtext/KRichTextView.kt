/*
 * Shows a list of rich text items in a RecyclerView that it creates and adds to itself, with
 * KMessageListRichTextAdapter as its adapter. Callers pass data, listeners and the last-item mark
 * through to the adapter. When the view is first attached, the RecyclerView starts using a view
 * pool from KRichTextRecyclerViewPoolHolder. updateReadStatus changes items in the adapter's
 * current list in place and refreshes only the rows it changed.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext

import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KRichTextImageTextItem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.common.ui.AlwaysDispatchTouchEventRecyclerView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup

internal class KRichTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        const val TAG = "KRichTextView"
    }

    private lateinit var recyclerView: AlwaysDispatchTouchEventRecyclerView

    private lateinit var adapter: KMessageListRichTextAdapter

    init {
        init(context)
    }

    private fun init(context: Context) {
        // initRecyclerView must run first: initAdapter assigns to the lateinit recyclerView, which
        // would throw if read before it is set.
        initRecyclerView()
        initAdapter()
    }

    private fun initRecyclerView() {
        recyclerView = AlwaysDispatchTouchEventRecyclerView(context)
        addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            // With this false, child views are not recycled into the pool when the RecyclerView is
            // detached from the window.
            recycleChildrenOnDetach = false
        }
        // False means the RecyclerView measures again when its content changes, so its height can
        // follow the items.
        recyclerView.setHasFixedSize(false)
        // Up to 10 off-screen item views are kept for quick rebinding before they go to the pool.
        recyclerView.setItemViewCacheSize(10)
        // Share the view pool once the view is attached, then stop listening
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                KRichTextRecyclerViewPoolHolder.instance.attachPool(recyclerView)
                // The detach callback below does nothing, so later detach or reattach cycles never
                // touch the pool again.
                removeOnAttachStateChangeListener(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }

    private fun initAdapter() {
        adapter = KMessageListRichTextAdapter()
        recyclerView.adapter = adapter
    }

    fun bindContentData(data: List<KRichTextListItem>?) {
        adapter.submitList(data)
    }

    fun updateReadStatus(readStatus: KIMCoreMessage.KIMCoreMessageReadStatus?) {
        // Only image-text items with a non-null textMessage whose readStatus differs are changed;
        // for example, an item at index 2 holding status A gets B and then notifyItemChanged(2). A
        // null readStatus is also stored.
        adapter.currentList.forEachIndexed { index, richTextItem ->
            if (richTextItem.base is KRichTextImageTextItem &&
                (richTextItem.base as KRichTextImageTextItem).imageTextItem.textMessage != null &&
                readStatus != (richTextItem.base as KRichTextImageTextItem).readStatus
            ) {
                (richTextItem.base as KRichTextImageTextItem).readStatus = readStatus
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun setListeners(listeners: KMessageListListenerGroup?) {
        adapter.setListeners(listeners)
    }

    fun setLastItemMark(isLastItem: Boolean) {
        adapter.setLastItemMark(isLastItem)
    }

    fun setItemDecoration(decoration: RecyclerView.ItemDecoration) {
        // Each call adds one more decoration, so repeated calls stack them.
        recyclerView.addItemDecoration(decoration)
    }

    fun setRvOnLongClickListener(listener: OnLongClickListener) {
        // The listener is set on the RecyclerView itself, not on its item views.
        recyclerView.setOnLongClickListener(listener)
    }
}
