/*
 * Lists chat tags for a management screen and forwards user actions on each row's drag handle,
 * remove control and modify control to one OnItemOpListener. Item storage (items, getItem) comes
 * from ReorderableAdapter; this class adds binding, diffing and input handling. A press on the
 * drag handle is caught by a touch listener on that view and reported at ACTION_DOWN. Single taps
 * anywhere in the list go through a gesture detector fed by the adapter's item touch listener, and
 * each tap is hit-tested against the tapped row's remove and modify views.
 */
package com.velberia.kim.kit.ui.tag.adapter

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.R
import com.velberia.kim.kit.utils.RvTouchHelper
import app.chat.tag.ChatTagSortItem
import ui.recycler.CategoryViewHolder
import ui.recycler.ReorderableAdapter
import java.util.LinkedList

class ChatTagManageAdapter : ReorderableAdapter<ChatTagSortItem>(), RecyclerView.OnItemTouchListener {
    private var listener: OnItemOpListener? = null
    /**
     * Built on attach and cleared on detach; while it is null, the touch callbacks do nothing.
     */
    private var gestureDetector: GestureDetectorCompat? = null

    override fun onViewRecycled(holder: CategoryViewHolder) {
        super.onViewRecycled(holder)
        // Detaches the handle's touch lambda from the recycled holder.
        holder.orderView.setOnTouchListener(null)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        gestureDetector = GestureDetectorCompat(
            recyclerView.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Only single taps are handled; a null event falls through to the default, which
                // returns false.
                override fun onSingleTapUp(event:MotionEvent?): Boolean {
                    return if (event == null) {
                        super.onSingleTapUp(event)
                    } else {
                        handleClick(recyclerView, event)
                    }
                }
            })
        recyclerView.addOnItemTouchListener(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnItemTouchListener(this)
        gestureDetector = null
    }

    /**
     * Returns false, so the stream is only observed and the rows and drag handles still receive
     * their own touches.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(e)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        gestureDetector?.onTouchEvent(e)
    }

    /**
     * A null list and an empty list both leave items empty. The diff runs before items is cleared
     * because ManageDiffCallback holds items itself; clearing first would make every row look
     * inserted.
     */
    fun setData(list: List<ChatTagSortItem>?) {
        val diffCb = ManageDiffCallback(items, list ?: listOf())
        val diffResult = DiffUtil.calculateDiff(diffCb)
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.kim_ui_chat_tag_item_manage, parent, false
        )
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.nameView.text = item.name
        holder.orderView.visibility = View.VISIBLE
        holder.orderView.setImageResource(R.drawable.kim_ui_common_icon_drag_anchor)
        // The position passed on is the holder's current adapter position at touch time.
        holder.orderView.setOnTouchListener { view, event ->
            val current = holder.adapterPosition
            // A holder that is no longer bound reports NO_POSITION; the touch is then left
            // unhandled and no position is passed on.
            current != RecyclerView.NO_POSITION && handleTouch(holder, this, current, view, event)
        }
        // Hides the divider under the last row only; with 3 items, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE.
        holder.dividerView.visibility =
            if (position == itemCount - 1) View.GONE else View.VISIBLE
    }

    private fun handleTouch(
        holder: CategoryViewHolder,
        adapter: ChatTagManageAdapter,
        position: Int,
        view: View,
        event: MotionEvent
    ): Boolean {
        val dragView = holder.orderView
        // The touched view must be the drag handle, compared by id, and only ACTION_DOWN is
        // reported, so the listener is called once per press; later move and up events return
        // false.
        if (dragView != null && view.id == dragView.id) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                adapter.listener?.onItemOp(holder, position)
                return true
            }
        }
        return false
    }

    private fun handleClick(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        // The lambda gets the tapped row's position; if no holder is bound there, it returns
        // without calling the listener.
        RvTouchHelper.invokeTaskOnItem(recyclerView, event) { _, position ->
            val holder =
                recyclerView.findViewHolderForAdapterPosition(position) as CategoryViewHolder?
                    ?: return@invokeTaskOnItem
            val removeView = holder.removeView
            // The remove view is tested first, so a tap over both views is reported as remove; a
            // tap that hits neither view reports nothing.
            if (RvTouchHelper.globalHitViewTest(removeView, event)) {
                listener?.onItemOpWithView(holder, position, removeView)
            } else if (RvTouchHelper.globalHitViewTest(holder.modifyView, event)) {
                listener?.onItemOpWithView(holder, position, holder.modifyView)
            }
        }
        // Returns true whether or not a control was hit.
        return true
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setListener(onItemOpListener: OnItemOpListener) {
        this.listener = onItemOpListener
    }

    /**
     * List数据更新比较类
     */
    class ManageDiffCallback(
        private val oldList: LinkedList<ChatTagSortItem>,
        private val newList: List<ChatTagSortItem>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Rows are matched by tagId, so a rename keeps the row in place and only rebinds it.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.tagId == new.tagId
        }

        /**
         * Only tagId and name are compared, so a change in any other field of ChatTagSortItem does
         * not trigger a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.tagId == new.tagId && old.name == new.name
        }
    }

    /**
     * [ChatTagManageAdapter]中Item点击事件回调接口
     */
    interface OnItemOpListener {
        /**
         * 拖动图标按下时回调
         */
        fun onItemOp(holder: CategoryViewHolder, position: Int)

        /**
         * 点击删除或编辑按钮时回调
         */
        fun onItemOpWithView(holder: CategoryViewHolder, position: Int, clickedView: View)
    }

    /**
     * [OnItemOpListener]方法空实现，使用时只重写需要的方法
     */
    abstract class OpListenerAdapter : OnItemOpListener {
        /**
         * Empty by default, so subclasses can ignore remove and modify taps; onItemOp stays
         * abstract and must still be implemented.
         */
        override fun onItemOpWithView(
            holder: CategoryViewHolder,
            position: Int,
            clickedView: View
        ) {

        }
    }
}
