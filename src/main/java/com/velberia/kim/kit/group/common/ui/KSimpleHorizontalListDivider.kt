/*
 * Sets only a left inset of space pixels, for adapter positions above 0; position 0 and a view
 * with no adapter position (-1) get no inset.
 */
package com.velberia.kim.kit.group.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表项之间留出 space 像素的间距，首项前不留
 */
class KSimpleHorizontalListDivider(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(if (position > 0) space else 0, 0, 0, 0)
    }
}
