/*
 * Draws the separators of the search result list: a shaded gap above each new group after the
 * first, a full-width line under group headers, and an inset line under ordinary rows.
 * getItemOffsets reserves the space and onDraw paints into exactly that space, so both must agree
 * on which items start a new group or have no divider. Both act only when the adapter is a
 * ListAdapter and the child still has an adapter position.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.ex.ISearchItemNewGroup
import com.velberia.kim.api.search.ex.ISearchItemNoDivider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.common.extensions.internal.getDrawableCompat
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.getSearchModule
import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.math.roundToInt

class KSearchItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    private var cellBgColor: Int = 0
    private var dividerColor: Int = 0
    private var groupColor: Int = 0
    private val titleDividerMarginStart = WDisplayUtil.dip2px(16f)
    /**
     * Left inset of row lines: a 16 dp margin plus the configured icon size (or 38 dp) plus a 10
     * dp gap. Without a configured size this is 16 + 38 + 10 = 64 dp.
     */
    private val itemDividerMarginStart =
        titleDividerMarginStart +
                (KIM.getSearchModule().searchConfig.resultIconRadius
                    ?.let { context.resources.getDimensionPixelSize(it) }
                    ?: WDisplayUtil.dip2px(38f)) + WDisplayUtil.dip2px(10f)
    private val dividerLineHeight = WDisplayUtil.dip2px(0.5f)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val groupPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val bounds = Rect()
    private val dividerLineRect = Rect()
    private val groupLineRect = Rect()
    private val groupSpace = WDisplayUtil.dip2px(10f)

    init {
        initColor()
    }

    /**
     * Re-reads the three colours from the context; the dimensions stay as computed at
     * construction.
     */
    fun resetColor() {
        initColor()
    }

    private fun initColor() {
        // Uses the configured item background's colour only when it resolves to a ColorDrawable,
        // and otherwise falls back to the resource colour, so the inset strip blends with the row.
        cellBgColor =
            (getDrawableCompat(
                context,
                KIM.getSearchModule().searchConfig.resultItemBackground
            ) as? ColorDrawable)?.color ?: getColorCompat(
                context,
                R.color.kd_color_background_middle
            )
        dividerColor = getColorCompat(context, R.color.kd_color_line_light)
        groupColor = getColorCompat(context, R.color.kd_color_background_plate)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter
        val position = parent.getChildAdapterPosition(view)
        if (adapter is ListAdapter<*, *>) {
            if (position >= 0) {
                val itemData = adapter.currentList.getOrNull(position)
                if (itemData is ISearchItemNewGroup) {
                    // The first item never gets the group gap, so the list starts flush.
                    if (position != 0) {
                        outRect.top = groupSpace
                    }
                    // A group item keeps this bottom line space even when it is
                    // ISearchItemNoDivider; onDraw then leaves that space unpainted.
                    outRect.bottom = dividerLineHeight
                }
                if (itemData !is ISearchItemNoDivider) {
                    outRect.bottom = dividerLineHeight
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        // With clipToPadding, drawing is clipped to the padded area and lines span only between
        // the paddings; otherwise they span the full width.
        val (paddingLeft, right) = if (parent.clipToPadding) {
            val paddingLeft = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            canvas.clipRect(
                paddingLeft, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
            paddingLeft to right
        } else {
            0 to parent.width
        }
        val adapter = parent.adapter
        if (adapter is ListAdapter<*, *>) {
            val childCount = parent.childCount
            (0 until childCount).forEach { index ->
                val child = parent.getChildAt(index)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps separators attached to rows while they animate.
                val itemBottom = bounds.bottom + child.translationY.roundToInt()
                // The line occupies the bottom dividerLineHeight pixels reserved by
                // getItemOffsets.
                val lineTop = itemBottom - dividerLineHeight
                val position = parent.getChildAdapterPosition(child)
                if (position >= 0) {
                    val itemData = adapter.currentList.getOrNull(position)
                    if (itemData is ISearchItemNewGroup) {
                        if (itemData !is ISearchItemNoDivider) {
                            dividerPaint.color = dividerColor
                            dividerLineRect.set(paddingLeft, lineTop, right, itemBottom)
                            canvas.drawRect(dividerLineRect, dividerPaint)
                        }
                        if (position != 0) {
                            // The gap band fills the groupSpace pixels reserved above the item.
                            val itemTop = bounds.top + child.translationY.roundToInt()
                            groupPaint.color = groupColor
                            groupLineRect.set(
                                paddingLeft,
                                itemTop,
                                right,
                                itemTop + groupSpace
                            )
                            canvas.drawRect(groupLineRect, groupPaint)
                        }
                    } else if (itemData !is ISearchItemNoDivider) {
                        // The inset part is painted in the cell colour instead of being left
                        // empty, so the row background appears to continue under the icon column.
                        dividerPaint.color = cellBgColor
                        dividerLineRect.set(
                            paddingLeft,
                            lineTop,
                            itemDividerMarginStart + paddingLeft,
                            itemBottom
                        )
                        canvas.drawRect(dividerLineRect, dividerPaint)
                        dividerPaint.color = dividerColor
                        dividerLineRect.set(
                            itemDividerMarginStart + paddingLeft,
                            lineTop,
                            right,
                            itemBottom
                        )
                        canvas.drawRect(dividerLineRect, dividerPaint)
                    }
                }
            }
        }
        // Pairs with the save at the start so the clip does not carry over to later drawing.
        canvas.restore()
    }
}
