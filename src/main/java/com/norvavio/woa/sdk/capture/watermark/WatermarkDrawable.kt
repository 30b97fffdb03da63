/*
 * Stamps a text-and-icon watermark onto a copy of a bitmap. addWaterMark parses a JSON config into
 * WaterMarkCfgInfoResp, pushes its values into this instance through the chained setters, and then
 * calls drawWatermark. drawWatermark wraps each text entry, works out the block height, picks a
 * top or bottom y, paints a rounded background and then draws the icons and text over it. The
 * paints, size, position and text are mutable fields shared by these steps, so the setters must
 * run before drawing. A blank or unparsable config, or any exception while drawing, returns the
 * input bitmap unchanged.
 */
package com.norvavio.woa.sdk.capture.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.Base64

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.capture.watermark.WaterMarkCfgInfoResp.WatermarkText

import kotlin.math.max

/**
 * 水印绘制工具类
 */
class WatermarkDrawable constructor() {
    /**
     * Starts as 14 sp, but after setTextSize it holds pixels; drawing uses it as the icon side
     * length and subtracts it from the wrap width.
     */
    private var mTextSize = 14F
    /**
     * Font size in sp used when the config has no fontSize.
     */
    private val mDefaultTextSize = 14
    private lateinit var mTextPaint: TextPaint
    private lateinit var mDrawablePaint: Paint
    /**
     * Only an exact match with "top" anchors to the top; "bottom" or any other string draws at the
     * bottom.
     */
    private var mPosition = "top"  //textPosition
    /**
     * One entry per paragraph; when null or empty, no text is drawn but the background is still
     * painted.
     */
    private var mContext: List<WatermarkText>? = null
    private var mDefaultTextColor = "#FFFFFF"
    /**
     * Holds a ColorInt whose alpha is replaced with the opacity at draw time.
     */
    private var mBackgroundStyleColor: Int = 0
    private var mDefaultBackgroundStyleColor = "#000000"
    private var mBackgroundStyleOpacity = 0.5F
    private val mPositionTop = "top"
    private val mPositionBottom = "bottom"

    /**
     * 背景与文案的边距
     */
    private val bgPadding by lazy { WDisplayUtil.dip2px(16f) }

    /**
     * 背景padding
     */
    private val paddingTop by lazy { WDisplayUtil.dip2px(12f) }

    /**
     * 背景与内容的边距
     */
    private val contextPadding by lazy { bgPadding + paddingTop }

    /**
     * icon与文案之间的距离
     */
    private val marginRight by lazy { WDisplayUtil.dip2px(6f) }

    /**
     * 背景圆角大小
     */
    private val roundRectRadius by lazy { WDisplayUtil.dip2px(4f) }

    /**
     * The paints are built during construction so the setters can write to them before any
     * drawing; touching a lateinit paint earlier would throw.
     */
    init {
        init()
    }

