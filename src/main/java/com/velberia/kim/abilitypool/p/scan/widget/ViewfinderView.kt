package com.velberia.kim.abilitypool.p.scan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * 扫码取景框：在相机预览上盖一层半透明遮罩，中间留出方形取景区并画出四角。
 */
class ViewfinderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3D7BFF") }
    private var frame: Rect? = null

    /** 画出取景框 */
    fun drawViewfinder() {
        invalidate()
    }

    /** 尺寸或方向变化后重新计算取景区再画 */
    fun reDrawViewfinder() {
        frame = null
        requestLayout()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        frame = null
    }

    private fun frameRect(): Rect {
        frame?.let { return it }
        val side = (minOf(width, height) * 0.65f).toInt()
        val left = (width - side) / 2
        val top = (height - side) / 2
        return Rect(left, top, left + side, top + side).also { frame = it }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        val r = frameRect()
        canvas.drawRect(0f, 0f, width.toFloat(), r.top.toFloat(), maskPaint)
        canvas.drawRect(0f, r.top.toFloat(), r.left.toFloat(), r.bottom.toFloat(), maskPaint)
        canvas.drawRect(r.right.toFloat(), r.top.toFloat(), width.toFloat(), r.bottom.toFloat(), maskPaint)
        canvas.drawRect(0f, r.bottom.toFloat(), width.toFloat(), height.toFloat(), maskPaint)
        val len = WDisplayUtil.dip2px(20f).toFloat()
        val w = WDisplayUtil.dip2px(3f).toFloat()
        val l = r.left.toFloat(); val t = r.top.toFloat(); val rr = r.right.toFloat(); val b = r.bottom.toFloat()
        canvas.drawRect(l, t, l + len, t + w, cornerPaint)
        canvas.drawRect(l, t, l + w, t + len, cornerPaint)
        canvas.drawRect(rr - len, t, rr, t + w, cornerPaint)
        canvas.drawRect(rr - w, t, rr, t + len, cornerPaint)
        canvas.drawRect(l, b - w, l + len, b, cornerPaint)
        canvas.drawRect(l, b - len, l + w, b, cornerPaint)
        canvas.drawRect(rr - len, b - w, rr, b, cornerPaint)
        canvas.drawRect(rr - w, b - len, rr, b, cornerPaint)
    }
}
