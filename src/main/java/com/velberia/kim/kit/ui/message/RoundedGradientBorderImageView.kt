/*
 * Draws an optional rounded border with a horizontal gradient on top of the image shown by
 * KLimitSizeImageView. After the image is drawn, and only when borderShow(true) has set the flag,
 * doOnDraw fills an outer rounded rectangle with a LinearGradient. It then clears an inner
 * rectangle inset by the border widths, leaving a ring. Paths, shader and layer bounds are rebuilt
 * only when the view's size differs from the cached mWidth and mHeight.
 */
package com.velberia.kim.kit.ui.message

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.KLimitSizeImageView

internal class RoundedGradientBorderImageView : KLimitSizeImageView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Radius and stroke widths are used as raw pixels, with no density scaling.
     */
    private val mDefaultRadius = 8f
    private val mDefaultStrokeWidth = 1.5f
    private val mDefaultColors = intArrayOf(
        WResourcesUtil.getColor(R.color.kim_ui_ai_avatar_stroker_color1),
        WResourcesUtil.getColor(R.color.kim_ui_ai_avatar_stroker_color2),
        WResourcesUtil.getColor(R.color.kim_ui_ai_avatar_stroker_color3)
    )

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mLeftBorderWidth = mDefaultStrokeWidth
    private var mRightBorderWidth = mDefaultStrokeWidth
    private var mTopBorderWidth = mDefaultStrokeWidth
    private var mBottomBorderWidth = mDefaultStrokeWidth
    private var mBorderRadius = mDefaultRadius
    private var mColors: IntArray? = mDefaultColors
    private var mShader: Shader? = null

    private var mRectF: RectF? = null
    private var mOuterPath = Path()
    private var mInnerPath = Path()

    private var mWidth: Int? = null
    private var mHeight: Int? = null

    // 是否需要显示渐变边框
    private var mNeedShowGradientBorder = false

    private fun doOnDraw(canvas: Canvas) {
        val width = width
        val height = height

        // Cached geometry is reused until the size changes; on the first draw both cached sizes
        // are null, which forces a build.
        if (mWidth == null || mHeight == null || mWidth != width || mHeight != height) {
            // 外部圆角矩形
            mOuterPath.reset()
            mInnerPath.reset()
            mOuterPath.addRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                mBorderRadius,
                mBorderRadius,
                Path.Direction.CW
            )

            // 内部圆角矩形，用来清除边框以内的区域
            mInnerPath.addRoundRect(
                mLeftBorderWidth,
                mTopBorderWidth,
                width.toFloat() - mRightBorderWidth,
                height.toFloat() - mBottomBorderWidth,
                mBorderRadius,
                mBorderRadius,
                Path.Direction.CW
            )


            // 设置线性渐变
            mColors?.let { colors ->
                mShader = LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    0f,
                    colors,
                    null,
                    Shader.TileMode.REPEAT
                )
                mPaint.shader = mShader
            }

            mRectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            mWidth = width
            mHeight = height
        }
        // 因为设置setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR))的缘故，
        // 所以要设置新的图层进行绘制.即canvas.saveLayer();再画路径，最后canvas.restoreToCount();
        val layerId = canvas.saveLayer(mRectF, null, Canvas.ALL_SAVE_FLAG)
        canvas.drawPath(mOuterPath, mPaint)
        // CLEAR wipes the layer's pixels under the inner path, so only the gradient ring remains
        // when the layer is composited back over the image.
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(mInnerPath, mPaint)
        // Reset so the outer-path fill on the next draw is not done in CLEAR mode.
        mPaint.xfermode = null
        canvas.restoreToCount(layerId)
    }

    override fun onDraw(canvas: Canvas) {
        // The image is drawn first so the border lands on top of it.
        super.onDraw(canvas)
        if (mNeedShowGradientBorder) {
            doOnDraw(canvas)
        }
    }

    /**
     * The flag is read only in onDraw, so a change shows on the next draw pass.
     */
    fun borderShow(show: Boolean) {
        mNeedShowGradientBorder = show
    }
}
