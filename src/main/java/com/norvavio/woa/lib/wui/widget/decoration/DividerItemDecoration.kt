package com.norvavio.woa.lib.wui.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider between items of a linear list; with showLastDivider false nothing is drawn after the
 * last item.
 */
class DividerItemDecoration @JvmOverloads constructor(
    context: Context,
    private val orientation: Int = VERTICAL,
    private val showLastDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = LinearLayoutManager.HORIZONTAL
        const val VERTICAL = LinearLayoutManager.VERTICAL
    }

    private var divider: Drawable = ColorDrawable(0x1F000000)

    fun setDrawable(drawable: Drawable?) {
        if (drawable != null) divider = drawable
    }

    private fun size(): Int = maxOf(1, if (orientation == VERTICAL) divider.intrinsicHeight else divider.intrinsicWidth)

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(parent, view)) return
        if (orientation == VERTICAL) outRect.bottom = size() else outRect.right = size()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (orientation == VERTICAL) {
                val top = child.bottom
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size())
            } else {
                val left = child.right
                divider.setBounds(left, parent.paddingTop, left + size(), parent.height - parent.paddingBottom)
            }
            divider.draw(c)
        }
    }
}
