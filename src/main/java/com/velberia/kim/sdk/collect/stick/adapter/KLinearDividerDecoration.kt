/*
 * Draws thin lines between the rows or columns of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves size pixels below each item in a vertical list, or to its right in a
 * horizontal one. onDraw then paints the divider into that gap for each attached child, inset by
 * dividerStartSpace and dividerEndSpace, and fills the inset ends with space when it is set.
 * drawLast decides whether the last adapter position also gets a gap and a line.
 */
package com.velberia.kim.sdk.collect.stick.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * By default the divider is the light line colour and 1dp thick.
 */
open class KLinearDividerDecoration(
    private val divider: Drawable = ColorDrawable(WResourcesUtil.getColor(R.color.kd_color_line_light)),
    private val size: Int = WDisplayUtil.dip2px(1f)
) : RecyclerView.ItemDecoration() {

    /**
     * When false, the last adapter position gets no offset, and drawing stops at the child bound
     * to it.
     */
    var drawLast: Boolean = true

    /**
     * Shortcut for a plain colour divider of the given thickness in pixels.
     */
    constructor(color: Int, size: Int) : this(ColorDrawable(color), size)

    // 设置颜色时同时生成两端留白的 Drawable
    var dividerSpaceColor: Int = 0
        set(value) {
            field = value
            space = ColorDrawable(value)
        }
    /**
     * Pixel insets at the start and end of each line, measured across the list (left/right when
     * vertical, top/bottom when horizontal).
     */
    var dividerStartSpace: Int = 0
    var dividerEndSpace: Int = 0
    /**
     * May also be set directly to any drawable. While null, the inset ends stay unpainted.
     */
    var space: Drawable? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        if (layoutManager == null) throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager") else {
            val parentViewOrientation = (layoutManager as LinearLayoutManager).orientation
            val adapter = parent.adapter ?: return
            // drawLast 为 false 时，最后一个 Item 不留分割线空间
            if (childAdapterPosition >= adapter.itemCount - (if (!drawLast) 1 else 0)) return
            // Only the bottom or right edge is set, so the other sides keep the values passed in.
            if (parentViewOrientation == LinearLayoutManager.VERTICAL) outRect.bottom =
                size else outRect.right = size
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val layoutManager = parent.layoutManager
        if (layoutManager == null) throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager") else {
            val orientation = (layoutManager as LinearLayoutManager).orientation
            var left: Int = 0
            var top = 0
            var right = 0
            var bottom = 0
            // 获取分割线的起止坐标
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans the list width minus padding and insets. Top and bottom are set
                // per child below.
                left = parent.paddingLeft + dividerStartSpace
                right = parent.width - parent.paddingRight - dividerEndSpace
            } else {
                top = parent.paddingTop + dividerStartSpace
                bottom = parent.height - parent.paddingBottom - dividerEndSpace
            }
            val childCount = parent.childCount
            // Only views currently laid out are visited, so lines are drawn just for visible
            // items.
            for (i in 0..childCount - 1) {
                var child = parent.getChildAt(i)
                var position = parent.getChildAdapterPosition(child)
                // break, not continue: no child after this one in the loop gets a line either.
                if(!drawLast && position == adapter.itemCount - 1){
                    break
                }
                // 这里使用了 getLayoutParams、
                val params = (child.layoutParams) as RecyclerView.LayoutParams?
                if (params == null) {
                    throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")
                }
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // The line starts just past the child's bottom margin, which is where the gap
                    // from getItemOffsets begins.
                    top = child.bottom + params!!.bottomMargin
                    bottom = top + size
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                    if (space != null) {
                        // Example: width 300, no padding, start 16, end 8 gives a line from 16 to
                        // 292, with space drawn from 0 to 16 and from 292 to 300.
                        space!!.setBounds(left - dividerStartSpace, top, left, bottom)
                        space!!.draw(c)
                        space!!.setBounds(right, top, right + dividerEndSpace, bottom)
                        space!!.draw(c)
                    }
                } else {
                    // Horizontal case, mirrored: the line sits right of the child and runs from
                    // top to bottom.
                    left = child.right + params!!.rightMargin
                    right = left + size
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)
                    if (space != null) {
                        space!!.setBounds(left, top - dividerStartSpace, right, top)
                        space!!.draw(c)
                        space!!.setBounds(left, bottom, right, bottom + dividerEndSpace)
                        space!!.draw(c)
                    }
                }
            }
        }
    }

}
