package com.velberia.kim.sdk.urgentmessage.ui.relation

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * Draws a divider after each item of a LinearLayoutManager list: below each item when vertical, to
 * its right when horizontal. The default is a 1dp light grey line.
 */
class LinearDividerDecoration constructor(
    private val divider: Drawable = ColorDrawable(0xFFF5F5F5.toInt()),
    private val size: Int = WDisplayUtil.dip2px(1f)
) : RecyclerView.ItemDecoration() {

    var space: Drawable? = null
    var dividerStartSpace: Int = 0
    var dividerEndSpace: Int = 0

    /**
     * When false, the last adapter item gets neither the offset nor the divider.
     */
    var drawLast = true

    /**
     * 分割线两端留白区域的颜色
     */
    @ColorInt
    var dividerSpaceColor: Int = 0
        set(@ColorInt color) {
            // Setting a colour also creates the drawable that paints the start and end insets.
            // Until then the insets are left unpainted.
            field = color
            space = ColorDrawable(color)
        }

    constructor(
        @ColorInt dividerColor: Int,
        size: Int
    ) : this(
        ColorDrawable(dividerColor),
        size
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val orientation = layoutManager.orientation
        val itemCount = parent.adapter?.itemCount ?: return

        val pos = parent.getChildAdapterPosition(view)
        // With drawLast off, the last position is excluded; for example, 5 items with drawLast off
        // give positions 0–3 a gap.
        if (pos < itemCount - (if (drawLast) 0 else 1)) {
            when (orientation) {
                LinearLayoutManager.VERTICAL -> outRect.bottom = size
                else -> outRect.right = size
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: return
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val orientation = layoutManager.orientation

        var left = 0
        var right = 0
        var top = 0
        var bottom = 0
        when (orientation) {
            LinearLayoutManager.VERTICAL -> {
                // The divider is inset from the padded edges by dividerStartSpace and
                // dividerEndSpace.
                left = parent.paddingLeft + dividerStartSpace
                right = parent.width - parent.paddingRight - dividerEndSpace
            }
            else -> {
                top = parent.paddingTop + dividerStartSpace
                bottom = parent.height - parent.paddingBottom - dividerEndSpace
            }
        }
        // The range includes childCount, so this check stops the loop before reading past the last
        // child.
        for (index in 0..parent.childCount) {
            if (index >= parent.childCount) {
                break
            }

            val childView = parent.getChildAt(index)
            val adapterPosition = parent.getChildAdapterPosition(childView)
            if (!drawLast && adapterPosition == itemCount - 1) {
                // Returns rather than skipping, so no child drawn after the last adapter item gets
                // a divider.
                return
            }
            val lp = childView.layoutParams as RecyclerView.LayoutParams
            when (orientation) {
                LinearLayoutManager.VERTICAL -> {
                    // The divider starts past the child's bottom margin and fills the gap that
                    // getItemOffsets reserved.
                    top = childView.bottom + lp.bottomMargin
                    bottom = top + size
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)

                    space?.apply {
                        // Fills the start inset before the divider and the end inset after it.
                        setBounds(left - dividerStartSpace, top, left, bottom)
                        draw(c)
                        setBounds(right, top, right + dividerEndSpace, bottom)
                        draw(c)
                    }
                }
                else -> {
                    left = childView.right + lp.rightMargin
                    right = left + size
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(c)

                    space?.apply {
                        // Same as the vertical case, turned 90 degrees.
                        setBounds(left, top - dividerStartSpace, right, top)
                        draw(c)
                        setBounds(left, bottom, right, bottom + dividerEndSpace)
                        draw(c)
                    }
                }
            }
        }
    }
}
