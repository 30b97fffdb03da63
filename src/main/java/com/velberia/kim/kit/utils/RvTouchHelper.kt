/*
 * Maps touch events to views. One helper passes the RecyclerView item under the finger to a
 * callback. The other two test whether the touch point falls within a view, using screen or parent
 * coordinates.
 */
package com.velberia.kim.kit.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmStatic

object RvTouchHelper {

    /**
     * 将任务分发到当前点击的列表项, 任务参数为点击的view和它在列表中的位置,
     * 如果手指上的view为空会直接返回
     */
    @JvmStatic
    inline fun invokeTaskOnItem(
        recyclerView: RecyclerView,
        motionEvent: MotionEvent,
        task: (child: View, pos: Int)->Unit
    ) {
        val child = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y) ?: return
        val adapterPosition = recyclerView.getChildAdapterPosition(child)
        // A child found under the point can still lack an adapter position, for example while it
        // is being removed, so the task is skipped.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        task.invoke(child, adapterPosition)
    }

    /**
     * 使用屏幕坐标判断触摸点是否落在view的测量区域内
     */
    fun globalHitViewTest(view: View, event: MotionEvent): Boolean {
        val viewWindowLocation = IntArray(2).also {
            view.getLocationOnScreen(it)
        }

        val rawX = event.rawX
        val rawY = event.rawY

        val left = viewWindowLocation[0]
        val top = viewWindowLocation[1]

        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight

        // Edges count as hits, and the bounds come from the view's measured size.
        return rawY >= top && rawY <= bottom && rawX >= left && rawX <= right
    }


    fun hitViewTest(view: View, event: MotionEvent): Boolean {
        val childRect = Rect()
        view.getHitRect(childRect)
        // getHitRect gives the view's bounds in its parent's coordinates, so the event's x and y
        // must be relative to that parent. The coordinates are truncated to ints before the check.
        return childRect.contains(event.x.toInt(), event.y.toInt())
    }

}
