/*
 * Fits a bitmap inside a canvas with its aspect ratio kept, centres it, and draws it into that
 * fixed rectangle; it also derives a maximum zoom factor from the fitting scale.
 */
package com.norvavio.woa.sdk.imageeditor.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.norvavio.woa.sdk.imageeditor.const
import kotlin.math.min

/**
 * <pre>
 *     desc   : 图片图层
 * </pre>
 */
class ImageLayer(
    val bitmap: Bitmap,
    canvasWidth: Int,
    canvasHeight: Int
) {

    // 目标区域，不变
    val rect: RectF

    /**
     * minScale 0.5 gives 2 × const.scaleUpMax; a fit that enlarges the image (minScale above 1)
     * uses const.scaleUpMin instead.
     */
    val scaleUpMax: Float

    init {
        // 原始适配参数
        val scaleX = canvasWidth.toFloat() / bitmap.width
        val scaleY = canvasHeight.toFloat() / bitmap.height
        // E.g. canvas 1080x1920 and bitmap 2160x1440: scales 0.5 and 1.33, min 0.5, image
        // 1080x720, top (1920-720)/2 = 600.
        val minScale = min(scaleX, scaleY)

        //  绘制区域
        val left = (canvasWidth - bitmap.width * minScale) / 2
        val top = (canvasHeight - bitmap.height * minScale) / 2
        val right = canvasWidth - left
        val bottom = canvasHeight - top
        rect = RectF(left, top, right, bottom)

        // 最大缩放参数：适配时图片被放大则取固定值，否则按适配比例换算
        scaleUpMax = if (minScale > 1) {
            const.scaleUpMin
        } else {
            (1 / minScale) * const.scaleUpMax
        }
    }

    // 绘制
    fun onDraw(canvas: Canvas) {
        // A null source rect draws the whole bitmap and a null paint uses default settings.
        canvas.drawBitmap(bitmap, null, rect, null)
    }

}
