/*
 * Shows a search result line with keyword spans, cut to the number of characters the view's width
 * can hold. The setHighlightStr overloads store the marked-up string, its raw text from
 * SearchUtil, and an optional placeholder count and label resource. They render at once when they
 * can. onMeasure sizes the view from the raw text. onLayout records the real width and renders
 * again in one of three modes: at-all content, label or plain highlight. The character budget is
 * width divided by text size, and clearRecord resets this state so later layouts stop rewriting
 * the text.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.util.HighlightKeywordUtil
import com.norvavio.woa.lib.wui.util.SearchUtil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 搜索结果高亮文本
 *
 */
class SearchHighlightTextView : AppCompatTextView {

    private var mHighlightStr: String? = null
    private var mHighlightRawStr: String? = null
    /**
     * Characters reserved ahead of the text, subtracted from the budget before rendering.
     */
    private var mPlaceNum = 0
    /**
     * Character budget; it stays 6 only until a setter or a measure pass works it out again.
     */
    private var mCanShowNum = 6
    /**
     * -1 until the first onLayout; while it is not positive, canShowNum(String) falls back to the
     * raw text length.
     */
    private var layoutWidth = -1

    private var labelRes: Int? = null
    /**
     * Set only by setAtAllHighlightStr; makes onLayout render mAtAllSearchContent instead of the
     * keyword.
     */
    private var mInSearCh = false
    private var mAtAllSearchContent: CharSequence? = null

    /**
     * Each constructor replaces this through init with the brand color resource.
     */
    var keywordHighlightColor = 0xff0000ff.toInt()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    private fun init() {
        keywordHighlightColor = ContextCompat.getColor(context, R.color.kd_color_text_brand)
    }

