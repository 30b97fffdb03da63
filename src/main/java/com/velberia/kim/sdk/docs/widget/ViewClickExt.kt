package com.velberia.kim.sdk.docs.widget

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item clicks of a RecyclerView: the listener gets the clicked item view, its adapter position and
 * the tap point relative to that item view; it returns whether it took the click.
 */
fun RecyclerView.setOnItemClickListener(listener: (itemView: View, position: Int, x: Float, y: Float) -> Boolean) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = findChildViewUnder(e.x, e.y) ?: return false
            val position = getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) return false
            return listener(child, position, e.x - child.left, e.y - child.top)
        }
    })
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            detector.onTouchEvent(e)
            return false
        }
    })
}

fun View.find(id: Int): View? = findViewById(id)

@JvmName("findInParent")
fun find(parent: View, id: Int): View? = parent.findViewById(id)

@JvmName("findTyped")
fun <T : View> View.find(id: Int): T? = findViewById(id)

/**
 * This view's bounds in the coordinates of [ancestor] (one of its parents).
 */
fun View.getRelativeRectTo(ancestor: View): Rect {
    val rect = Rect(0, 0, width, height)
    var current: View = this
    while (current !== ancestor) {
        rect.offset(current.left, current.top)
        current = current.parent as? View ?: break
    }
    return rect
}
