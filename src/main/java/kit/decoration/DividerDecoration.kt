/*
 * Draws a horizontal divider over the bottom edge of each visible RecyclerView item, skipping the
 * first and last adapter positions as configured. It adds no item offsets, so the line covers the
 * item's own bottom pixels rather than sitting in a gap. The height comes from an explicit value
 * or from the drawable, and the horizontal extent follows the parent's padding and the side
 * offsets.
 */
package kit.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.extensions.internal.getDrawableCompat
import kotlin.math.roundToInt

/**
 * 在每个子项底部绘制分割线，默认不绘制最后一项的分割线。
 */
class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    // 左侧偏移量
    private var leftOffset = 0

    // 右侧偏移量
    private var rightOffset = 0

    // 分割线
    private var divider: Drawable? = context.getDrawableCompat(R.drawable.kim_ui_common_shape_divider)!!

    // 第一项底部是否绘制分割线
    private var includeFirst = true

    // 最后一条消息后面是否绘制分割线
    private var includeLast = false

    // 自定义分割线高度，为空时取分割线自身高度
    private var cachedHeight: Int? = null

    /**
     * Reused for every child on each draw to hold its decorated bounds.
     */
    private val bounds = Rect()
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 没有分割线就不渲染
        divider ?: return
        c.save()

        // With clipToPadding true, width 1000, both paddings 16, leftOffset 10 and rightOffset 20,
        // the line spans x 26 to 964. With clipToPadding false it spans 10 to 980.
        val left = if (parent.clipToPadding) parent.paddingLeft + leftOffset else leftOffset
        val right =
            (if (parent.clipToPadding) parent.width - parent.paddingRight else parent.width) - rightOffset

        // With the defaults and 5 items all shown this draws under items 0 to 3. It draws nothing
        // with 0 items, or with 1 item when includeFirst is false.
        val range = 0 until parent.childCount

        range.forEach { i ->
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // These checks use adapter positions, not child indexes, so the first and last items
            // are matched by their data position even after scrolling.
            if (!includeFirst && position == 0) return@forEach
            if (!includeLast && position == state.itemCount - 1) return@forEach
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the line attached to items that are being animated or
            // moved.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            // The line ends at the bottom of the item's decorated bounds and extends upward inside
            // them; a null height gives a zero-height line.
            val top = bottom - (getDividerHeight() ?: 0)

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }

        c.restore()
    }

    /**
     * 优先取[cachedHeight]，否则取自[divider]的intrinsicHeight。
     */
    private fun getDividerHeight(): Int? {
        return cachedHeight ?: divider?.intrinsicHeight
    }

    /**
     * The setters only store values, which are used on the next onDrawOver.
     */
    fun setRightOffset(rightOffset: Int) {
        this.rightOffset = rightOffset
    }

    /**
     * Passing null makes onDrawOver return without drawing anything.
     */
    fun setDivider(divider: Drawable?) {
        this.divider = divider
    }

    /**
     * Null falls back to the drawable's intrinsic height.
     */
    fun setCachedHeight(cachedHeight: Int?) {
        this.cachedHeight = cachedHeight
    }

    fun setIncludeFirst(includeFirst: Boolean) {
        this.includeFirst = includeFirst
    }

    fun setLeftOffset(leftOffset: Int) {
        this.leftOffset = leftOffset
    }

    fun setIncludeLast(includeLast: Boolean) {
        this.includeLast = includeLast
    }

}
