/*
 * Draws a rounded background behind a link title inside a text line, and when the title wraps,
 * builds it line by line into one connected shape. drawBackground runs once for each layout line.
 * On the first line it finds the title, and on later lines it continues from the count of title
 * characters already covered, kept in mCurrentDrawIndex. getAtStartAndEnd and
 * getRemainStrStartAndEnd both advance or clear that count, and drawBackground picks the shape
 * from the result: a full round rect, a top-rounded piece, a plain middle band, a bottom-rounded
 * piece, or drawLastLine's joined outline. The mPrev fields carry the previous line's box into
 * drawLastLine, so for one span the calls must arrive in line order.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.text.style.LineBackgroundSpan
import android.util.Pair
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wmarkdown.R
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig

/**
 * 带边框绘制的链接span
 *
 */
class WoaLinkBackgroundSpan(private val mTitle: String, private val mLink: String) : LineBackgroundSpan {

    //链接文案已绘制的字符数，0表示从头开始绘制
    private var mCurrentDrawIndex = 0

    /**
     * Reused for each line's box; its left is the measured offset of the title on the first line,
     * or 0 on continued lines.
     */
    private val mRectF = RectF()
    /**
     * Filled paint for a title that fits on one line and for the middle lines of a wrapped title.
     */
    private val mPaint = Paint()
    /**
     * Used for every path piece of a wrapped title; only its width and color are set here.
     */
    private val mPaintStroke = Paint()

    /**
     * Shared by every path-drawing branch, and each branch resets it first.
     */
    private val mPath = Path()

    //分割线定位用参数
    private var mPrevWidth = -1.0f
    /**
     * Left, right and bottom of the last drawn box, set back to -1 by resetParams; drawLastLine
     * uses them to join onto that line.
     */
    private var mPrevLeft = -1.0f
    private var mPrevRight = -1.0f
    private var mPrevBottom = -1.0f

    init {
        mPaint.color = WResourcesUtil.getColor(R.color.wmarkdown_color_text_hint_bg)
        // The width follows the base text size, converted from dp with dip2px.
        mPaintStroke.strokeWidth = WDisplayUtil.dip2px(WoaMDConfig.instance().BASE_TEXT_SIZE).toFloat()
        mPaintStroke.color = WResourcesUtil.getColor(R.color.wmarkdown_color_text_hint_bg)
    }

    override fun drawBackground(
        c: Canvas, p: Paint, left: Int, right: Int, top: Int,
        baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int,
        lineNumber: Int
    ) {
        if (TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mLink)) {
            //空数据
            return
        }
        // This checks only the whole text; getAtStartAndEnd decides whether the title is on this
        // line.
        if (!text.toString().contains(mTitle)) {
            //原文中没有这一段可供绘制的文字
            return
        }
        //开始绘制圆角矩形
        val leftP: Float
        val rectWidth: Float //本行矩形的宽度
        val linkStartIndex: Int
        val linkEndIndex: Int
        val isFirstLine: Boolean //矩形是否是从头开始绘制的
        // Zero means no title is in progress, so this line is searched for where the title starts.
        if (mCurrentDrawIndex == 0) {
            //从头开始绘制
            val atStartAndEnd = getAtStartAndEnd(text.toString(), start, end) ?: return
            linkStartIndex = atStartAndEnd.first
            linkEndIndex = atStartAndEnd.second
            // The width of the line text before the title, so the box starts exactly where the
            // title starts.
            leftP = p.measureText(text, start, linkStartIndex)
            rectWidth = p.measureText(text, linkStartIndex, linkEndIndex)
            isFirstLine = true
        } else {
            //之前已经绘制过了，起始位置从左侧开始
            leftP = 0.0f
            // Continued lines start at the line start, and this call also moves the count of
            // covered title characters forward.
            val startAndEnd = getRemainStrStartAndEnd(start, end)
            linkStartIndex = startAndEnd.first
            linkEndIndex = startAndEnd.second
            rectWidth = p.measureText(text, linkStartIndex, linkEndIndex)
            isFirstLine = false
        }
        //计算矩形的left/right/top/bottom
        mRectF[leftP, top.toFloat(), leftP + rectWidth] = bottom.toFloat()

