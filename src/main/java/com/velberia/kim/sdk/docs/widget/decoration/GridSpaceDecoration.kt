/*
 * Computes spacing for a GridLayoutManager grid, including items that span the full width.
 * Full-span items get no left, right or bottom inset. Every other item gets spaceH on the outer
 * edges, spaceH/2 next to a neighbor, and spaceV below. Columns are counted from just after the
 * nearest full-span item.
 */
package com.velberia.kim.sdk.docs.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 适配了子View跨行布局的网格间隔布局
 */
class GridSpaceDecoration(
    private val spaceH: Int = 0,//水平方向间隔，包括两侧
    private val spaceV: Int = 0//垂直方向间隔
) : RecyclerView.ItemDecoration() {
    private var isLastFullSpanSizePosition = -1
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //当前View的位置
        val pos = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val spanSize = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanSize ?: 1
        // This uses the adapter position modulo spanCount, not the real span index.
        val column = pos % spanCount
        if (spanSize == spanCount) {
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
        } else {
            //计算上一个跨行的，没有时按-1处理，使第0个位置位于第一列
            val spanSizeLookup = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
            // Scans backward to the nearest full-width item on each call, so the cost grows with
            // position.
            val lastFullSpanSizePosition = (pos - 1 downTo 0)
                .firstOrNull { spanSizeLookup?.getSpanSize(it) == spanCount } ?: -1
            // With spanCount 3 and a full-span item at 4, firstColumn is 5%3=2 and lastColumn is
            // 7%3=1; item 5 (column 2) counts as first and item 7 (column 1) as last.
            val firstColumn = (lastFullSpanSizePosition + 1) % spanCount
            val lastColumn = (lastFullSpanSizePosition + spanCount) % spanCount
            when (column) {
                // With spanCount 1, both columns are equal and this branch wins.
                firstColumn -> {
                    //第一列
                    outRect.left = spaceH
                    outRect.right = spaceH / 2
                }
                lastColumn -> {
                    //最后一列
                    outRect.left = spaceH / 2
                    outRect.right = spaceH
                }
                else -> {
                    //中间列
                    outRect.left = spaceH / 2
                    outRect.right = spaceH / 2
                }
            }
            outRect.bottom = spaceV
        }
    }
}
