/*
 * Draws an @-mention as a rounded pill: a background rectangle, an optional leading icon, then the
 * text, shortened with an ellipsis when it would not fit. `getSize` measures the content and
 * caches the background size in `mBgWidth` and `mBgHeight`. `chooseHeight` and `draw` read those
 * cached values, so both see zero sizes until `getSize` has run. `draw` also changes the colour of
 * the paint it is given and leaves the text colour set.
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import android.view.View
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan
import com.norvavio.woa.lib.wui.richtext.style.KMsgRTAtStyle
import kotlin.math.roundToInt

/**
 * Description @用户样式Span
 *
 */

class KAtUserWithBgSpan(atStyleMsg: KMsgRTAtStyle.AtStyleMsg) : ReplacementSpan(), IRTClickableSpan,
    IRTSpan, LineHeightSpan {
    private var mStyleMsg: KMsgRTAtStyle.AtStyleMsg
    private var mIcon: Drawable?
    private var mTextSize = 0f
    private var mTextColor: Int
    private var mBgColor: Int
    protected var mBgHeight = 0f
    protected var mBgWidth = 0f
    /**
     * The margin is 4dp converted to pixels once, at construction. It serves as outer inset, inner
     * padding and text offset.
     */
    protected var mTextMargin = WDisplayUtil.dip2px(FONT_MARGIN.toFloat())
    private fun initPaint() {}
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textString = text.toString()
        val substring = textString.substring(start, end)
        val textWidth = paint.measureText(substring)
        // The icon's intrinsic width is used, not its bounds width. For example, a text width of
        // 100 plus an icon width of 40 gives a content width of 140, and the returned width is 140
        // + 4 × margin.
        val contentWidth = textWidth + (mIcon?.intrinsicWidth ?: 0)
        // The background height is the text size plus one margin; `fm` is left untouched here.
        mBgHeight = paint.textSize + mTextMargin
        return getBgWidth(contentWidth).toInt()
    }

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
        var start = start
        val margin = WDisplayUtil.dip2px(3f)
        val fontMetrics = paint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        //大小除以2 得到基线 再加上矩形Y轴偏移
        var base = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        //计算出背景矩形的Y轴起始位置
        var rectY = y + (fontHeight - mBgHeight) / 2 + fontMetrics.top

        //如果超过画布的宽度。则直接绘制到画布的宽度
        val realRight: Float
        // Otherwise the rect runs from x+m to x+mBgWidth−m, leaving a margin of m outside each
        // side of the pill.
        realRight = if (canvas.width - x < mBgWidth) {
            canvas.width.toFloat()
        } else {
            x + mBgWidth - mTextMargin
        }

        val rect = RectF(x + mTextMargin, rectY, realRight, rectY + mBgHeight)
        base += rect.centerY()
        paint.color = mBgColor
        //画出背景
        canvas.drawRoundRect(rect, RADIUS.toFloat(), RADIUS.toFloat(), paint)
        paint.color = mTextColor
        if (mIcon != null) {
            // Keeps the size the caller gave the icon (text size); only its position is moved.
            val iconWidth = mIcon!!.bounds.width().takeIf { it > 0 } ?: mIcon!!.intrinsicWidth
            val iconHeight = mIcon!!.bounds.height().takeIf { it > 0 } ?: mIcon!!.intrinsicHeight
            // The icon sits one margin inside the rect's left edge and is centred vertically on
            // the rect.
            val iconLeft = (x + mTextMargin * 2).toInt()
            val iconTop = (rect.centerY() - iconHeight / 2f).toInt()
            // `mIcon` is the same object as the style's `outSideIcon`, so these bounds stay on
            // that drawable after drawing.
            mIcon!!.setBounds(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight)
            mIcon!!.draw(canvas)
            // The first character of the range is skipped so it is not drawn as text beside the
            // icon.
            start++
        }
        var str: CharSequence = SpannableString(text.subSequence(start, end))
        // This is the space from the text start at x+2m to one margin before the rect's right
        // edge. The icon's width is not subtracted.
        val width = realRight - x - mTextMargin * 3
        str = TextUtils.ellipsize(
            str.toString(),
            TextPaint(paint),
            width,
            TextUtils.TruncateAt.END,
            true,
            null
        )
            .toString()
        // If ellipsizing yields an empty string, the full range is drawn unshortened.
        if (str.isEmpty()) {
            str = SpannableString(text.subSequence(start, end))
        }
        canvas.drawText(
            str,
            0,
            str.length,
            x + mTextMargin * 2 + (if (mIcon != null) mIcon!!.intrinsicWidth + margin else 0),
            base,
            paint
        )
    }

    protected fun getBgWidth(textW: Float): Float {
        // The width is the content plus four margins: one margin outside each side and one inside
        // each side.
        mBgWidth = textW + mTextMargin * 4
        return mBgWidth
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanTop: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt?
    ) {
        fm?.let {
            // When the background is taller than the line, ascent and descent each grow by half
            // the gap, rounded, plus 1. For example, a line height of 40 and `mBgHeight` of 47
            // give a gap of 7 and extra = round(3.5) + 1 = 5, so the line becomes 50.
            val originHeight = fm.descent - fm.ascent
            val diff = mBgHeight - originHeight
            if (diff > 0) {
                val extra = (diff / 2).roundToInt() + 1
                fm.ascent -= extra
                fm.descent += extra
            }
        }
    }

    val userId: String
        get() = mStyleMsg.userId.orEmpty()

    val userCorpId: String
        get() = mStyleMsg.corpId.orEmpty()

    val isAtAll: Boolean
        get() = mStyleMsg.isAtAll

    /**
     * Always returns false.
     */
    override fun onRTClick(view: View): Boolean {
        return false
    }

    override fun destory() {
        super.destory()
    }

    companion object {
        private const val RADIUS = 30
        private const val FONT_MARGIN = 4
    }

    /**
     * Runs after the property initialisers above it, so `mTextMargin` is already set. A null
     * background colour becomes 0, which is fully transparent.
     */
    init {
        this.mStyleMsg = atStyleMsg
        mTextColor = atStyleMsg.textColor
        mBgColor = atStyleMsg.bgColor ?: 0
        this.mIcon = atStyleMsg.outSideIcon
        initPaint()
    }
}