        // On the first line, a nonzero count means getAtStartAndEnd found the title running past
        // the line end.
        if (isFirstLine) {
            if (mCurrentDrawIndex > 0) {
                //本行绘制不完，只绘制上方圆角的边框
                mPath.reset()
                val radius = 30f
                // The box is stretched to the line's right edge so it meets the next line's piece.
                mRectF.right = right.toFloat()
                mPath.addRoundRect(
                    mRectF,
                    floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                    Path.Direction.CW
                )
                c.drawPath(mPath, mPaintStroke)
            } else {
                //绘制圆角
                c.drawRoundRect(mRectF, 30f, 30f, mPaint)
                // The title fit on one line, so no wrap state is kept for the next line.
                resetParams()
            }
        } else if (linkEndIndex != end) {
            //不是起始点本行就已经绘制完了，特殊处理
            drawLastLine(c, rectWidth)
            //绘制完了后，参数需要重置
            resetParams()
            // Returning here skips the cache below, so the reset values stay in place for the next
            // occurrence.
            return
        } else {
            //绘制到行尾的部分需要特别处理
            mPath.reset()
            // Zero here means getRemainStrStartAndEnd used up the title exactly at the line end,
            // so this is the last piece and gets rounded bottom corners. Otherwise the title fills
            // the whole line and continues below.
            if (mCurrentDrawIndex == 0) {
                val radius = 30f
                //绘制边框
                mPath.addRoundRect(
                    mRectF,
                    floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius),
                    Path.Direction.CW
                )
                c.drawPath(mPath, mPaintStroke)
                resetParams()
            } else {
                mRectF.right = right.toFloat()
                c.drawRect(mRectF, mPaint)
            }

        }
        //缓存上一行的记录数据
        mPrevWidth = rectWidth
        // This is written even after resetParams, so these fields hold the latest line's box
        // whatever branch ran.
        mPrevLeft = mRectF.left
        mPrevRight = mRectF.right
        mPrevBottom = mRectF.bottom
    }

    /**
     * 获取第一次绘制的起始点和结束位置，如果没有找到就不需要绘制了
     *
     * @param start 段落起始位置
     * @param end   段落结束位置
     */
    private fun getAtStartAndEnd(
        text: String,
        start: Int,
        end: Int
    ): Pair<Int, Int>? {
        // The search starts at the line start but may find a match on a later line; the next check
        // rejects that.
        val linkStartIndex = text.indexOf(mTitle, start)//只绘制链接文案部分
        var linkEndIndex = end
        if (linkStartIndex < 0 || linkStartIndex >= end) {
            //没有需要绘制的链接
            return null
        } else if (end - linkStartIndex >= mTitle.length) {
            // Example: an 8-char title at index 10 with the line ending at 30 gives (10, 18).
            linkEndIndex = linkStartIndex + mTitle.length
        } else {
            //本行就绘制不完了
            mCurrentDrawIndex = end - linkStartIndex
        }
        // In the wrap case this also sets mCurrentDrawIndex as a side effect. Example: an 8-char
        // title at 26 with the line ending at 30 stores 4 and returns (26, 30).
        return Pair(linkStartIndex, linkEndIndex)
    }

    /**
     * 获取剩余绘制字段和结束位置
     *
     * @param start 段落起始位置
     * @param end   段落结束位置
     */
    private fun getRemainStrStartAndEnd(
        start: Int,
        end: Int
    ): Pair<Int, Int> {
        val linkStartIndex = start//只绘制链接文案部分
        var linkEndIndex = end
        // Compares the title characters still to draw with this line's length. Continuing the
        // example, with 4 of 8 done on a 20-char line, 4 ≤ 20, so the end is start+4 and the count
        // goes back to 0.
        if (mTitle.length - mCurrentDrawIndex > end - linkStartIndex) {
            //本行就绘制不完了
            linkEndIndex = linkStartIndex + (end - linkStartIndex)
            mCurrentDrawIndex += end - linkStartIndex
        } else {
            //本行可以绘制完了
            linkEndIndex = linkStartIndex + (mTitle.length - mCurrentDrawIndex)
            mCurrentDrawIndex = 0
        }
        return Pair(linkStartIndex, linkEndIndex)
    }

    /**
     * 绘制跨行链接最后一行的边框，并与上一行的边框相连
     *
     * @param canvas    画布
     * @param rectWidth 本行绘制的长度
     */
    private fun drawLastLine(canvas: Canvas, rectWidth: Float) {
        //根据文字长短计算差长度
        val signMulti = Math.signum(rectWidth - mPrevWidth)
        // Shifts the joining curves against the sign of the width difference by half of it, capped
        // at 60 before a second halving. Example: previous width 300 and this width 100 give a
        // diff of -200, half 100, capped to 60, so adjustX = 30.
        val adjustX = -1 * signMulti * Math.min(60.0f, Math.abs(((rectWidth - mPrevWidth) / 2))) / 2
        //记录上一行终点位置
        val radius = 30f
        mPath.reset()
        WLog.debugLog("现在开始划线 x, y =" + mPrevLeft + "," + (mPrevBottom - radius))
        // The path starts at the previous box's left on this line's top and runs around this box
        // with rounded corners. It then goes along the top to the previous line's right side,
        // around that line's lower right corner, and back to the start.
        mPath.moveTo(mPrevLeft, mRectF.top)
        //向前向下移动调整绘制路径
        lineToLog(mPath, (mRectF.left - adjustX).toFloat(), mRectF.top)
        cubicToLog(
            mPath,
            (mRectF.left - adjustX).toFloat(),
            mRectF.top,
            mRectF.left,
            mRectF.top,
            mRectF.left,
            mRectF.top + radius
        )
        //左下角
        lineToLog(mPath, mRectF.left, mRectF.bottom - radius)
        cubicToLog(
            mPath,
            mRectF.left,
            mRectF.bottom - radius,
            mRectF.left,
            mRectF.bottom,
            mRectF.left + radius,
            mRectF.bottom
        )
        lineToLog(mPath, mRectF.right - radius, mRectF.bottom)
        //右下角
        cubicToLog(
            mPath,
            mRectF.right - radius,
            mRectF.bottom,
            mRectF.right,
            mRectF.bottom,
            mRectF.right,
            mRectF.bottom - radius
        )
        lineToLog(mPath, mRectF.right, mRectF.top + radius)
        //右上角
        cubicToLog(
            mPath,
            mRectF.right,
            mRectF.top + radius,
            mRectF.right,
            mRectF.top,
            (mRectF.right + adjustX.toFloat()),
            mRectF.top
        )
        //上一行的结束点
        lineToLog(mPath, mPrevRight - adjustX.toFloat(), mRectF.top)
        cubicToLog(
            mPath,
            mPrevRight - adjustX.toFloat(),
            mRectF.top,
            mPrevRight,
            mRectF.top,
            mPrevRight,
            mPrevBottom - radius
        )
        //上一行的右下角
        cubicToLog(
            mPath,
            mPrevRight,
            mPrevBottom - radius,
            mPrevRight,
            mPrevBottom,
            mPrevRight - radius,
            mPrevBottom
        )
        lineToLog(mPath, mPrevLeft, mRectF.top)
        WLog.debugLog("结束")
        canvas.drawPath(mPath, mPaintStroke)
    }

    /**
     * Adds a straight segment and logs its end point.
     */
    private fun lineToLog(path: Path, x: Float, y: Float) {
        path.lineTo(x, y)
        WLog.debugLog("中间点 x, y =$x,$y")
    }

    /**
     * Adds a cubic curve with control points (x1, y1) and (x2, y2) ending at (x3, y3), and logs
     * them.
     */
    private fun cubicToLog(
        path: Path, x1: Float, y1: Float, x2: Float, y2: Float, x3: Float,
        y3: Float
    ) {
        path.cubicTo(x1, y1, x2, y2, x3, y3)
        WLog.debugLog("中间点 起点 x, y =" + x1 + "," + y1 + ",终点 x, y =" + x3 + "," + y3 + ",转折点 x, y =" + x2 + "," + y2)
    }

    /**
     * Returns to the no-title-in-progress state, so the next line holding the title is searched
     * from scratch.
     */
    private fun resetParams() {
        mCurrentDrawIndex = 0
        mPrevWidth = -1.0f
        mPrevLeft = -1.0f
        mPrevRight = -1.0f
        mPrevBottom = -1.0f
    }

    companion object {
        private const val CORNER_RADIUS = 30
    }
}
