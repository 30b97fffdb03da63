package com.norvavio.woa.sdk.imageeditor

/**
 * Rect 矩形
 * Text 文字
 * Mosaic 马赛克
 * Crop 裁切
 */
enum class EditMode { None, Pen, Rect, Text, Mosaic, Crop }
