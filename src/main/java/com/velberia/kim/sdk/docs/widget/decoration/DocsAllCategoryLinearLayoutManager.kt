/*
 * A vertical linear layout manager that, while mNeedConstraintLastItem is true, adds up the
 * measured heights of all items before the last one and measures the last item as if that much
 * height were already used. The last item therefore gets only the space the others leave; with the
 * flag off, every child is measured normally.
 */
package com.velberia.kim.sdk.docs.widget.decoration

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *  如果列表不满一页需要撑满一页(底部附加布局)最后一条item的高度要根据其他item填充 否则默认使用自身高度
 */
class DocsAllCategoryLinearLayoutManager(context: Context,orientation: Int,reverse: Boolean): LinearLayoutManager(
    context, orientation, reverse) {

    constructor(context: Context): this(context, VERTICAL, false)

    /**
     * Running sum of the measured heights of items before the last, filled during one measure pass
     * and passed as heightUsed when the last item is measured.
     */
    private var mMeasureTotalHeightNoLastItem = 0

    var mNeedConstraintLastItem: Boolean = true

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        if (mNeedConstraintLastItem) {//如果约束最后一个item
            val lp = child.layoutParams as RecyclerView.LayoutParams

            // The sum is reset only when position 0 is measured, so it assumes each pass starts
            // from the first item.
            if (lp.getBindingAdapterPosition() == 0) {
                mMeasureTotalHeightNoLastItem = 0
            }

            // With items of 100px and 120px, the sum reaches 220, and the third (last) item is
            // measured with heightUsed 220.
            if (lp.bindingAdapterPosition < itemCount - 1) {
                super.measureChildWithMargins(child, widthUsed, heightUsed)
                //累积的子项高度
                mMeasureTotalHeightNoLastItem += child.measuredHeight
            } else {
                super.measureChildWithMargins(child, widthUsed, mMeasureTotalHeightNoLastItem)
            }
        }else {
            super.measureChildWithMargins(child, widthUsed, heightUsed)
        }
    }

}
