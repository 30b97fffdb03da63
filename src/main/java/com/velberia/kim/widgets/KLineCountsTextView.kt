/*
 * A TextView that enforces a line limit set through setKosMaxLines. When the text overflows, it
 * rebuilds the text as a cut prefix followed by a placeholder whose tail is clickable. onMeasure
 * finds the end of the last allowed line and trims characters until the removed tail is at least
 * as wide as the placeholder. It then moves the cut back so it never splits an ImageSpan or an
 * emoji match, and writes the result into mBuilder. onLayout swaps mBuilder in as the text,
 * raising mIsPlaceHolderTextChange so the setText override keeps originalText.
 * KosLinesCountsLinkMovementMethod delivers ClickableSpan clicks on touch-up.
 */
package com.velberia.kim.widgets

import android.content.Context
import android.graphics.Canvas
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.util.regex.Pattern
import kotlin.math.max

/**
 * 处理 maxLine 异常产生的 text bug， 包含对 {@link ImageSpan} 和 emoji 的统一处理
 * @see KosLinesCountsLinkMovementMethod
 */

class KLineCountsTextView : KTextView {

    /**
     * Holds the truncated text plus placeholder built in onMeasure; onLayout consumes it, and any
     * setText from outside clears it.
     */
    private var mBuilder: SpannableStringBuilder? = null

    // 最大行?
    private var mLimitLines = 0

    //当前行的 end index
    private var mLineEndIndex = 0

    /**
     * True only while onLayout assigns the truncated text, so the setText override neither
     * replaces originalText nor clears mBuilder.
     */
    private var mIsPlaceHolderTextChange = false
    private var mPromptStringBuilder: SpannableStringBuilder? = null
    private var mTextClickedListener: OnPromptTextClicked? = null
    /**
     * Last text passed to setText from outside this class, before any truncation.
     */
    var originalText: CharSequence? = null
        private set

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // step 1 ， 先做 maxLines 处理， 产生末位 text line end ，可能是异常字符（ImageSpan、emoji），需把异常字符移除

