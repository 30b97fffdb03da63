/*
 * Shrinks selected children of this LinearLayout so they fit the available width, as an extra step
 * after the normal measure; this runs only when setAutoFit(true) has been called. Children with a
 * tag are treated as shrinkable, with a weight parsed from the tag, while untagged children keep
 * their measured width. If the children's total width is larger than the measure spec's size, each
 * tagged child is re-measured to an exact share of the leftover width. Otherwise, if title
 * auto-fit is on, the tagged child with the title id is re-measured with a minimum height.
 * mOverParent links the two cases across passes: an overflow in one pass causes a single font-size
 * change to the title in a later pass that does not overflow.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

class CommonLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mFitAppFont = false

    //父布局宽度不够 字体强制转化为中号
    private var mOverParent = false
    private var mAutoFit = false
    private var mTitleAutoFit = false
    /**
     * Keyed by child index and rebuilt on every measure pass.
     */
    private var mReMeasureViewArray = SparseArray<Pair<View, Float>>()
    /**
     * Only children are re-measured here; the layout's own measured size remains whatever
     * super.onMeasure set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!mAutoFit) {
            return
        }

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val childCount = childCount
        var measuredWidthWithOutView = 0
        var measuredWith = 0
        var autoFitTotalWeight = 0f
        mReMeasureViewArray.clear()
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            val layoutParams = childView.layoutParams as? LayoutParams
            // WRAP_CONTENT children are measured again with an AT_MOST bound of the full width, so
            // measuredWidth reflects their natural width before any shrinking.
            if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                childView.measure(
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
                    heightMeasureSpec
                )
            }
            val childMeasuredWidth = childView.measuredWidth
            val childPaddingRight = childView.paddingEnd
            val childPaddingLeft = childView.paddingStart
            val childMarginStart = layoutParams?.marginStart ?: 0
            val childMarginEnd = layoutParams?.marginEnd ?: 0
            if (childView.tag != null) {
                // A tag that is not a String counts as weight 1. A String tag must parse as a
                // float, or toFloat throws.
                val tag = childView.tag as? String ?: "1f"
                val weight = tag.toFloat()
                autoFitTotalWeight += weight
                mReMeasureViewArray.put(index, Pair(childView, weight))
            } else {
                measuredWidthWithOutView += (childMeasuredWidth + childMarginStart + childMarginEnd)
            }
            // This total includes margins for every child, whether tagged or not, and is compared
            // with widthSize to detect overflow.
            measuredWith += (childMeasuredWidth + childMarginStart + childMarginEnd)
        }

        var autoFitTotalWidth = widthSize - measuredWidthWithOutView
        if (measuredWith > widthSize) {
            mOverParent = true
            for (i in 0 until mReMeasureViewArray.size()) {
                val pair = mReMeasureViewArray.valueAt(i)
                val viewWidth = pair.first.measuredWidth
                // Tagged children are visited in ascending child index. Example: width 300, fixed
                // children using 100, two tagged children of weight 1 with natural widths 80 and
                // 250. The first gets min(100, 80) = 80, and its weight and width are removed,
                // leaving 120 and weight 1. The second gets min(120, 250) = 120.
                var validateWidth = (autoFitTotalWidth * (pair.second / autoFitTotalWeight) + 0.5f).toInt()
                validateWidth = Math.min(validateWidth, viewWidth)
                if (validateWidth == viewWidth || pair.second == autoFitTotalWeight) {
                    autoFitTotalWeight -= pair.second
                    autoFitTotalWidth -= validateWidth
                }
                // Resetting the weight to 1 avoids dividing by zero for any tagged children that
                // are still to be handled.
                if (autoFitTotalWeight <= 0f) {
                    autoFitTotalWeight = 1f
                }
                // A child with weight 0 receives all the width still unassigned rather than a
                // proportional share.
                if (pair.second == 0f) {
                  validateWidth = autoFitTotalWidth
                }

                val validateWidthSpec = MeasureSpec.makeMeasureSpec(validateWidth, MeasureSpec.EXACTLY)
                pair.first.measure(validateWidthSpec, heightMeasureSpec)
            }
        } else if (mTitleAutoFit) {
            for (i in 0 until mReMeasureViewArray.size()) {
                val pair = mReMeasureViewArray.valueAt(i)
                if (pair.first.id == R.id.ctb_tv_title_text) {
                    // The title's height is never re-measured below standFontDpSize(23). The title
                    // is only found if it is tagged, because only tagged children are stored in
                    // mReMeasureViewArray.
                    val expectHeight = KIMSdkDisplayUtils.standFontDpSize(23)
                    val realHeight = pair.first.measuredHeight
                    val heightSpec: Int = if (realHeight < expectHeight) {
                        MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY)
                    } else {
                        MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY)
                    }
                    pair.first.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), heightSpec)
                    // The 16sp font is applied once, on the first non-overflowing pass after an
                    // overflow, and then the flag is cleared.
                    if (mOverParent) {
                        (pair.first as? TextView)?.let { KIMSdkDisplayUtils.standFontSpSize(it, 16f) }
                        mOverParent = false
                    }

                }
            }
        }
    }


    /**
     * None of these setters requests a layout, so the change takes effect on the next measure
     * pass.
     */
    fun setAutoFit(enable: Boolean) {
        mAutoFit = enable
    }

    fun setFitAppFont(fit: Boolean) {
        mFitAppFont = fit
    }

    fun setTitleAutoFit(enable: Boolean) {
        mTitleAutoFit = enable
    }
}
