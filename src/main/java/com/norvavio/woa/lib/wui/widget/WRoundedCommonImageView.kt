/*
 * Draws an image clipped to a rounded rectangle whose four corner radii come from custom
 * attributes or from showAsRoundRectRadius. init reads the radii, onMeasure rebuilds the clip path
 * at the measured size, and onDraw clips to that path before the image is drawn. Because of this,
 * radius changes show only after the next measure pass.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.norvavio.woa.lib.wui.R

class WRoundedCommonImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * These zero initializers run before the init block below because Kotlin runs them in
     * declaration order; placed after it, they would overwrite the attribute values.
     */
    private var topRightRadius = 0F
    private var topLeftRadius = 0F
    private var bottomLeftRadius = 0F
    private var bottomRightRadius = 0F

    private lateinit var mRoundedRectPath: Path
    private lateinit var mRectF: RectF

    init {
        init(context, attrs)
    }

    @JvmOverloads
    fun showAsRoundRectRadius(radius: Float, requestLayout: Boolean = false) {
        this.bottomLeftRadius = radius
        this.bottomRightRadius = radius
        this.topLeftRadius = radius
        this.topRightRadius = radius
        // Without requestLayout the path keeps its old radii until some other measure pass
        // rebuilds it.
        if (requestLayout) {
            this.requestLayout()
        }
    }


    private fun init(context: Context, attrs: AttributeSet?) {
        val density = context.resources.displayMetrics.density

        mRoundedRectPath = Path()
        mRectF = RectF()


        if (attrs == null) return

        val attrCount = attrs.getAttributeCount()
        // Each attribute is matched by its resource id, read as a plain integer and scaled by
        // density, so 8 on a density-3 screen gives 24px.
        for (i in 0 until attrCount) {
            val attrResId = attrs.getAttributeNameResource(i)
            if (attrResId == R.attr.wui_top_right_radius) {
                topRightRadius = attrs.getAttributeIntValue(i, 0) * density
            } else if (attrResId == R.attr.wui_top_left_radius) {
                topLeftRadius = attrs.getAttributeIntValue(i, 0) * density
            } else if (attrResId == R.attr.wui_bottom_left_radius) {
                bottomLeftRadius = attrs.getAttributeIntValue(i, 0) * density
            } else if (attrResId == R.attr.wui_bottom_right_radius) {
                bottomRightRadius = attrs.getAttributeIntValue(i, 0) * density
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val right = measuredWidth.toFloat()
        val bottom = measuredHeight.toFloat()
        // Indexed assignment calls RectF.set(0, 0, right, bottom).
        mRectF[0F, 0F, right] = bottom

        // 清除上次测量时添加的圆角矩形
        mRoundedRectPath.reset()
        // 圆角顺序：左上、右上、右下、左下
        mRoundedRectPath.addRoundRect(
            mRectF,
            floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            ),
            Path.Direction.CW
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping before super clips the image; the background is drawn before onDraw, so it is
        // not clipped.
        canvas.clipPath(mRoundedRectPath)
        super.onDraw(canvas)
    }
}
