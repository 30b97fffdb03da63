package com.norvavio.woa.sdk.imageeditor.model

/**
 * Pixel 像素块
 * Blur 模糊
 */
enum class MosaicType { Pixel, Blur }
