/*
 * Draws a tiled, rotated text watermark as the foreground of a View, using info from a
 * WatermarkSignature that is set from outside. showCoverWatermark asks the signature once and
 * caches the info in the single shared instance, and clearCache makes the next show ask again.
 * Each WatermarkDrawable wraps one info object. Showing again with the same cached object keeps
 * the drawable already in place, and hiding clears the foreground only when it is a watermark.
 */
package com.norvavio.koa.ui.view.watermark

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.math.ceil
import kotlin.math.max

/**
 * 页面水印：用 [WatermarkSignature] 给出的 [WaterMarkInfo] 画成平铺、旋转的文字，盖在视图的前景上。
 * 水印信息取一次后缓存，配置变化时由 [clearCache] 清掉。
 */
class WatermarkHelper private constructor() {

    private var mWatermarkSignature: WatermarkSignature? = null

    private var mCacheInfo: WaterMarkInfo? = null

    fun setWatermarkSignature(watermarkSignature: WatermarkSignature?) {
        mWatermarkSignature = watermarkSignature
    }

    /**
     * 在 foregroundView 的前景上画水印；没有水印信息或内容为空时去掉水印
     */
    fun showCoverWatermark(foregroundView: View, backgroundView: View?, optionalWatermarkType: Int) {
        // The cache wins over the signature; a null result is not cached, so every later call asks
        // the signature again until it returns info.
        val info = mCacheInfo ?: mWatermarkSignature?.getSignature()?.also { mCacheInfo = it }
        if (info == null || info.waterContent.isEmpty()) {
            hideCoverWatermark(foregroundView, backgroundView, optionalWatermarkType)
            return
        }
        val current = foregroundView.foreground
        // Compared by identity: while the cache holds the same object, a repeated show keeps the
        // existing drawable and its built text layout instead of making a new one.
        if (current is WatermarkDrawable && current.info === info) {
            return
        }
        foregroundView.foreground = WatermarkDrawable(info)
    }

    fun hideCoverWatermark(foregroundView: View, backgroundView: View?, optionalWatermarkType: Int) {
        // Only a foreground this helper set is removed; any other foreground the view has stays.
        if (foregroundView.foreground is WatermarkDrawable) {
            foregroundView.foreground = null
        }
    }

    fun clearCache() {
        mCacheInfo = null
    }

    private class WatermarkDrawable(val info: WaterMarkInfo) : Drawable() {

        private val mPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            color = try {
                // A showColor that parseColor rejects falls back to grey 0x999999 with alpha from
                // opacity, e.g. opacity 0.3 gives alpha (0.3 * 255).toInt() = 76.
                Color.parseColor(info.showColor)
            } catch (e: IllegalArgumentException) {
                Color.argb((info.opacity * 255).toInt(), 0x99, 0x99, 0x99)
            }
            textSize = WDisplayUtil.sp2px(info.fontSize.toFloat()).toFloat()
        }

        /**
         * Built on first draw, after mPaint has its text size, and reused for every tile and every
         * later draw.
         */
        private val mLayout: StaticLayout by lazy {
            val text = info.waterContent
            // A positive showLineWidth fixes the wrap width in dp; otherwise the width is that of
            // the widest newline-separated line, so no line wraps, e.g. lines measuring 120.3 px
            // and 80 px give 121.
            val width = if (info.showLineWidth > 0) {
                WDisplayUtil.dip2px(info.showLineWidth)
            } else {
                text.split("\n").maxOf { ceil(mPaint.measureText(it)).toInt() }
            }
            // max keeps the width at least 1 px, even when the text measures zero wide.
            StaticLayout.Builder.obtain(text, 0, text.length, mPaint, max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()
        }

        override fun draw(canvas: Canvas) {
            val bounds = bounds
            if (bounds.isEmpty) {
                return
            }
            // Each tile takes one layout box plus the gap along both axes.
            val interval = WDisplayUtil.dip2px(info.interval)
            val stepX = mLayout.width + interval
            val stepY = mLayout.height + interval
            // 旋转后仍要铺满，所以按对角线的长度向四周多画
            val diagonal = Math.hypot(bounds.width().toDouble(), bounds.height().toDouble()).toInt()
            canvas.save()
            // Clipping comes before the rotation, so it applies to the unrotated bounds and
            // nothing is painted outside them.
            canvas.clipRect(bounds)
            // Rotating by the negative angle about the exact centre turns the grid
            // counterclockwise for a positive angle, because a positive Canvas rotation is
            // clockwise.
            canvas.rotate(-info.angle.toFloat(), bounds.exactCenterX(), bounds.exactCenterY())
            // The grid covers a square of side twice the diagonal around the centre, e.g.
            // 1080x1920 bounds give diagonal 2202, so y runs from centerY - 2202 to below centerY
            // + 2202.
            var y = bounds.centerY() - diagonal
            while (y < bounds.centerY() + diagonal) {
                var x = bounds.centerX() - diagonal
                while (x < bounds.centerX() + diagonal) {
                    // Saving and restoring around each tile keeps the translations from adding up
                    // across tiles.
                    canvas.save()
                    canvas.translate(x.toFloat(), y.toFloat())
                    mLayout.draw(canvas)
                    canvas.restore()
                    x += stepX
                }
                y += stepY
            }
            canvas.restore()
        }

        override fun setAlpha(alpha: Int) {
            // The alpha set on the paint replaces the alpha that came from the colour or from
            // opacity.
            mPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            mPaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        /**
         * A single instance, so the signature and cached info are shared by every caller of
         * getInstance.
         */
        private val sInstance = WatermarkHelper()

        @JvmStatic
        fun getInstance(): WatermarkHelper = sInstance
    }
}