    /**
     * 初始化文字画笔和背景画笔
     */
    private fun init() {
        mTextPaint = TextPaint()
        mTextPaint.textSize = WDisplayUtil.sp2px(mTextSize).toFloat()
        mTextPaint.isAntiAlias = true
        mTextPaint.textAlign = Paint.Align.LEFT
        mTextPaint.color = Color.parseColor(mDefaultTextColor)
        // This starting color is overwritten in drawWaterMarkBg from mBackgroundStyleColor and the
        // opacity.
        mDrawablePaint = Paint().apply {
            color = ColorUtils.setAlphaComponent(
                Color.parseColor(mDefaultBackgroundStyleColor),
                (mBackgroundStyleOpacity * 255).toInt()
            )
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    /**
     * 设置文字大小
     *
     * @param textSize 字体大小 (sp)
     */
    fun setTextSize(textSize: Int): WatermarkDrawable {
        // Converts sp to px and stores the pixel value, so the icon size and line width computed
        // later are in pixels.
        this.mTextSize = WDisplayUtil.sp2px(textSize.toFloat()).toFloat()
        mTextPaint.textSize = mTextSize
        return this
    }

    /**
     * 设置文字颜色
     *
     * @param color 文字颜色
     */
    fun setTextColor(@ColorInt color: Int): WatermarkDrawable {
        mTextPaint.color = color
        return this
    }


    /**
     * 返回绘制水印后的bitmap
     * @param sourceImage 原始bitmap
     * @return 带水印的bitmap
     */
    private fun drawWatermark(context: Context, sourceImage: Bitmap): Bitmap {
        // Draws on a mutable ARGB_8888 copy, so the caller's bitmap is never modified.
        val resultBitmap = sourceImage.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(resultBitmap)
        // 计算行高、各段文本的分行结果以及行间距
        val (lineHeight, allLines, lineSpacing) = calculateLinesInfo(context, resultBitmap)
        // 计算所有要填写内容的高度
        val totalTextHeight = calculateTotalTextHeight(allLines, lineHeight, lineSpacing)
        val yPosition = calculateYPosition(canvas, totalTextHeight)
        // The background must be painted before the icons and text, or it would cover them.
        drawWaterMarkBg(canvas, resultBitmap, totalTextHeight, yPosition)
        drawIconAndText(canvas, allLines, lineHeight, yPosition, lineSpacing)
        return resultBitmap
    }

    /**
     * 计算行信息和所有行文本
     */
    private fun calculateLinesInfo(
        context: Context,
        sourceImage: Bitmap
    ): Triple<Int, MutableList<WaterMarkContext>, Int> {
        // One shared line height: the tallest text-bounds height over all entries, which is then
        // used for every line.
        var lineHeight = 0
        val allLines = mutableListOf<WaterMarkContext>()
        val lenght = mContext?.size ?: 0
        for (i in 0 until lenght) {
            var mIconDrawable: Drawable? = null
            val base64 = mContext?.get(i)?.icon
            // A bad Base64 string or image error is caught, and the entry is then drawn without an
            // icon.
            if (base64 != null && base64.isNotEmpty()) {
                try {
                    val bytearray = Base64.decode(base64, Base64.DEFAULT)
                    val bmp = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.size)
                    mIconDrawable = BitmapDrawable(context.resources, bmp)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            val lines = mutableListOf<String>()
            val text = mContext?.get(i)?.text
            if (text != null && text.isNotEmpty()) {
                val rect = Rect()
                mTextPaint.getTextBounds(text, 0, text.length, rect)
                lineHeight = max(lineHeight, rect.height())
                // Reserves two bgPadding on each side plus the icon width and gap, even for
                // entries with no icon; e.g. width 1080, bgPadding 48, mTextSize 42, marginRight
                // 18 gives 1080-192-42-18 = 828 px.
                val lineWidth = sourceImage.width - bgPadding * 4 - mTextSize.toInt() - marginRight
                lines.addAll(splitTextIntoLines(text, lineWidth, mTextPaint))
            }
            // Adds an entry even when its text is empty, so allLines keeps one element per config
            // entry.
            allLines.add(WaterMarkContext(mIconDrawable, lines))
        }
        // Integer division: a line height of 30 gives a spacing of 7.
        val lineSpacing = lineHeight / 4
        return Triple(lineHeight, allLines, lineSpacing)
    }


    /**
     * 计算所有要填写内容的高度
     */
    private fun calculateTotalTextHeight(
        allLines: MutableList<WaterMarkContext>,
        lineHeight: Int,
        lineSpacing: Int
    ): Int {
        var totalTextHeight = 0
        // 圆角矩形内容高度计算：每行内容行高加行间距累加
        allLines.forEach {
            // Each entry with n lines adds n line heights plus n-1 spacings; for example 3 lines
            // at 30 with spacing 7 gives 90+14 = 104.
            totalTextHeight += (lineHeight * (it.linesText?.size ?: 0) + lineSpacing * ((it.linesText?.size
                ?: 0) - 1))
        }
        // 每两段之间额外留出一个行高的间距
        totalTextHeight += (lineHeight * (allLines.size - 1))
        return totalTextHeight
    }

    private fun calculateYPosition(canvas: Canvas, totalTextHeight: Int): Int {
        // The returned y is the top of the text block: contextPadding below the top edge, or
        // placed so the block ends contextPadding above the bottom edge.
        return if (mPosition == mPositionTop) contextPadding else canvas.height - contextPadding - totalTextHeight
    }

    /**
     * 将文本分割成多行
     */
    private fun splitTextIntoLines(
        text: String, lineWidth: Int, paint: Paint
    ): MutableList<String> {
        val lines = mutableListOf<String>()
        // 每行的文本宽度不超过 lineWidth
        var currentLine = StringBuilder()
        // Greedy wrap by character: each candidate line is measured whole, and a character that
        // would overflow starts the next line.
        for (char in text) {
            val newLine=StringBuilder(currentLine).append(char)
            if (paint.measureText(newLine.toString()) <= lineWidth) {
                currentLine.append(char)
            } else {
                if (currentLine.isNotEmpty()) {
                    lines.add(currentLine.toString())
                    currentLine = StringBuilder()
                    currentLine.append(char)
                }
            }
        }
        // Flushes the last partial line, which the loop never commits itself.
        if (currentLine.isNotEmpty()) {
            lines.add(currentLine.toString())
        }
        return lines
    }

    private fun drawIconAndText(
        canvas: Canvas,
        allLines: MutableList<WaterMarkContext>,
        lineHeight: Int,
        yPosition: Int,
        lineSpacing: Int
    ): Int {
        var yPosition1 = yPosition
        // The icon is a square as wide as the font size in pixels.
        val iconSize = mTextSize.toInt()
        // Centers a taller icon over the line; e.g. iconSize 42 and lineHeight 30 give 6, and a
        // taller line gives 0.
        val iconTopPadding = max((iconSize - lineHeight) / 2, 0)
        allLines.forEach {
            //因为icon和文字顶部对齐，故计算一下差值
            var xPosition = bgPadding * 2
            //绘制图标
            it.iconDrawable?.apply {
                setBounds(
                    xPosition,
                    yPosition1 + iconTopPadding,
                    xPosition + iconSize,
                    yPosition1 + iconSize + iconTopPadding
                )
                draw(canvas)
                // Text is shifted right only when this entry has an icon.
                xPosition += (iconSize + marginRight)
            }
            it.linesText?.forEach { line ->
                canvas.drawText(line, xPosition.toFloat(), (yPosition1 + lineHeight).toFloat(), mTextPaint)
                yPosition1 += (lineHeight + lineSpacing)
            }

            // The last line already advanced by one spacing; this swaps it for a full line height,
            // giving the paragraph gap counted in calculateTotalTextHeight.
            yPosition1 += (lineHeight - lineSpacing)
        }
        // drawWatermark ignores this y of the next free line.
        return yPosition1
    }

    /**
     * 绘制文字韦底圆角背景框
     */
    private fun drawWaterMarkBg(
        canvas: Canvas, sourceImage: Bitmap, totalTextHeight: Int, yPosition1: Int
    ) {
        val rect = calculateWaterMarkBgRect(canvas, sourceImage, totalTextHeight, yPosition1)
        // The opacity replaces any alpha in the configured color; 0.5 gives an alpha of 127.
        mDrawablePaint.color = ColorUtils.setAlphaComponent(
            mBackgroundStyleColor, (mBackgroundStyleOpacity * 255).toInt()
        )
        canvas.drawRoundRect(
            rect, roundRectRadius.toFloat(), roundRectRadius.toFloat(), mDrawablePaint
        )
    }

    /**
     * 计算出水印背景区域矩形
     */
    private fun calculateWaterMarkBgRect(
        canvas: Canvas, sourceImage: Bitmap, totalTextHeight: Int, yPosition1: Int
    ): RectF {
        val roundRectLeft: Float = bgPadding.toFloat()
        // The background is paddingTop larger than the text block: for top it starts at bgPadding,
        // for bottom it ends bgPadding above the bottom edge.
        val roundRectTop: Float = if (mPosition == mPositionTop) {
            bgPadding.toFloat()
        } else {
            (yPosition1 - paddingTop).toFloat()
        }
        // Spans the full width minus bgPadding on each side.
        val roundRectRight: Float = (sourceImage.width - bgPadding).toFloat()
        val roundRectBottom: Float = if (mPosition == mPositionTop) {
            (yPosition1 + totalTextHeight + paddingTop).toFloat()
        } else {
            (canvas.height - bgPadding).toFloat()
        }
        return RectF(roundRectLeft, roundRectTop, roundRectRight, roundRectBottom)
    }

    /***
     * 给图片添加水印
     * @param context 上线文
     * @param waterMarkCfgInfo 水印配置json
     * @param bitmap 待添加水印的图片
     * @return 添加水印后的 bitmap
     */
    fun addWaterMark(context: Context, waterMarkCfgInfo: String, bitmap: Bitmap): Bitmap {
        var waterMarkCfgResp: WaterMarkCfgInfoResp? = null
        try {
            // An empty config skips parsing, and the original bitmap is returned.
            waterMarkCfgResp = if (!TextUtils.isEmpty(waterMarkCfgInfo)) {
                WJsonUtil.fromJson(
                    waterMarkCfgInfo, WaterMarkCfgInfoResp::class.java
                )
            } else {
                null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            // The setters must all run before drawWatermark, since it reads only the fields.
            return if (waterMarkCfgResp != null) {
                setText(waterMarkCfgResp.watermarkText)
                        .setTextSize(waterMarkCfgResp.fontSize ?: mDefaultTextSize)
                        .setTextColor(parseColor(waterMarkCfgResp.color, mDefaultTextColor))
                        .setPosition(waterMarkCfgResp.position ?: mPositionBottom).setBackgroundStyleColor(
                            parseColor(
                                waterMarkCfgResp.backgroundStyleColor, mDefaultBackgroundStyleColor
                            )
                        ).setBackgroundStyleOpacity(
                            if (waterMarkCfgResp.backgroundStyleOpacity != null && waterMarkCfgResp.backgroundStyleOpacity in 0.0f..1.0f) waterMarkCfgResp.backgroundStyleOpacity else mBackgroundStyleOpacity
                        ).drawWatermark(context, bitmap)
            } else {
                bitmap
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return bitmap
        }

    }

    @ColorInt
    private fun parseColor(color: String?, defaultValue: String): Int {
        // A null color uses the default, and a malformed one makes Color.parseColor throw, so the
        // default is parsed instead.
        return try {
            Color.parseColor(color ?: defaultValue)
        } catch (ex: Exception) {
            Color.parseColor(defaultValue)
        }
    }

    /**
     * 设置背景色
     */
    fun setBackgroundStyleColor(color: Int): WatermarkDrawable {
        mBackgroundStyleColor = color
        return this
    }

    /**
     * 设置背景不透明度
     */
    fun setBackgroundStyleOpacity(opacity: Float): WatermarkDrawable {
        mBackgroundStyleOpacity = opacity
        return this
    }

    /**
     * Only the string "top" is special; any other value is handled as bottom.
     */
    fun setPosition(position: String): WatermarkDrawable {
        mPosition = position
        return this
    }

    /**
     * Stores the list reference; it is read again when calculateLinesInfo runs.
     */
    fun setText(text: List<WatermarkText>?): WatermarkDrawable {
        mContext = text
        return this
    }
}
