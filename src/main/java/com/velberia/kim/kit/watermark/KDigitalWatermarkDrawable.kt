/*
 * Fills the canvas with a repeating watermark bitmap. `update` swaps the bitmap and rebuilds the
 * shader. `draw` picks a target area, which is the bounds or else the whole canvas. It then
 * derives one uniform scale and an offset, loads them into the shader's local matrix, and paints
 * with that shader. The tile grid stays anchored on the centre of the area, so the pattern stays
 * symmetric whatever the size.
 */
package com.velberia.kim.kit.watermark

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.Log

class KDigitalWatermarkDrawable(bitmap: Bitmap) : Drawable() {

    private var bitmap: Bitmap = bitmap
    /**
     * The shader is created with REPEAT in both directions. Moving the local matrix therefore only
     * shifts the tile grid and never leaves gaps.
     */
    private var shader: BitmapShader =
        BitmapShader(this.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    private val matrix: Matrix = Matrix()
    private val paint: Paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.shader = shader
    }

    /**
     * When an equal bitmap is passed, nothing happens. Otherwise the shader is rebuilt, because a
     * BitmapShader holds the bitmap it was built with. `invalidateSelf` then asks the host to
     * redraw.
     */
    fun update(bitmap: Bitmap) {
        if (this.bitmap != bitmap) {
            this.bitmap = bitmap
            shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            paint.shader = shader
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val startTime = SystemClock.uptimeMillis()
        Log.d(
            "SecureWatermarkDrawable",
            "draw bounds:${bounds}, canvas size:${canvas.width}-${canvas.height}"
        )
        val specificWidth: Int
        val specificHeight: Int
        // Drawables that were never given bounds fall back to the canvas size.
        if (bounds.width() > 0 && bounds.height() > 0) {
            specificWidth = bounds.width()
            specificHeight = bounds.height()
        } else {
            specificWidth = canvas.width
            specificHeight = canvas.height
        }
        // Zero sizes would divide by zero in the scale formulas, and a recycled bitmap cannot be
        // drawn. In those cases nothing is painted.
        if (specificWidth > 0 && specificHeight > 0 && bitmap.width > 0 && bitmap.height > 0 && !bitmap.isRecycled) {
            matrix.reset()
            val centerX = (specificWidth / 2).toFloat()
            val centerY = (specificHeight / 2).toFloat()
            var scale = 1.0f;
            val dx: Int
            val dy: Int
            // In landscape the layout is two tiles side by side. In portrait it is two tiles
            // stacked. The offsets put tile edges on the centre lines.
            if (specificWidth > specificHeight) {
                if (bitmap.width * 2 <= specificWidth && bitmap.height <= specificHeight) {
                    // For example, take an area of 1000x400 and a bitmap of 200x100. The integer
                    // division 400/3 gives 133, so scale is 1.33. Then dx = 500-133 = 367 and dy =
                    // 200-133 = 67. The tile is centred horizontally, and its bottom edge sits on
                    // centreY.
                    if (specificHeight > bitmap.height * 3 && specificWidth > bitmap.width * 3) {
                        scale = specificHeight / 3 * 1.0f / bitmap.height
                        dx = (centerX - bitmap.width * scale / 2).toInt()
                        dy = (centerY - bitmap.height * scale).toInt()
                    } else {
                        dx = (centerX - bitmap.width * scale).toInt()
                        dy = (centerY - bitmap.height * scale / 2).toInt()
                    }
                } else {
                    // For example, take an area of 1000x400 and a bitmap of 600x100. Scale is
                    // min(1000/1200, 400/100), which is about 0.833. Then dx = 500-500 = 0, so the
                    // tile's right edge meets centreX, and dy is about 158.
                    scale = minOf(specificWidth * 1.0f / (bitmap.width * 2), specificHeight * 1.0f / bitmap.height)
                    dx = (centerX - bitmap.width * scale).toInt()
                    dy = (centerY - bitmap.height * scale / 2).toInt()
                }
            } else {
                if (bitmap.height * 2 <= specificHeight && bitmap.width <= specificWidth) {
                    if (specificWidth > bitmap.width * 3 && specificHeight > bitmap.height * 3) {
                        scale = specificWidth / 3 * 1.0f / bitmap.width
                        dx = (centerX - bitmap.width * scale).toInt()
                        dy = (centerY - bitmap.height * scale / 2).toInt()
                    } else {
                        dx = (centerX - bitmap.width * scale / 2).toInt()
                        dy = (centerY - bitmap.height * scale).toInt()
                    }
                } else {
                    // This is the portrait counterpart of the landscape shrink. The height must
                    // hold two stacked tiles and the width must hold one.
                    scale = minOf(specificWidth * 1.0f / bitmap.width, specificHeight * 1.0f / (bitmap.height * 2))
                    dx = (centerX - bitmap.width * scale / 2).toInt()
                    dy = (centerY - bitmap.height * scale).toInt()
                }
            }
            Log.d("SecureWatermarkDrawable", "draw scale:${scale}, dx:${dx}, dy:${dy}")
            matrix.setScale(scale, scale)
            matrix.postTranslate(dx.toFloat(), dy.toFloat())
            shader.setLocalMatrix(matrix)
            // `drawPaint` fills the canvas's entire clip with the shader, not just the bounds.
            canvas.drawPaint(paint)
            Log.d("SecureWatermarkDrawable", "draw cost:${SystemClock.uptimeMillis() - startTime}")
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
