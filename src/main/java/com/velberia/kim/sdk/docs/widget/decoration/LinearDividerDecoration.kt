/*
 * Draws a line between the items of a RecyclerView laid out by a LinearLayoutManager: under each
 * item in a vertical list, or to its right in a horizontal one. getItemOffsets reserves a gap of
 * size pixels after each item, and onDraw paints the divider drawable into that gap, so both must
 * agree on which items get one. The divider can be inset from both ends by dividerStartSpace and
 * dividerEndSpace, and the optional space drawable fills those insets.
 */
package com.velberia.kim.sdk.docs.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class LinearDividerDecoration : RecyclerView.ItemDecoration {

    var space: Drawable? = null
        set(value) {
            field = value
        }

    /**
     * When false, the item at the last adapter position gets neither a gap nor a divider.
     */
    var drawLast: Boolean = true

    /**
     * Setting this replaces space with a solid drawable of this color, so the inset regions get
     * painted; if neither is set, space stays null and nothing is drawn there.
     */
    var dividerSpaceColor: Int = 0
        set(value) {
            field = value
            space = ColorDrawable(dividerSpaceColor)
        }

    var dividerStartSpace: Int = 0
        set(value) {
            field = value
        }

    var dividerEndSpace: Int = 0
        set(value) {
            field = value
        }

    constructor(
            color: Int,
            size: Int
    ) : this(ColorDrawable(color), size)

    constructor() : this(
            ColorDrawable(WResourcesUtil.getColor(R.color.kd_color_line_light)),
            WDisplayUtil.dip2px(1f)
    )

    /**
     * Thickness in pixels of both the gap reserved after each item and the divider drawn in it.
     */
    private val size: Int

    private val divider: Drawable

    constructor(divider: Drawable = ColorDrawable(
            WResourcesUtil.getColor(
                    R.color.kd_color_line_light
            )
    ), size: Int = WDisplayUtil.dip2px(1f)
    ) {
        this.divider = divider
        this.size = size
    }


    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // The layout manager must be a LinearLayoutManager; the cast fails for any other type or
        // for none.
        val orientation = (parent.layoutManager as LinearLayoutManager).orientation
        val adapter = parent.adapter ?: return
        // Example: with itemCount 5 and drawLast false the test is pos < 4, so positions 0 to 3
        // get a gap and position 4 gets none.
        if (pos < adapter.itemCount - if (drawLast) 0 else 1) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = size
            } else {
                outRect.right = size
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val orientation = (parent.layoutManager as LinearLayoutManager).orientation
        var left = 0
        var right = 0
        var top = 0
        var bottom = 0

        if (orientation == RecyclerView.VERTICAL) {
            // Example: width 1080, no padding, start space 48 and end space 0 give a divider
            // spanning x 48 to 1080.
            left = parent.paddingLeft + dividerStartSpace
            right = parent.width - parent.paddingRight - dividerEndSpace
        } else {
            top = parent.paddingTop + dividerStartSpace
            bottom = parent.height - parent.paddingBottom - dividerEndSpace
        }

        for (index in 0..parent.childCount - 1) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            // The return ends the whole pass, so any child visited after the last item gets no
            // divider either.
            if (!drawLast && position == adapter.itemCount - 1) {
                return
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == RecyclerView.VERTICAL) {
                // The divider starts at the child's bottom edge plus its bottom margin, which is
                // where getItemOffsets put the gap.
                top = child.bottom + params.bottomMargin
                bottom = top + size
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
                val splitDivider = space
                splitDivider?.apply {
                    // Fills the start inset, from the padding edge up to left, and then the end
                    // inset after right, both at the divider's height.
                    splitDivider.setBounds(left - dividerStartSpace, top, left, bottom)
                    splitDivider.draw(c)
                    splitDivider.setBounds(right, top, right + dividerEndSpace, bottom)
                    splitDivider.draw(c)
                }
            } else {
                left = child.right + params.rightMargin
                right = left + size
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
                val splitDivider = space
                splitDivider?.apply {
                    splitDivider.setBounds(left, top - dividerStartSpace, right, top)
                    splitDivider.draw(c)
                    splitDivider.setBounds(left, bottom, right, bottom + dividerEndSpace)
                    splitDivider.draw(c)
                }
            }
        }
    }
}
