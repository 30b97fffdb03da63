/*
 * Turns a long press anywhere in a RecyclerView into a callback carrying the pressed item's data
 * from a ListAdapter. Every touch event the listener sees goes to a gesture detector. Its inner
 * listener maps the press point to a child view, then to an adapter position, then to an element
 * of adapter.currentList. The listener only works once it has been added to the RecyclerView.
 */
package com.norvavio.woa.lib.wui.recyclerview

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * @param T type of data object
 * @param VH type of [RecyclerView.ViewHolder]
 */
abstract class KOnItemLongPressListener<T, VH : RecyclerView.ViewHolder>(
    private val recyclerView: RecyclerView,
    private val adapter: ListAdapter<T, VH>
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetectorCompat =
        GestureDetectorCompat(recyclerView.context, ItemTouchHelperGestureListener())

    abstract fun onLongClick(v: View, e: MotionEvent, data: T)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // Returning false never claims the gesture, so scrolling and child clicks go on while the
        // detector still sees each intercepted event.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        gestureDetector.onTouchEvent(e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    inner class ItemTouchHelperGestureListener() : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent?) {
            val motionEvent = e ?: return
            val childView = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y) ?: return
            val position = recyclerView.getChildAdapterPosition(childView)
            // Rejects RecyclerView.NO_POSITION (-1), given when the child's adapter position is
            // unknown, and positions beyond the current list.
            if (position < 0 || position >= adapter.currentList.size) return
            val data = adapter.currentList[position]
            onLongClick(childView, motionEvent, data)
        }
    }
}
