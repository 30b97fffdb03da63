/*
 * Renders a square 360 by 360 avatar image from up to six text strings. genShareBitmap draws
 * either a rounded outline (isLine) or a solid fill in styleColor. It then asks getDrawParam for a
 * cell size and text size that depend on the string count, and places the cells in one or two
 * centered rows. genCharBitmap draws each string centered in its own small bitmap: in styleColor
 * on the outline style, in white on the filled one.
 */
package com.velberia.kim.kit.group.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

object TextBitmapUtil {
    fun genShareBitmap(
        textArr: List<String>,
        isLine: Boolean,
        styleColor: Int
    ): Bitmap {
        var textArr1 = textArr
        // 线框、纯色公共使用的标准图片尺寸
        val mWidth = 360
        val mHeight = 360

        // Strings past the sixth are dropped, so layouts exist only for 1 to 6 cells; an empty
        // list yields only the background or outline.
        if (textArr1.size > 6) {
            textArr1 = textArr1.take(6)
        }

        // 创建Bitmap对象
        val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
        // 创建画布并关联Bitmap
        val canvas = Canvas(bitmap)
        // 创建绘图Paint
        val paint = Paint()
        paint.setAntiAlias(true)
        if (isLine) {
            // Stroke width 10 with an inset of 5 on each side puts the stroke's outer edge on the
            // bitmap edges. Radius 60 matches the one-sixth corner ratio of the album preview at a
            // width of 360.
            drawRoundRectBorder(
                canvas,
                10,
                styleColor,
                60,
                5,
                5,
                5,
                5
            )
        } else {
            // The fill covers the whole bitmap; on the outline style everything outside the stroke
            // stays transparent, as a new ARGB_8888 bitmap starts transparent.
            canvas.drawColor(styleColor)
        }

        // 绘制文本
        val totalCount = textArr1.size
        val drawParam = getDrawParam(totalCount)
        val rectWidth = drawParam.rectWidth
        val rectHeight = drawParam.rectHeight
        val centerX = canvas.width / 2
        val centerY = canvas.height / 2

        var index = 0

        textArr1.forEach {
            var left = 0f
            var top = 0f
            // left and top are the cell's top-left corner. A single row is vertically centered;
            // two rows sit directly above and below centerY. For example, two 128 wide cells start
            // at x 52 and 180 with top 103; three put one cell at 116,26 and two below at 52,180
            // and 180,180; five put 78 and 180 on top (top 58) and 27, 129, 231 below.
            when (totalCount) {
                1 -> {
                    left = (canvas.width - rectWidth) / 2f
                    top = (canvas.height - rectHeight) / 2f
                }
                2 -> {
                    left = centerX + (index - 1f) * rectWidth
                    top = (canvas.height - rectHeight) / 2f
                }
                3 -> {
                    if (index == 0) {
                        left = centerX - rectWidth / 2f
                        top = centerY - rectHeight
                    } else {
                        left = centerX + (index - 2f) * rectWidth
                        top = centerY.toFloat()
                    }
                }
                4 -> {
                    if (index < 2) {
                        left = centerX + (index - 1f) * rectWidth
                        top = centerY - rectHeight
                    } else {
                        left = centerX + (index - 3f) * rectWidth
                        top = centerY.toFloat()
                    }
                }
                5 -> {
                    if (index < 2) {
                        left = centerX + (index - 1f) * rectWidth
                        top = centerY - rectHeight
                    } else {
                        left = centerX + (index - 2f - 1.5f) * rectWidth
                        top = centerY.toFloat()
                    }
                }
                else -> {
                    // Six cells form two rows of three, at x 27, 129 and 231 for 102 wide cells,
                    // with tops 58 and 180.
                    if (index < 3) {
                        left = centerX + (index - 1f - 0.5f) * rectWidth
                        top = centerY - rectHeight
                    } else {
                        left = centerX + (index - 3f - 1.5f) * rectWidth
                        top = centerY.toFloat()
                    }
                }
            }

            val bitmapChar = genCharBitmap(
                it,
                rectWidth.toInt(),
                rectHeight.toInt(),
                drawParam.textSize,
                if (isLine) {
                    styleColor
                } else {
                    Color.WHITE
                }
            )
            // Cells are drawn in list order, and index lets each branch above tell the row and
            // column.
            canvas.drawBitmap(bitmapChar, left, top, paint)
            index++
        }
        return bitmap
    }

