/*
 * Shows a search-result name with its keywords highlighted, trimming the highlight to as many
 * characters as fit in the view's width. Each setHighlightStr overload stores the marked string,
 * derives its raw text through SearchUtil.getRawString, estimates a character budget in
 * mCanShowNum and renders at once. onMeasure recomputes that budget from the real widths, and
 * onLayout caches the width and renders again. This way text set before layout is refreshed once a
 * width is known. The budget treats every character as a square textSize wide, and clearRecord
 * resets the stored highlight state.
 */
package com.velberia.kim.sdk.search.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.util.HighlightKeywordUtil
import com.norvavio.woa.lib.wui.util.SearchUtil
import kotlin.math.roundToInt

class SearchGroupNameHighlightTextView : AppCompatTextView {

    /**
     * The marked string as passed in; the setters compare against it to skip redundant renders.
     */
    private var mHighlightStr: String? = null

    /**
     * 原始数据
     */
    private var mHighlightRawStr: String? = null

    /**
     * Subtracted from the character budget before highlighting, so a larger value leaves fewer
     * characters for the highlighted text.
     */
    private var mPlaceNum = 0

    /**
     * 最多展示的关键字个数 ，不能超过屏幕一行的限制，最小值 setHighlightStr 时候设置
     */
    private var mCanShowNum: Int = 6

    /**
     * When non-null, onLayout renders through highlightLabel so this resource is appended after
     * the text.
     */
    private var labelRes: Int? = null

    /**
     * 当前view 被分配的宽度，在layout阶段缓存
     */
    private var layoutWidth = -1

    /**
     * Optional cap on the width chosen in non-exact measure modes; zero or negative means no cap.
     */
    private var mLayoutMaxWidth = -1

    /**
     * When true, onLayout renders mAtAllSearchContent via atAllHighlight instead of the other
     * paths.
     */
    private var mInSearCh = false
    private var mAtAllSearchContent: CharSequence? = null

