/*
 * Adds spacing around items in a grid RecyclerView and can draw a divider drawable between
 * neighbouring items. If setSpace set a positive halfSpace and there are several columns, each
 * inner edge gets halfSpace. Otherwise mColumnSpacing is shared evenly across columns. Every row
 * after the first gets mRowSpacing above it. Dividers are drawn only after setSpaceline("normal")
 * and when there is more than one column.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.math.roundToInt

class GridSpaceItemDecoration(
    private val mSpanCount: Int,
    private val mRowSpacing: Int,
    private val mColumnSpacing: Int
) : RecyclerView.ItemDecoration() {

    private var halfSpace = 0
    private var spaceline : String? = null

    // 默认分割线
    private val divider: Drawable =
        ContextCompat.getDrawable(WAppRuntime.getApplication(), R.drawable.kim_ui_divider_buttons)!!

    fun setSpace(space: Long) {
        // For example, space 8 at density 3 gives about 24px, so halfSpace is 12 and two
        // neighbours together leave a 24px gap.
        halfSpace = (WDisplayUtil.dip2px(space.toFloat()) / 2f).roundToInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        if("normal" == spaceline && mSpanCount > 1){
            drawNormalSpaceline(c, parent)
        }
    }

    private fun drawNormalSpaceline(c: Canvas, parent: RecyclerView){
        val childCount = parent.childCount
        // Each laid-out child except the last gets a divider, taken in child order.
        for(i in 0 until childCount - 1){
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider is centred horizontally on the point halfSpace past the child's right
            // edge and margin, which is the middle of the gap. dt centres it vertically on the
            // child.
            val dl = (child.right + params.rightMargin + halfSpace - divider.intrinsicWidth / 2f).roundToInt()
            val dt = (child.top + (child.bottom - child.top - divider.intrinsicHeight) / 2f).roundToInt()
            val dr = dl + divider.intrinsicWidth
            val db = dt + divider.intrinsicHeight
            divider.setBounds(dl, dt, dr, db)
            divider.draw(c)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)

        // With 3 columns and halfSpace 12, column 0 gets right 12, column 1 gets 12 on both sides
        // and column 2 gets left 12, so each inner gap is 24 and the outer edges stay 0.
        if (mSpanCount > 1 && halfSpace > 0) {
            // 特异间距
            if (pos % mSpanCount == 0) {
                // 第一列
                outRect.right = halfSpace
            } else if (pos % mSpanCount == mSpanCount - 1) {
                // 最后一列
                outRect.left = halfSpace
            } else {
                // 中间列
                outRect.left = halfSpace
                outRect.right = halfSpace
            }
        } else {
            // 均分
            val column = pos % mSpanCount
            // With spacing 30 and 3 columns, the left/right offsets are 0/20, 10/10 and 20/0, so
            // every gap is 30 and the outer edges are 0.
            outRect.left = mColumnSpacing * column / mSpanCount
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount
        }

        // Positions from mSpanCount upward are in the second row or later, so the first row has no
        // top offset.
        if (pos >= mSpanCount) {
            outRect.top = mRowSpacing
        }
    }

    /**
     * Only the exact value "normal" turns on divider drawing in onDrawOver.
     */
    fun setSpaceline(spaceline: String) {
        this.spaceline = spaceline
    }
}
