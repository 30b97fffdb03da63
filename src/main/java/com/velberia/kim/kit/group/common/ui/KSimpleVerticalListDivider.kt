/*
 * getItemOffsets reserves a bottom gap as tall as the drawable under every item but the last, and
 * onDraw paints the drawable into each such gap for the children currently laid out. Both use the
 * adapter's current item count to find the last row.
 */
package com.velberia.kim.kit.group.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向列表的分割线：每两项之间画一条 drawable，左右按 startPadding/endPadding 缩进
 */
class KSimpleVerticalListDivider(val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * While null, no gap is reserved and onDraw returns at once.
     */
    var drawable: Drawable? = null
    var startPadding: Int = 0
    var endPadding: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position in 0 until count - 1) {
            outRect.set(0, 0, 0, drawable?.intrinsicHeight?.coerceAtLeast(0) ?: 0)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        // Drawn at least one pixel high even when intrinsicHeight is 0 or -1.
        val height = divider.intrinsicHeight.coerceAtLeast(1)
        val left = parent.paddingLeft + startPadding
        val right = parent.width - parent.paddingRight - endPadding
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= count - 1) continue
            // Each line starts just below the child's bottom margin, where the reserved gap
            // begins.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + height)
            divider.draw(c)
        }
    }
}