    /**
     * Starts as blue; init replaces it with the brand text color.
     */
    var keywordHighlightColor = Color.BLUE

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        keywordHighlightColor = ContextCompat.getColor(context, R.color.kd_color_text_brand)
    }

    /**
     * Outside EXACTLY mode, the width is the smallest of three values: the per-character estimate,
     * the painted width and the allowed maximum. For example, 3 characters at textSize 40 give
     * fixedTextSize 120; with a painted width of 118 and sizeW 500 the view is 118 wide.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val sizeW = MeasureSpec.getSize(widthMeasureSpec)
        // Keeps the height computed by super so that only the width is overridden.
        val measuredHeight = measuredHeight

        val rawStr = mHighlightRawStr
        if (!rawStr.isNullOrEmpty()) {
            val measuredTextWidth = paint.measureText(rawStr).roundToInt()
            val fixedTextSize = (rawStr.length * getFixedTextSize()).toInt()
            val maxWidth = if (mLayoutMaxWidth > 0) minOf(sizeW, mLayoutMaxWidth) else sizeW

            val measuredWidth: Int = if (widthMode == MeasureSpec.EXACTLY) {
                sizeW
            } else {
                minOf(fixedTextSize, measuredTextWidth, maxWidth).also {
                    WLog.debugLog("searchdev onMeasure " + "fixedTextSize = $fixedTextSize measuredTextWidth=$measuredTextWidth" + "  sizeW=$sizeW")
                }
            }


            // The budget uses the larger width estimate so it is not under-counted, capped by
            // maxWidth; in the example min(max(120,118),500)=120 gives 120/40=3. No floor of 1
            // applies here, so a maxWidth narrower than one character gives 0.
            mCanShowNum = canShowNum(minOf(maxOf(fixedTextSize, measuredTextWidth), maxWidth))

            WLog.debugLog("searchdev onMeasure mCanShowNum = $mCanShowNum")

            setMeasuredDimension(measuredWidth, measuredHeight)

        } else {
            // With no raw text the full offered size is used, which may be 0 under UNSPECIFIED.
            setMeasuredDimension(sizeW, measuredHeight)
        }

    }


    /**
     * Only stored; it takes effect on the next measure pass and does not request one.
     */
    fun setLayoutMaxWidth(width: Int) {
        mLayoutMaxWidth = width
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        WLog.debugLog("searchdev onLayout width " + width)
        // Cached so that later setHighlightStr calls can size the budget from a real width.
        layoutWidth = width
        // Precedence when re-rendering: at-all content first, then label, then the plain
        // highlight, each using the budget from the latest onMeasure.
        if (mHighlightRawStr != null && width > 0) {

            if (mInSearCh) {
                atAllHighlight()
                return
            }

            if (labelRes != null) {
                // highlightLabel works out its own budget from the width instead of using
                // mCanShowNum.
                highlightLabel(width, mPlaceNum, labelRes!!)
                return
            } else {
                highlight(mPlaceNum)
            }


        }

        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(
                TAG, ("onLayout(" + (if (mHighlightRawStr != null) mHighlightRawStr else this.text)
                        + ", " + this.width + ", " + this.measuredWidth + ", " + this.height + ", " + this.measuredHeight + ')').toString()
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(
                TAG, ("onSizeChanged(" + (if (mHighlightRawStr != null) mHighlightRawStr else this.text)
                        + ", " + w + ", " + mCanShowNum + ", " + oldw + ", " + h + ", " + oldh + ')').toString()
            )
        }
    }


    /**
     * 传入带高亮标记的 highlightStr，取出原始文本后按当前可展示的字数重新高亮显示
     */
    fun setHighlightStr(highlightStr: String) {
        // The same marked string returns early, which also keeps the current placeNum and label.
        if (TextUtils.equals(highlightStr, mHighlightStr)) return

        // Also wipes the label and at-all state, so this overload always ends on the plain
        // highlight path.
        clearRecord()
        mHighlightStr = highlightStr

        mHighlightRawStr = SearchUtil.getRawString(highlightStr)
        // Before layout the budget is the raw length, so the whole text counts as visible.
        mCanShowNum = canShowNum(mHighlightRawStr ?: "")
        WLog.debugLog("searchdev setHighlightStr showNum $mCanShowNum rawStr $mHighlightRawStr width =$layoutWidth")

        mPlaceNum = 0
        labelRes = null

        highlight(mPlaceNum)
    }

    /**
     * 计算当前的宽度可以容纳的关键字个数
     */
    private fun canShowNum(raw: String): Int {

        // After layout the width decides, for example 300px at textSize 40 gives 7; before layout
        // "abc" gives 3. Both cases are floored at 1, so empty text still gives 1.
        return if (layoutWidth > 0) {
            maxOf(1,canShowNum(layoutWidth))
        } else maxOf(1, raw.length)

    }


    /**
     * A matching string with a different labelRes still re-renders.
     */
    fun setHighlightStr(highlightStr: String?, labelRes: Int?) {
        if (TextUtils.equals(highlightStr, mHighlightStr) && this.labelRes == labelRes) return
        clearRecord()

        mHighlightStr = highlightStr

        mHighlightRawStr = SearchUtil.getRawString(highlightStr)
        mCanShowNum = canShowNum(mHighlightRawStr ?: "")

        mPlaceNum = 0
        this.labelRes = labelRes
        val width: Int = width
        // If not yet laid out, rendering is left to onLayout, which reads the labelRes stored
        // above.
        if (width <= 0) return
        if (labelRes != null) {
            highlightLabel(width, mPlaceNum, labelRes)
        } else {
            highlight(mPlaceNum)
        }
    }

    /**
     * @param placeNum
     * 第一个关键字从canShow中倒数第placeNum个位置开始绘制
     */
    fun setHighlightStr(placeNum: Int, highlightStr: String) {
        // Re-renders when either the position or the string changes.
        if (placeNum == mPlaceNum && TextUtils.equals(highlightStr, mHighlightStr)) return

        clearRecord()

        mHighlightStr = highlightStr
        mHighlightRawStr = SearchUtil.getRawString(highlightStr)
        mCanShowNum = canShowNum(mHighlightRawStr ?: "")
        mPlaceNum = placeNum

        highlight(mPlaceNum)
    }

    /**
     * The budget passed on is mCanShowNum minus placeNum, for example 7 - 2 = 5, and it may reach
     * zero or below if placeNum exceeds the budget. HighlightKeywordUtil then colors the result.
     */
    private fun highlight(placeNum: Int) {
        if (mHighlightStr.isNullOrEmpty()) return

        val highlight = SearchUtil.highlight(mHighlightStr!!, mCanShowNum - placeNum)

        val showText = HighlightKeywordUtil.highlight(highlight, keywordHighlightColor)

        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, ("highlight(" + this.width + ", " + mCanShowNum + ", " + canShowNum(this.width) + "): "
                    + mHighlightStr + " -> " + showText).toString())
        }

        setText(showText)
    }

    private fun atAllHighlight() {
        if (mAtAllSearchContent.isNullOrEmpty()) return

        // Index into the at-all content where display begins.
        val highlightKey: Int = SearchUtil.highlightKey(mHighlightStr!!, mCanShowNum)

        var showText: CharSequence = mAtAllSearchContent!!

        // Only an in-range index trims the content; any other value keeps it whole.
        if (highlightKey in 0 until mAtAllSearchContent!!.length) {
            showText = mAtAllSearchContent!!.subSequence(highlightKey, mAtAllSearchContent!!.length)
        }

        // Any non-zero index, including one out of range, gets the "..." prefix.
        if (highlightKey != 0) {
            val builder = SpannableStringBuilder()
            builder.append("...")
            builder.append(showText)
            //Span需要特殊处理
            if (showText is Spanned) {
                val spannable = showText as Spanned
                val spans = spannable.getSpans(0, spannable.length, Any::class.java)
                for (span in spans) {
                    val spanStart = spannable.getSpanStart(span)
                    val spanEnd = spannable.getSpanEnd(span)
                    val spanFlags = spannable.getSpanFlags(span)
                    builder.setSpan(
                        span,
                        spanStart + 3,
                        spanEnd + 3,
                        spanFlags
                    )
                }
            }
            showText = builder
        }

        setText(showText)
    }

    /**
     * The budget is the width minus 32dp of padding, divided per character, minus placeNum.
     * SearchUtil.highlightLabel receives the color itself, and the label resource is appended
     * afterwards.
     */
    private fun highlightLabel(width: Int, placeNum: Int, resId: Int) {
        if (mHighlightStr.isNullOrEmpty()) return

        val paddingWidth = WDisplayUtil.dip2px(32f)
        val canShowNum = canShowNum(width - paddingWidth)

        val highlight = SearchUtil.highlightLabel(
            mHighlightStr!!,
            canShowNum - placeNum,
            keywordHighlightColor
        )

        setText(HighlightKeywordUtil.appendLabel(highlight, resId))
    }

    /**
     * Truncating division, for example 300 / 40f = 7.5 becomes 7. A width below one character
     * gives 0, and a negative width gives a negative count.
     */
    private fun canShowNum(width: Int): Int {
        return (width / getFixedTextSize()).toInt()
    }


    /**
     * 获取textSize，为0时使用16sp的默认值
     * @return
     */
    private fun getFixedTextSize(): Float {
        val textSize: Float = textSize
        return if (textSize == 0f)
            WDisplayUtil.sp2px(16f).toFloat()
        else textSize
    }


    /**
     * Leaves layoutWidth, mCanShowNum, mLayoutMaxWidth and the color untouched. Because
     * mHighlightStr becomes null, setting the same string again renders it.
     */
    fun clearRecord() {
        mHighlightStr = null
        mHighlightRawStr = null
        mPlaceNum = 0
        labelRes = null
        mInSearCh = false
        mAtAllSearchContent = null
    }

    private companion object {
        /**
         * Tag for the debug-only logging in layout, size and highlight.
         */
        private const val TAG = "View"
    }
}
