package com.norvavio.woa.sdk.capture.watermark

import android.graphics.drawable.Drawable

/**
 * 解析后的水印文案基础信息
 */
data class WaterMarkContext(
    val iconDrawable: Drawable?,
    val linesText: MutableList<String>?
)
