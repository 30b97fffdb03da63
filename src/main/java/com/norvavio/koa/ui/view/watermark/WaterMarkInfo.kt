/*
 * Holds watermark settings and derives display values from them: the text joined by the separator
 * or by newlines, an ARGB colour string with the opacity folded in, and a line width.
 */
package com.norvavio.koa.ui.view.watermark

import kotlin.math.roundToInt

class WaterMarkInfo {

    @JvmField
    var content: MutableList<String>? = null //水印文字内容
    @JvmField
    var lineBreak: Int = 0 //换行 1 ,不换行 0
    @JvmField
    var angle: Int = 20 //角度
    @JvmField
    var separator: String = "/" //分隔符
    @JvmField
    var color: String = "0x999999" //颜色
    @JvmField
    var fontSize: Int = 14 //文字大小
    @JvmField
    var interval: Int = 120 //间距
    @JvmField
    var opacity: Float = 0.4f // 不透明度
    @JvmField
    var lineWidth: Int = 200 //行宽度

    val waterContent: String
        get() {
            if (lineBreak == 0) {
                content?.let {
                    // Empty entries are dropped first, so ["a", "", "b"] gives "a/b"; a null list
                    // falls through to the empty string.
                    return it.filter { item -> item.isNotEmpty() }.joinToString(separator)
                }
            } else {
                content?.let {
                    return it.filter { item -> item.isNotEmpty() }.joinToString("\n")
                }
            }
            return ""
        }


    val showColor: String
        get() {
            // Assumes color has a two-character prefix: opacity 0.4 gives 102, which is hex "66",
            // so "0x999999" becomes "#66999999".
            return "#${hexOpacity(opacity)}${color.subSequence(2, color.length)}"
        }

    private fun hexOpacity(opacity: Float): String {
        var data = ((opacity) * 255).roundToInt().toString(16)
        // Pads a single digit, so opacity 0.02 gives 5, returned as "05".
        return if (data.length < 2) "0$data" else data
    }

    val showLineWidth: Int
        get() = if (lineBreak == 0) lineWidth else 0

}
