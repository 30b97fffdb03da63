/*
 * Base RecyclerView adapter that holds its items in a private list and is also its own item touch
 * listener. Attaching registers the listener and, when touchable() is true, a gesture detector
 * whose single taps go to handleEvent; detaching undoes both. Intercepted touch events pass
 * through handlePressEvent, which presses the item view under ACTION_DOWN and releases it on
 * ACTION_UP or ACTION_CANCEL.
 */
package com.velberia.kim.kit.ui.adapter.abs

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.utils.RvTouchHelper
import java.util.LinkedList

abstract class AbsClickableRecyclerAdapter<T, VH : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<VH>(), RecyclerView.OnItemTouchListener {

    private val mData = ArrayList<T>()

    /**
     * Replaces all items and redraws everything, since no per-item diff is computed.
     */
    fun setNewList(list: List<T>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun addItems(list: List<T>) {
        if (list.isEmpty()) return
        // The old size is the first inserted position; e.g. 5 items plus 3 new ones notifies
        // positions 5 to 7.
        val size: Int = mData.size
        mData.addAll(list)
        notifyItemRangeInserted(size, list.size)
    }

    /**
     * index must lie in 0..itemCount, otherwise ArrayList.addAll throws before any notification is
     * sent.
     */
    fun addItems(index: Int, list: List<T>) {
        if (list.isEmpty()) return
        mData.addAll(index, list)
        notifyItemRangeInserted(index, list.size)
    }

    override fun getItemCount(): Int = mData.size

    fun itemOf(position: Int): T {
        return mData[position]
    }

    /**
     * Called for each single tap with the RecyclerView and the raw event, so subclasses can find
     * the tapped item themselves; the result becomes onSingleTapUp's return value.
     */
    open fun handleEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        return false
    }

    private var mGestureDetector: GestureDetectorCompat? = null
    open fun touchable(): Boolean {
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (touchable()) {
            mGestureDetector = GestureDetectorCompat(recyclerView.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent?): Boolean {
                        return e?.let { handleEvent(recyclerView, it) } ?: return super.onSingleTapUp(e)
                    }
                })
            recyclerView.addOnItemTouchListener(this)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mGestureDetector = null
        recyclerView.removeOnItemTouchListener(this)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        handlePressEvent(rv, e)
        mGestureDetector?.onTouchEvent(e)
        // Returning false never claims the gesture, so scrolling and child views still get every
        // event; the adapter only observes them.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) {
        handlePressEvent(rv, ev)
        mGestureDetector?.onTouchEvent(ev)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    // Item views marked as pressed on ACTION_DOWN, released on UP/CANCEL.
    internal val pressedViews = LinkedList<View>()

    private fun handlePressEvent(rv: RecyclerView, ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Releases views still pressed from an earlier gesture whose UP or CANCEL never
                // arrived before marking the new item.
                for (view in pressedViews) {
                    view.isPressed = false
                }
                pressedViews.clear()
                RvTouchHelper.invokeTaskOnItem(rv, ev) { _, i ->
                    val holder = rv.findViewHolderForAdapterPosition(i) ?: return@invokeTaskOnItem
                    if (RvTouchHelper.globalHitViewTest(holder.itemView, ev)) {
                        holder.itemView.isPressed = true
                        pressedViews.add(holder.itemView)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                for (view in pressedViews) {
                    view.isPressed = false
                }
                pressedViews.clear()
            }
        }
    }
}
