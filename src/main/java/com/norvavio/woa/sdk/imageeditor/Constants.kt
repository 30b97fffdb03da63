/*
 * Computes editor sizes in pixels from one Context; most scale with dp1, since clickOffset and
 * textStrokeSize both equal it. The top-level const must be assigned an instance before any read.
 */
package com.norvavio.woa.sdk.imageeditor

import android.content.Context
import androidx.core.content.ContextCompat
import com.norvavio.woa.sdk.imagepicker.R

/**
 * 配合val直接 Const.xxx，看起来像常量
 */
internal lateinit var `const`: Constants

internal class Constants(context: Context) {
    //基本单位
    private val dp1 = context.resources.displayMetrics.density
    /**
     * 64 × 1024 × 1024 = 67,108,864 bytes.
     */
    val maxBitmapBytes = 64 * 1024 * 1024
    val clickOffset = 1f * dp1
    val clickDurationMilli = 300L
    val scaleUpMin = 4f
    val scaleUpMax = 10f

    //文字
    val textSize = 24 * clickOffset
    val textStrokeSize = clickOffset
    val textLineSpace = 8 * textStrokeSize
    /**
     * At density 2, textSize is 48 px, so padding is 24 px.
     */
    val textPadding = textSize / 2

    //通用参数
    val handleRadius = 8 * textStrokeSize
    val deleteRadius = 12 * textStrokeSize

    //画笔
    val lineWidthMin = 2 * textStrokeSize
    val lineWidthMax = 10 * textStrokeSize

    //马赛克
    val mosaicWidthMin = 6 * textStrokeSize
    val mosaicWidthMax = 36 * textStrokeSize

    //裁切
    val cropMarginLeft = 16 * textStrokeSize
    val cropMarginRight = cropMarginLeft
    val cropMarginTop = 86 * textStrokeSize
    val cropMarginBottom = 64 * textStrokeSize
    val cropOutlineWidth = textStrokeSize
    /**
     * Half the outline width, e.g. 1 px at density 2.
     */
    val cropInlineWidth = cropOutlineWidth * .5f

    /**
     * Same value as lineWidthMin.
     */
    val ignoreLength = lineWidthMin

    val red = ContextCompat.getColor(context, R.color.imageeditor_color_selector_red)
}