    fun setHighlightStrForEmail(highlightStr: String) {
        clearRecord()
        text = HighlightKeywordUtil.highlight(highlightStr, keywordHighlightColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = measuredHeight
        // With no raw keyword text, the view keeps the width the parent offered, even in wrap
        // mode, and the height from super.
        if (mHighlightRawStr.isNullOrEmpty()) {
            setMeasuredDimension(widthSize, heightSize)
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    "View", "onMeasure1(${text}, ${(text.length * fixedTextSize).toInt()}, ${mCanShowNum}, $widthSize, $measuredWidth, $heightSize)"
                )
            }
        } else {
            // The view width is the smaller of the painted width and length times text size,
            // capped by the parent. For example, 6 raw chars at 40px text give maxWidth 240; with
            // 200 painted and AT_MOST 300 the width is 200. The budget instead uses the larger
            // value, min(240, 300) = 240, giving 240 / 40 = 6 characters.
            val measureWidth = paint.measureText(mHighlightRawStr).roundToInt()
            val maxWidth = (mHighlightRawStr!!.length * fixedTextSize).toInt()
            val width = if (widthMode == MeasureSpec.EXACTLY) {
                widthSize
            } else {
                min(min(maxWidth, measureWidth), widthSize)
            }
            mCanShowNum = canShowNum(min(max(maxWidth, measureWidth), widthSize))
            setMeasuredDimension(width, heightSize)

            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    "View",
                    "onMeasure(${mHighlightRawStr}, ${measureWidth}, ${maxWidth}, ${mCanShowNum}, $widthSize, $heightSize)"
                )
            }
        }


    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Kept for canShowNum(String), so setters called after the first layout size the budget
        // from the real width.
        layoutWidth = width
        // Order matters: at-all mode wins over a label, and a label wins over the plain highlight;
        // the first two return before logging.
        if (mHighlightRawStr != null && width > 0) {
            if (mInSearCh) {
                atAllHighlight()
                return
            }
            labelRes?.let {
                highlightLabel(width, mPlaceNum, it)
                return
            }
            highlight(mPlaceNum)
        }

        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(
                "View",
                "onLayout(${mHighlightRawStr ?: text}, ${width}, ${measuredWidth}, ${height}, ${measuredHeight})"
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(
                "View",
                "onSizeChanged(${mHighlightRawStr ?: text}, ${w}, ${mCanShowNum}, ${oldw}, $h, $oldh)"
            )
        }
    }

    fun setHighlightStr(highlightStr: String) {
        // A repeat of the same string returns early and leaves the placeholder, label and at-all
        // state from earlier calls in place.
        if (TextUtils.equals(highlightStr, mHighlightStr)) {
            return
        }
        clearRecord()
        mHighlightStr = highlightStr
        mHighlightRawStr = SearchUtil.getRawString(mHighlightStr)
        // Before the first layout this is the raw length, so the whole text is offered; after it,
        // the laid-out width decides.
        mCanShowNum = canShowNum(mHighlightRawStr ?: "")

        mPlaceNum = 0
        labelRes = null
        highlight(mPlaceNum)
    }

    private fun canShowNum(raw: String): Int {
        // For example, layoutWidth 330 at 40px text gives 8, and an empty raw string before layout
        // still yields 1.
        return max(
            1, if (layoutWidth > 0) {
                canShowNum(layoutWidth)
            } else {
                raw.length
            }
        )
    }

    fun setHighlightStrNotFocus(highlightStr: String) {
        // clearRecord nulls the raw text first, so later onLayout passes leave this spanned text
        // alone.
        clearRecord()
        text = HighlightKeywordUtil.highlight(highlightStr, keywordHighlightColor)
    }

    fun setHighlightStr(highlightStr: String?, labelRes: Int?) {
        // Returns early only when both the keyword and the label match; two null labels count as
        // equal.
        if (TextUtils.equals(highlightStr, mHighlightStr) && this.labelRes == labelRes) {
            return
        }
        clearRecord()
        mHighlightStr = highlightStr
        mHighlightRawStr = SearchUtil.getRawString(highlightStr)
        mCanShowNum = canShowNum(mHighlightRawStr ?: "")
        mPlaceNum = 0
        this.labelRes = labelRes

        val width = this.width
        // Before the first layout width is 0, so rendering waits for onLayout, which reads the
        // labelRes and mPlaceNum stored above.
        if (width <= 0) {
            return
        }
        labelRes?.let {
            highlightLabel(
                width = width,
                placeNum = mPlaceNum,
                resId = it
            )
        } ?: highlight(mPlaceNum)
    }

    /**
     * 增加搜索关键字的高亮的
     *
     * @param placeNum 占位长度
     * @param highlightStr 搜索内容
     */
    fun setHighlightStr(placeNum: Int, highlightStr: String) {
        if (placeNum == mPlaceNum && TextUtils.equals(highlightStr, mHighlightStr)) {
            return
        }
        clearRecord()
        mHighlightStr = highlightStr

        mHighlightRawStr = SearchUtil.getRawString(highlightStr)
        mCanShowNum = canShowNum(mHighlightRawStr ?: "")
        mPlaceNum = placeNum
        highlight(mPlaceNum)
    }

    private fun highlight(
        placeNum: Int,
    ) {
        if (mHighlightStr.isNullOrEmpty()) {
            return
        }
        // The budget passed on is the characters that fit minus the placeholder; for example, a
        // budget of 8 with placeNum 2 leaves 6.
        val highlight = SearchUtil.highlight(mHighlightStr!!, mCanShowNum - placeNum)
        val spanned = HighlightKeywordUtil.highlight(
            highlight, keywordHighlightColor
        )
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(
                "View", "highlight(${width}, ${mCanShowNum}, ${canShowNum(width)}): ${mHighlightStr} -> $spanned"
            )
        }
        text = spanned
    }

    private fun atAllHighlight() {
        if (mAtAllSearchContent.isNullOrEmpty()) {
            return
        }
        val srcContent = mAtAllSearchContent!!
        // highlightKey is used as a start index into the content. Inside the range, the text is
        // cut to begin there; outside it, the whole content is shown.
        val highlightKey = SearchUtil.highlightKey(mHighlightStr!!, mCanShowNum)
        val content = if (highlightKey in 0 until srcContent.length) {
            srcContent.subSequence(highlightKey, srcContent.length)
        } else {
            srcContent
        }
        // A prefix is added only for a cut past index 0. For example, key 5 in a 20-char text
        // keeps chars 5 to 19 and prepends "...", so each span of the trimmed text is set again 3
        // positions later to stay over the same characters.
        val spanned = if (highlightKey in 1 until srcContent.length) {
            SpannableStringBuilder().apply {
                append("...")
                append(content)
                if (content is Spanned) {
                    for (span in content.getSpans(0, content.length, Any::class.java)) {
                        setSpan(
                            span,
                            content.getSpanStart(span) + 3,
                            content.getSpanEnd(span) + 3,
                            content.getSpanFlags(span)
                        )
                    }
                }
            }
        } else {
            content
        }
        text = spanned
    }

    /**
     * 设置@所有搜索内容
     *
     * @param text 被@的人群args
     */
    fun setAtAllHighlightStr(text: CharSequence) {
        // Neither keyword field is cleared here, so onLayout enters this mode only if an earlier
        // setHighlightStr left mHighlightRawStr set. A later setHighlightStr leaves the mode again
        // through clearRecord.
        this.mAtAllSearchContent = text
        this.mInSearCh = true
        setText(mAtAllSearchContent)
    }

    /**
     * 根据资源ID显示内容
     *
     * @param resId 字符串标志
     */
    private fun highlightLabel(width: Int, placeNum: Int, resId: Int) {
        val mHighlightStr = mHighlightStr
        if (mHighlightStr.isNullOrEmpty()) {
            return
        }
        // 32dp of the width is held back before the budget is computed, then the placeholder is
        // subtracted; the label from resId is appended afterwards.
        val spanned = SearchUtil.highlightLabel(
            mHighlightStr,
            canShowNum(width - WDisplayUtil.dip2px(32f)) - placeNum,
            keywordHighlightColor
        )
        val appendString = HighlightKeywordUtil.appendLabel(spanned, resId)
        text = appendString
    }

    /**
     * Truncating division: 250px at 40px text gives 6, not 6.25.
     */
    private fun canShowNum(width: Int) = ((width / fixedTextSize).toInt())

    private val fixedTextSize: Float
        get() {
            val fixedTextSize = textSize
            // Falls back to 16sp when textSize is 0, so the budget is never computed by dividing
            // by a zero size.
            return if (fixedTextSize == 0f) WDisplayUtil.sp2px(16f).toFloat() else fixedTextSize
        }


    /**
     * Resets the state but not the text shown; with mHighlightRawStr null, onLayout stops
     * rendering until a setter stores a keyword again.
     */
    fun clearRecord() {
        mHighlightStr = null
        mHighlightRawStr = null
        mPlaceNum = 0
        labelRes = null
        mInSearCh = false
        mAtAllSearchContent = null
    }
}
