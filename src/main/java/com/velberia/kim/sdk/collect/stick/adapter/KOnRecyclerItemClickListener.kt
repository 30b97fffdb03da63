/*
 * Turns raw touches on a RecyclerView into item taps and long presses through a GestureDetector.
 * Each event from both the intercept and touch phases is fed to the detector. Intercept still
 * returns false, so the list and its children keep receiving the touches. Subclasses implement the
 * two callbacks, which receive the touched child view and its adapter position.
 */
package com.velberia.kim.sdk.collect.stick.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 条目的单击与长按监听，通过 addOnItemTouchListener 添加
 */
abstract class KOnRecyclerItemClickListener<Item>(private val mRecyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {
    private val mGestureDetectorCompat: GestureDetectorCompat =
        GestureDetectorCompat(mRecyclerView.context, ItemTouchHelperGestureListener())

    abstract fun onItemClick(v: View, position: Int)
    abstract fun onLongClick(v: View, e: MotionEvent, position: Int)

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so scrolling and child clicks still work.
        mGestureDetectorCompat.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        mGestureDetectorCompat.onTouchEvent(e)
    }

    private inner class ItemTouchHelperGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap on empty space is reported as handled but triggers no callback.
            val child = mRecyclerView.findChildViewUnder(e.x, e.y) ?: return true
            val position = mRecyclerView.getChildAdapterPosition(child)
            // The bounds check drops NO_POSITION (-1), for example a view that is being removed.
            if (position >= 0 && position < mRecyclerView.adapter!!.itemCount) {
                // Taps are posted to run after the current touch handling, while long presses are
                // delivered immediately.
                mRecyclerView.post { onItemClick(child, position) }
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = mRecyclerView.findChildViewUnder(e.x, e.y) ?: return

            val position = mRecyclerView.getChildAdapterPosition(child)
            if (position >= 0 && position < mRecyclerView.adapter!!.itemCount) {
                onLongClick(child, e, position)
            }
        }
    }
}