        // 初始化 或 当系统设置 maxLine 时 会触发 onMeasure， 这时需要把 mLimitLine 再进行设值。
        if (maxLines != mLimitLines && mLimitLines > 0) {
            // Reapplies the limit in case the framework's maxLines was changed elsewhere; a limit
            // of zero means nothing is enforced.
            maxLines = mLimitLines
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // step 2 ， 在移除异常字符之后，为了防止 placeholder 过于长，覆盖正常行，需移除不完整的字符

        val layout = layout
        // Nothing is done until a positive limit has been set and a layout exists.
        if (mLimitLines <= 0 || layout == null || text == null) return

        //判断是否超过规定最大行
        if (mBuilder == null) {
            mBuilder = SpannableStringBuilder("")
        }
        val mLineCount = layout.lineCount

        // 超过最大行
        if (mLineCount > mLimitLines) {

            // 拿到最后一行最后一个字符 index（实际去除换行符）
            mLineEndIndex = layout.getLineEnd(mLimitLines - 1)

            val placeholder = getPlaceholder()
            // 拿到限定行数内最大的行宽度 (px )
            val measuredW = getMaxLineSpace()
            // 拿到 placeholder 宽度
            val placeholderW = paint.measureText(placeholder.toString())

            mBuilder?.let {
                // Empties the builder before rebuilding; max(length, 0) is just the length.
                it.delete(0, max(it.length, 0))

                // With an exact width, the spec size is the available width; otherwise the widest
                // allowed line stands in for it.
                val mode = MeasureSpec.getMode(widthMeasureSpec)
                val lineEndText = text.subSequence(0, mLineEndIndex)
                val lineEndBuilder = SpannableStringBuilder(lineEndText)

                if (mode == MeasureSpec.EXACTLY) {
                    handleExactlyText(widthMeasureSpec, placeholder, placeholderW, lineEndBuilder)
                } else {
                    //计算未到规定位置
                    if (measuredW <= placeholderW || lineEndBuilder.length <= getPlaceholder()!!.length) {
                        // When the widest line is no wider than the placeholder, or the kept text
                        // is no longer than it, the view is widened instead of trimmed. For
                        // example, measuredW 40 and placeholderW 60 give a minimum width of 100,
                        // and the placeholder follows the full allowed text.
                        val width = (measuredW + placeholderW).toInt()
                        minimumWidth = width
                        setMinWidth(width)
                        // Same offset as mLineEndIndex.
                        val overLineEndIndex = layout.getLineEnd(mLimitLines - 1)
                        val truePlaceholderText = text.subSequence(0, overLineEndIndex)
                        appendTo(truePlaceholderText, placeholder)
                        return
                    }

                    // index counts characters removed from the end, and the loop grows it until
                    // the removed tail measures at least placeholderW. For example, a 30px
                    // placeholder with 12px characters removes 3 characters (36px).
                    var index = 1
                    //计算最后一行末尾宽度 小于 显示内容的宽度
                    while (paint.measureText(
                            lineEndBuilder
                                .subSequence(
                                    mLineEndIndex - index,
                                    mLineEndIndex
                                )
                                .toString()
                        )
                        < placeholderW
                    ) {
                        index += 1
                    }
                    // The cut is moved back to the start of any ImageSpan or emoji it would split.
                    val lineEndTmpText = lineEndBuilder.subSequence(
                        0,
                        checkIndexIsSpanOrEmoji(lineEndBuilder, mLineEndIndex - index)
                    )
                    appendTo(lineEndTmpText, placeholder)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mBuilder?.let {
            // Applies only when the builder ends with the placeholder, that is, when onMeasure
            // produced a truncation.
            if (it.isNotEmpty() && it.toString().endsWith(getPlaceholder().toString())) {
                mIsPlaceHolderTextChange = true
                // The flag wraps this assignment so the setText override treats it as internal.
                text = it
                it.clear()
                mIsPlaceHolderTextChange = false
            }
        }
    }

    private fun handleExactlyText(
        widthMeasureSpec: Int,
        placeholder: SpannableStringBuilder?,
        placeholderW: Float,
        lineEndBuilder: SpannableStringBuilder,
    ) {
        val measuredW = MeasureSpec.getSize(widthMeasureSpec)
        val lineWidth = layout.getLineWidth(mLimitLines - 1)
        // The placeholder fits without trimming only if the last line plus the placeholder is
        // strictly narrower than the spec width; for example, 200 + 80 < 300.
        val isThreeText = lineWidth + placeholderW < measuredW
        if (isThreeText) {
            val realText = text.subSequence(0, mLineEndIndex)
            appendTo(realText, placeholder)
        } else {

            // 逐个遍历字符
            var index = 1
            //计算最后一行末尾宽度 小于 显示内容的宽度
            while (paint.measureText(
                    lineEndBuilder
                        .subSequence(
                            mLineEndIndex - index,
                            mLineEndIndex
                        )
                        .toString()
                )
                < placeholderW
            ) {
                index += 1
            }
            val lineEndTmpIndex = checkIndexIsSpanOrEmoji(lineEndBuilder, mLineEndIndex - index)
            // lineEndBuilder is a prefix of text, so offsets into one are valid in the other.
            appendTo(text.subSequence(0, lineEndTmpIndex), placeholder)
        }
    }

    private fun appendTo(realText: CharSequence, placeholder: CharSequence?) {
        // Does nothing if no builder exists yet.
        val builder = mBuilder ?: return
        builder.append(realText)
        // A trailing newline is dropped so the placeholder follows the last kept character on the
        // same line.
        if (builder.toString().endsWith(TAG_LINES)) {
            builder.delete(builder.length - 1, builder.length)
        }
        builder.append(placeholder)
    }

    // 是否是 imageSpan 或 emoji
    private fun checkIndexIsSpanOrEmoji(
        result: SpannableStringBuilder,
        sub: Int
    ): Int {
        // Checks ImageSpans from last to first; a cut strictly inside one moves to the span start,
        // and that start is then checked against emoji matches.
        val spans = result.getSpans(0, result.length, ImageSpan::class.java)
        var i = spans.size - 1
        while (i >= 0) {
            val span = spans[i--]
            val spanStart = result.getSpanStart(span)
            val spanEnd = result.getSpanEnd(span)
            if (spanStart < sub && sub < spanEnd) {
                return isHasEmoji(result, spanStart)
            }
        }
        return isHasEmoji(result, sub)
    }

    /**
     * 若 sub 落在 emoji 表情字符中间，返回该 emoji 的起始位置，否则返回 sub
     */
    private fun isHasEmoji(
        reviewerName: SpannableStringBuilder,
        sub: Int
    ): Int {
        // Collects every pattern match, then checks them from last to first; only a cut strictly
        // inside a match moves, and a cut on a boundary is kept.
        val matcher = PATTERN.matcher(reviewerName)
        val list: MutableList<EmojiRangeBean> = ArrayList()
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            list.add(EmojiRangeBean(start, end))
        }
        var i = list.size - 1
        while (i >= 0) {
            val emoji = list[i--]
            if (emoji.start < sub && sub < emoji.end) {
                return emoji.start
            }
        }
        return sub
    }

    fun setKosMaxLines(mLines: Int) {
        // Non-positive and repeated values are ignored.
        if (mLines <= 0 || mLines == mLimitLines) {
            return
        }

        // The framework receives the old limit here; the new one is applied by the checks at the
        // start of onMeasure and onDraw.
        maxLines =
            mLimitLines // 设置 setMaxLines -> onMeasure -> setMaxLines 几个不同的值，最后结果显示行不对的 bug

        mLimitLines = mLines
    }

    private fun initDefaultPlaceholder() {
        // Built once, lazily; a builder set through setPromptStringBuilder is used instead, and
        // the default is rebuilt only if that builder is null.
        if (mPromptStringBuilder == null) {
            mPromptStringBuilder =
                SpannableStringBuilder(DEFAULT_PLACEHOLDER)
            mPromptStringBuilder!!.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (mTextClickedListener != null) {
                            // The tag marks the widget so the listener can tell that a placeholder
                            // click occurred; without a listener, nothing happens.
                            widget.tag = "promptText"
                            mTextClickedListener!!.onTextClicked(widget)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(R.color.kd_color_woa_normal)
                        ds.isUnderlineText = false
                    }
                },
                DEFAULT_PLACEHOLDER.lastIndexOf(".") + 1,
                mPromptStringBuilder!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun getPlaceholder(): SpannableStringBuilder? {
        // After this call the builder is never null, so the returned value is always set.
        initDefaultPlaceholder()
        return mPromptStringBuilder
    }

    override fun setText(
        text: CharSequence,
        type: BufferType
    ) {
        // Outside calls record the new original and drop any pending truncation.
        if (!mIsPlaceHolderTextChange) {
            originalText = text
            mBuilder?.clear()
        }
        super.setText(text, type)
    }

    override fun onDraw(canvas: Canvas) {
        // Reapplied before drawing as well, since the framework value may have changed after
        // measuring.
        if (maxLines != mLimitLines && mLimitLines > 0) {
            maxLines = mLimitLines
        }
        super.onDraw(canvas)
    }

    /**
     * Widest of the first mLimitLines lines; the caller only runs this when the layout has more
     * lines than that.
     */
    private fun getMaxLineSpace(): Float {
        var max = 0f
        for (i in 0 until mLimitLines) {
            max = max(layout.getLineWidth(i), max)
        }
        return max
    }

    fun setPromptStringBuilder(promptStringBuilder: SpannableStringBuilder?) {
        // A custom builder is used as given; the click span with the listener exists only on the
        // default placeholder.
        mPromptStringBuilder = promptStringBuilder
    }

    /**
     * 用于设置自定义placeHolder的监听
     */
    fun setPromptTextClickedListener(listener: OnPromptTextClicked?) {
        mTextClickedListener = listener
    }

    interface OnPromptTextClicked {
        fun onTextClicked(widget: View?)
    }

    private class EmojiRangeBean(val start: Int, val end: Int)

    /**
     * 拦截 ClickSpan 点击事件
     */
    class KosLinesCountsLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
        ): Boolean {
            val action = event.action
            // Only down and up are located; up fires the first ClickableSpan at the touched
            // offset, and down is consumed without action. Other actions clear the selection, and
            // true is always returned.
            if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN
            ) {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Converts touch coordinates into layout coordinates by removing padding and
                // adding scroll.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val links =
                    buffer.getSpans(
                        off,
                        off,
                        ClickableSpan::class.java
                    )
                if (links.isNotEmpty() && action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                }
                return true
            } else {
                Selection.removeSelection(buffer)
            }
            return true
        }

        companion object {
            /**
             * Created on first access and then reused.
             */
            private var sInstance: KosLinesCountsLinkMovementMethod? = null
            val instance: KosLinesCountsLinkMovementMethod
                get() {
                    if (sInstance == null) sInstance =
                        KosLinesCountsLinkMovementMethod()
                    return sInstance!!
                }
        }
    }

    companion object {
        private const val TAG_LINES = "\n"
        /**
         * Read from resources once, when the class is loaded.
         */
        private val DEFAULT_PLACEHOLDER = WResourcesUtil.getString(R.string.DEFAULT_PLACEHOLDER_ALL)

        // emoji 字符范围
        private val PATTERN: Pattern =
            Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]")
    }
}
