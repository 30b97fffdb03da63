/*
 * Shows text cut to a maximum number of lines, ending in an ellipsis hint and an optional trailing
 * image, when auto adjust is enabled from XML. setText stores the full text in mOrigText,
 * autoAdjustText builds the shortened spannable from it, and setTextInternal passes that to the
 * base class. Because the cut needs a width, init registers a one-shot global layout listener that
 * recomputes once the view is laid out, and updateWithViewWidth lets callers supply a width
 * beforehand. Colour and drawable settings are read only while building text, so they take effect
 * on the next setText.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.BoringLayout
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.wlog.WLog

/**
 * 支持省略号和尾部图标的TextView
 */
class DocsEllipseIconTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mMaxLinesOnShrink = MAX_LINES_ON_SHRINK
    private var mOrigText: CharSequence? = null
    private var mBufferType = BufferType.NORMAL
    private var mLayoutWidth = 0
    /**
     * Reset to -1 at the start of each computation, then set to the line count of the layout used.
     */
    private var mTextLineCount = -1
    private var mLayout: Layout? = null
    private var mTextPaint: TextPaint? = null
    /**
     * Falls back to the three-dot default in init when the XML leaves it empty.
     */
    private var mEllipsisHint: String? = null
    private var mGapToDrawableHint = ELLIPSIS_GAP_HINT_DRAWABLE
    private var mDrawableEndRes = -1
    private var mDrawableEnable = true
    /**
     * Caller-supplied view width, used only while the view itself still reports a width of 0.
     */
    private var mFutureTextViewWidth = 0
    private var mAutoEnable = false

    /**
     * Start index of the colour span; its end is clamped to the built text length, but this start
     * is not adjusted.
     */
    var specialColorStart = 0
    private var specialColorLength = 0
    private var isSetSpecialColor = false
    private var colorSpan: ForegroundColorSpan? = null
    private var drawableEndBitmap: Bitmap? = null
    /**
     * Created only when the drawable resource decodes to a bitmap; a null span means no trailing
     * image is ever appended.
     */
    private var drawableEndSpan: CenteredImageSpan? = null

    init {
        initAttr(context, attrs)
        init(context)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val a = context.obtainStyledAttributes(attrs, R.styleable.DocsEllipseIconTextView)
        val count = a.indexCount
        for (i in 0 until count) {
            val attr = a.getIndex(i)
            when (attr) {
                R.styleable.DocsEllipseIconTextView_docs_MaxLinesOnShrink -> mMaxLinesOnShrink = a.getInteger(attr, MAX_LINES_ON_SHRINK)
                R.styleable.DocsEllipseIconTextView_docs_EllipsisHint -> mEllipsisHint = a.getString(attr)
                R.styleable.DocsEllipseIconTextView_docs_GapToDrawableHint -> mGapToDrawableHint = a.getString(attr)
                        ?: ""
                R.styleable.DocsEllipseIconTextView_docs_DrawableEnd -> mDrawableEndRes = a.getResourceId(attr, -1)
                R.styleable.DocsEllipseIconTextView_docs_AutoEnable -> mAutoEnable = a.getBoolean(attr, false)
                else -> WLog.log(TAG, "initAttr unknown")
            }
        }
        a.recycle()
    }

    private fun init(context: Context) {
        // With auto adjust off, the view behaves like a plain text view and none of the state
        // below is prepared.
        if (!mAutoEnable) {
            return
        }
        if (mDrawableEndRes != -1) {
            drawableEndBitmap = BitmapFactory.decodeResource(context.resources, mDrawableEndRes)
        }
        if (drawableEndBitmap != null) {
            drawableEndSpan = CenteredImageSpan(getContext(), mDrawableEndRes)
        }
        if (TextUtils.isEmpty(mEllipsisHint)) {
            mEllipsisHint = ELLIPSIS_HINT
        }
        mOrigText = text

        // Runs once after the first layout, when a real width exists, then removes itself so later
        // layouts do not recompute the text.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                setTextInternal(autoAdjustText, mBufferType)
            }
        })
    }

    /**
     * The width is stored before setText so autoAdjustText can use it when the view has not been
     * laid out yet.
     */
    fun updateWithViewWidth(text: CharSequence?, futureTextViewWidth: Int) {
        mFutureTextViewWidth = futureTextViewWidth
        setText(text)
    }

    fun updateWithViewWidth(text: CharSequence, type: BufferType, futureTextViewWidth: Int) {
        mFutureTextViewWidth = futureTextViewWidth
        setText(text, type)
    }


    /**
     * Has an effect only with auto adjust on, because setText recomputes the cut only then.
     */
    fun setMaxLinesOnShrink(text: CharSequence?, maxLines: Int) {
        mMaxLinesOnShrink = maxLines
        setText(text)
    }

    /**
     * Builds the text to display from mOrigText; returns mOrigText unchanged when it is empty or
     * when no width is known yet.
     */
    private val autoAdjustText: CharSequence?
        get() {
            if (mOrigText == null || mOrigText?.isEmpty() == true) {
                return mOrigText
            }

            mLayout = layout
            if (mLayout == null) {
                mLayout = layout
            }
            if (mLayout != null) {
                mLayoutWidth = mLayout!!.width
            }
            if (mLayoutWidth <= 0) {
                // Width order: current layout width, then view width minus padding, then the
                // future width minus padding.
                mLayoutWidth = if (width == 0 && mFutureTextViewWidth == 0) {
                    return mOrigText
                } else {
                    if (width == 0) {
                        mFutureTextViewWidth - paddingLeft - paddingRight
                    } else {
                        width - paddingLeft - paddingRight
                    }
                }
            }
            mTextPaint = paint
            mTextLineCount = -1
            val boring = mLayout is BoringLayout
            val origText: CharSequence = mOrigText ?: ""
            val textPaint = if (mTextPaint == null) paint else mTextPaint!!
            // A non-boring layout is rebuilt from the full original text, because the current
            // layout may already hold a shortened version.
            if (!boring) {
                mLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) DynamicLayout.Builder.obtain(origText, textPaint, mLayoutWidth).build() else DynamicLayout(origText, textPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false)
            }

            mTextLineCount = if (mLayout != null) mLayout!!.lineCount else 0
            // The last kept line is the smaller of the line count and mMaxLinesOnShrink.
            val index = if (mTextLineCount >= mMaxLinesOnShrink) mMaxLinesOnShrink else mTextLineCount
            val end = validLayout.getLineEnd(index - 1)
            val start = validLayout.getLineStart(index - 1)
            // Counts characters, not pixels, to pick a first cut point; if that falls before the
            // line start, the line end is used instead.
            val ellipsisIndex = end - lengthOfEllipsisHint - lengthOfDrawableHint
            val eIndex = if (ellipsisIndex > start) ellipsisIndex else end

            val ellipsisHintWidth: Float = textPaint.measureText(contentOfEllipsisHint
                    + contentOfDrawableHint)
            val lineWidthUp = (0.5 + textPaint.measureText(origText.subSequence(start, end).toString())).toInt()
            // The hint width is added only when lines are actually being dropped, so text that
            // fits never gets an ellipsis.
            val mostRight = lineWidthUp + (if (boring || mTextLineCount <= mMaxLinesOnShrink) 0f else ellipsisHintWidth)
            var lineEnd = end
            if (mostRight > validLayout.width) {
                val keepWidthPart = validLayout.width - (0.5 + textPaint.measureText(origText.subSequence(start, eIndex).toString())).toInt()

                // Room left on the line after the text up to eIndex, minus the trailing bitmap
                // width.
                val keepWidth = keepWidthPart - (drawableEndBitmap?.width ?: 0)
                if (keepWidth > ellipsisHintWidth) {
                    // extend the line while the ellipsis still fits
                    var rightWidth = 0
                    var i = 0
                    // Example: room 30, hint width 12, next characters measuring 10 then 18 wide:
                    // at one character 30 > 22 continues, at two 30 > 30 stops, and the step back
                    // sets lineEnd to eIndex + 1.
                    while (keepWidth > rightWidth + ellipsisHintWidth) {
                        i++
                        if (eIndex + i > origText.length) {
                            break
                        }
                        rightWidth = (0.5 + textPaint.measureText(origText.subSequence(eIndex, eIndex + i).toString())).toInt()
                    }
                    // The loop exits one character past the last count that fit, so this steps
                    // back to it.
                    i--
                    lineEnd = eIndex + i
                } else {
                    // shrink the line until the ellipsis fits
                    var exceedWidth = 0
                    var i = 0
                    // Moves the cut left one character at a time until the freed width plus the
                    // remaining room covers the hint, but never to or past the line start.
                    while (exceedWidth + keepWidth < ellipsisHintWidth) {
                        i--
                        if (eIndex + i <= start) {
                            break
                        }
                        exceedWidth = (0.5 + textPaint.measureText(origText.subSequence(eIndex + i, eIndex).toString())).toInt()
                    }
                    lineEnd = eIndex + i
                }
            }
            val lineText = removeEndLineBreak(origText.subSequence(0, lineEnd))
            // Copies the original text with its spans up to the cut length, so styling in the kept
            // part survives.
            val spannableStringBuilder = SpannableStringBuilder(origText, 0, lineText.length)
            // The ellipsis is appended only when the cut removed something from the original.
            if (lineText != origText.toString()) {
                spannableStringBuilder.append(mEllipsisHint)
            }

            if (isSetSpecialColor) {
                val spanCount = spannableStringBuilder.length
                val specialEnd = if (specialColorLength > spanCount) spanCount else specialColorLength
                spannableStringBuilder.setSpan(colorSpan, specialColorStart, specialEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (mDrawableEnable && drawableEndSpan != null) {
                // The gap string goes before a single placeholder character, and the image span
                // covers only that placeholder.
                spannableStringBuilder.append(contentOfDrawableHint)
                spannableStringBuilder.append("+")
                spannableStringBuilder.setSpan(drawableEndSpan, spannableStringBuilder.length - 1, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannableStringBuilder
        }

    /**
     * Strips trailing newlines, then drops the text after the last newline when the result still
     * lays out to more lines than allowed at the current width.
     */
    private fun removeEndLineBreak(text: CharSequence): String {
        var result = text.toString()
        while (result.endsWith("\n")) {
            result = result.substring(0, result.length - 1)
        }
        val textPaint = if (mTextPaint == null) paint else mTextPaint!!
        if (DynamicLayout(result, textPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).lineCount
                > mMaxLinesOnShrink && result.contains("\n")) {
            val index: Int = result.lastIndexOf("\n")
            result = result.substring(0, index)
        }
        return result
    }

    private val validLayout: Layout
        get() = mLayout ?: layout

    /**
     * With auto adjust on, every call replaces the stored original and recomputes the shortened
     * text from it.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        if (mAutoEnable) {
            mOrigText = text
            mBufferType = type
            setTextInternal(autoAdjustText, type)
        } else {
            super.setText(text, type)
        }

    }

    private fun setTextInternal(text: CharSequence?, type: BufferType) {
        super.setText(text, type)
    }

    private val lengthOfEllipsisHint: Int
        get() = if (mEllipsisHint != null) mEllipsisHint!!.length else 0

    private val lengthOfDrawableHint: Int
        get() = if (mGapToDrawableHint != null) mGapToDrawableHint.length else 0

    private val contentOfEllipsisHint: String
        get() = mEllipsisHint ?: ""

    private val contentOfDrawableHint: String
        get() = mGapToDrawableHint ?: ""

    /**
     * Stores the colour settings only; they are applied the next time the text is built.
     */
    fun setSpecialColor(start: Int, length: Int, colorSpan: ForegroundColorSpan?) {
        specialColorStart = start
        specialColorLength = length
        this.colorSpan = colorSpan
        isSetSpecialColor = true
    }


    /**
     * Takes effect on the next setText, when the trailing image is added or left out.
     */
    fun updateDrawableEnable(enable: Boolean) {
        mDrawableEnable = enable
    }

    /**
     * Image span that centres its drawable on the text rather than aligning it to the baseline.
     */
    inner class CenteredImageSpan constructor(context: Context, @DrawableRes drawableResourceId: Int) : ImageSpan(context, drawableResourceId) {
        override fun draw(
                canvas: Canvas,
                text: CharSequence,
                start: Int,
                end: Int,
                x: Float,
                top: Int,
                y: Int,
                bottom: Int,
                paint: Paint
        ) {
            val b: Drawable = drawable
            val fm: Paint.FontMetricsInt = paint.fontMetricsInt
            // Centres the drawable between ascent and descent around baseline y; example: y 100,
            // ascent -30, descent 8, drawable bottom 20 gives (108 + 70) / 2 - 10 = 79.
            val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
            canvas.save()
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }

    companion object {
        private const val TAG = "DocsEllipseIconTextView"
        private const val MAX_LINES_ON_SHRINK = 2
        private const val ELLIPSIS_HINT = "..."
        private const val ELLIPSIS_GAP_HINT_DRAWABLE = ""
    }
}
