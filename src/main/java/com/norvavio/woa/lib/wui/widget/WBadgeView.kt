/*
 * Shows a message count as text, but once the count is above maxCountLimit it clears the text and
 * paints three dots between optional left and right symbols. setBadgeCount picks the mode and
 * visibility, and setSymbol stores the symbols. Symbol positions and the dot gap come from
 * minWidth, the text bounds and the view height, and onSizeChanged recomputes them when the height
 * changes.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

class WBadgeView : AppCompatTextView {
    private val mRect = Rect()
    private var mMessageCount: Int = 0
    private var mLeftSymbol = ""
    private var mLeftSymbolX: Float = 0f
    private var mLeftSymbolBaseLine: Float = 0f
    private var mRightSymbol: String = ""
    private var mRightSymbolX: Float = 0f
    private var mRightSymbolBaseLine: Float = 0f

    var maxCountLimit: Int = 99
    var pointRadius: Float = 0f
    var pointMargin: Float = 0f
    private var mFitFontApp = true

    private var mPointDivide: Float = 0f

    companion object {
        private const val MAX_COUNT = 99
        private const val POINT_COUNT = 3
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Without attrs the method returns early, so pointRadius and pointMargin stay 0 and
     * maxCountLimit stays 99.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val a = context.obtainStyledAttributes(attrs, R.styleable.WBadgeView)

        pointRadius = a.getDimension(R.styleable.WBadgeView_wbv_pointRadius, 4.5f)

        pointMargin = a.getDimension(R.styleable.WBadgeView_wbv_pointMargin, 36f)

        maxCountLimit = a.getInt(R.styleable.WBadgeView_wbv_maxCountLimit, MAX_COUNT)

        mFitFontApp = a.getBoolean(R.styleable.WBadgeView_wbv_fitAppFont, true)

        // Padding, text size, radius and margin are recomputed through KIMSdkDisplayUtils; radius
        // and margin are cut to Int first, so 4.5 becomes 4.
        if (!mFitFontApp) {
            KIMSdkDisplayUtils.standFontDpPadding(this)
            KIMSdkDisplayUtils.standFontSpSize(this, textSize, false)
            pointRadius = KIMSdkDisplayUtils.standFontDpSize(pointRadius.toInt(), false).toFloat()
            pointMargin = KIMSdkDisplayUtils.standFontDpSize(pointMargin.toInt(), false).toFloat()
        }

        a.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (mMessageCount > maxCountLimit) {

            // 绘制左边的符号
            if (mLeftSymbol.isNotEmpty()) {
                canvas?.drawText(mLeftSymbol, mLeftSymbolX, mLeftSymbolBaseLine, paint)
            }

            // 绘制小圆点
            val cx: Float = (height / 2).toFloat()
            // cx holds the vertical centre and cy the horizontal centre of each dot, hence
            // drawCircle(cy, cx); each step moves right by one gap plus one diameter.
            var cy: Float = pointRadius + pointMargin
            for (i in 0 until POINT_COUNT) {
                canvas?.drawCircle(cy, cx, pointRadius, paint)
                cy += mPointDivide + pointRadius * 2
            }

            // 绘制右边的符号
            if (mRightSymbol.isNotEmpty()) {
                canvas?.drawText(mRightSymbol, mRightSymbolX, mRightSymbolBaseLine, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initLeftSymbolParam()
        initRightSymbolParam()
    }

    fun setBadgeCount(count: Int) {
        setBadgeCount(count, true)
    }

    /**
     * Counts of zero or less become INVISIBLE, which keeps their space and leaves the old text;
     * other counts become leftSymbol + count + rightSymbol, so "(" and ")" with 5 give "(5)".
     */
    fun setBadgeCount(count: Int, needLayout: Boolean) {
        mMessageCount = count

        // 当前消息数量大于最大的限制数量，这里不设置文字显示，绘制圆点
        if (mMessageCount > maxCountLimit) {
            // The gap splits minWidth, less both margins and three diameters, over two gaps:
            // minWidth 60, margin 6, radius 3 give (60-12-18)/2 = 15, placing dot centres at 9, 30
            // and 51.
            text = null

            // 计算三个圆点之间的间距
            mPointDivide =
                (minWidth - 2f * pointMargin - 3f * pointRadius * 2) / 2
            // 初始化左边符号
            initLeftSymbolParam()

            // 初始化右边符号
            initRightSymbolParam()

            // 显示
            visibility = View.VISIBLE
        } else if (count <= 0) {
            // 隐藏
            visibility = View.INVISIBLE
        } else {
            // 显示
            visibility = View.VISIBLE

            // 宽度自适应内容
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT

            // 设置文字
            text = mLeftSymbol + mMessageCount + mRightSymbol
        }

        // postInvalidate runs on every call, so the view is redrawn even when needLayout is false.
        if (needLayout) {
            // 重新布局
            requestLayout()
        }

        // 重绘操作
        postInvalidate()
    }

    /**
     * 设置消息符号
     */
    fun setSymbol(leftSymbol: String, rightSymbol: String) {
        this.mLeftSymbol = leftSymbol
        this.mRightSymbol = rightSymbol

        // 初始化左边符号
        initLeftSymbolParam()

        // 初始化右边符号
        initRightSymbolParam()
    }

    /**
     * 初始化左边符号
     */
    private fun initLeftSymbolParam() {
        // An empty symbol keeps stale coordinates, which onDraw never uses because it checks for
        // empty first.
        if (mLeftSymbol.isEmpty()) {
            return
        }
        // 计算左边符号的基线
        mLeftSymbolBaseLine = getBaseLine(mLeftSymbol)
        mLeftSymbolX = 0f
    }

    /**
     * 初始化右边符号
     */
    private fun initRightSymbolParam() {
        if (mRightSymbol.isEmpty()) return

        // 计算右边符号的基线和X坐标
        mRightSymbolBaseLine = getBaseLine(mRightSymbol)
        // Relies on getBaseLine having just filled mRect with this symbol's bounds, so the symbol
        // ends at minWidth.
        mRightSymbolX = (minWidth - mRect.right).toFloat()
    }

    private fun getBaseLine(string: String): Float {
        if (string.isEmpty()) {
            return 0f
        }

        paint.getTextBounds(string, 0, string.length, mRect)
        // For bounds top -20 and bottom 4, rectHalf is 12 and boundCenter 8, so a 40px view
        // returns 28 and the glyph spans 8 to 32; height / 2 rounds odd heights down.
        val rectHalf = (mRect.bottom - mRect.top) / 2f
        val boundCenter = rectHalf - mRect.bottom
        return height / 2 + boundCenter
    }

}
