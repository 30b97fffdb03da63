package com.norvavio.woa.lib.wui.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For a horizontal tag bar: space pixels before the first item, after the last, and between items.
 */
class FixedBarDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) space else space / 2
        outRect.right = if (position == count - 1) space else space / 2
    }
}