    /**
     * Strokes a rectangle inset by the four paddings, with the stroke centered on that path; the
     * inside is left untouched.
     */
    fun drawRoundRectBorder(
        canvas: Canvas,
        strokeWidth: Int,
        strokeColor: Int,
        radius: Int,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        val paint = Paint()
        paint.style = Paint.Style.STROKE // 设置画笔为空心
        paint.strokeWidth = strokeWidth.toFloat() // 设置画笔宽度
        paint.color = strokeColor // 设置画笔颜色
        paint.isAntiAlias = true

        // 定义矩形区域（带边距）
        val rect = RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (canvas.width - paddingRight).toFloat(),
            (canvas.height - paddingBottom).toFloat()
        )

        // 绘制圆角矩形边框
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.style = Paint.Style.FILL
    }

    private fun genCharBitmap(
        text: String,
        bitmapWidth: Int,
        bitmapHeight: Int,
        textSize: Float,
        textColor: Int
    ): Bitmap {
        // 创建Bitmap对象
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        // 创建画布并关联Bitmap
        val canvas = Canvas(bitmap)
        // 创建绘图Paint
        val paint = TextPaint()
        paint.textSize = textSize
        paint.color = textColor
        paint.textAlign = Paint.Align.LEFT
        paint.isAntiAlias = true // 抗锯齿

        val textWidth: Float = paint.measureText(text)
        val textHeight = paint.descent() - paint.ascent()
        WLog.debugLog("123456","bitmapWidth=$bitmapWidth,bitmapHeight=$bitmapHeight,textWidth=$textWidth,textHeight=$textHeight")
        // textY is the baseline: the top of the text box, centered by height, plus the ascent
        // distance. For a 154 high cell and a font with ascent -100 and descent 28, it is 13 + 100
        // = 113. Text wider than the cell is cut off at its edges.
        val textX: Float = (canvas.width - textWidth) / 2f
        val textY: Float = (canvas.height - textHeight) / 2f - paint.ascent()

        // 绘制文本
        canvas.drawText(text, textX, textY, paint)

        // Frames each cell with a 2 px outline when WAppRuntime.isDebugable() returns true,
        // showing the cell bounds.
        if (WAppRuntime.isDebugable()) {
            val paint = Paint()
            paint.color = textColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            canvas.drawRect(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat(), paint)
        }

        return bitmap
    }

    /**
     * Text size always equals the cell width, and cells are about 1.2 times taller than wide.
     * Counts 0 and 1 share one size, 2 and 3 share another, and 5 or more share the smallest.
     */
    private fun getDrawParam(count: Int): DrawParam {
        when (count) {
            in 0..1 -> {
                return DrawParam(
                    168f,
                    202f,
                    168f
                )
            }
            2 -> {
                return DrawParam(
                    128f,
                    154f,
                    128f
                )
            }
            3 -> {
                return DrawParam(
                    128f,
                    154f,
                    128f
                )
            }
            4 -> {
                return DrawParam(
                    120f,
                    144f,
                    120f
                )
            }
            5 -> {
                return DrawParam(
                    102f,
                    122f,
                    102f
                )
            }
            else -> {
                return DrawParam(
                    102f,
                    122f,
                    102f
                )
            }
        }
    }

    data class DrawParam(
        var rectWidth: Float,
        var rectHeight: Float,
        var textSize: Float
    )

}
