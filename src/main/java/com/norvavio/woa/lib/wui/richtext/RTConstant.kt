/*
 * Groups the rich-text constants: element type names, style type names and list kinds. It also
 * holds the characters used for newlines, zero-width spacing, indentation and bullets, plus a
 * default indent width.
 */
package com.norvavio.woa.lib.wui.richtext

import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.jvm.JvmStatic

class RTConstant {

    class RTElementType {
        companion object {
            /**
             * Element type names as plain strings; values are used exactly as written here.
             */
            const val text = "text"//文本
            const val doc
                    = "doc"//文档
            const val hyperLink
                    = "hyberlink"//超链接
            const val mention
                    = "mention"//@
            const val img
                    = "img"//图片
            const val customEmoji
                    = "customEmoji"//自定义表情
        }
    }

    class RTStyleType{
        companion object{
            /**
             * Style type names: character styles, colors, list and size styles, then
             * embedded-content kinds.
             */
            const val BOLD = "bold"
            const val ITALIC = "italic"
            const val UNDER_LINE = "under_line"
            const val STRIKE_THROUGH = "strike_through"

            const val FOREGROUND_COLOR = "foreground_color"
            const val BACKGROUND_COLOR = "background_color"

            const val LIST_NUMBER = "list_number"
            const val LIST_BULLET = "list_bullet"
            const val FONT_SIZE = "font_size"

            const val URL = "url"
            const val AT = "at"
            const val EMOJI = "emoji"
            const val IMAGE = "image"
            const val VIDEO = "video";
        }
    }

    class RTListType{
        companion object{
            const val OL_LIST = "ol"//有序列表
            const val UL_LIST = "ul"//无序列表
        }
    }

    /**
     * These are vals, not const. LEADING_MARGIN is computed once by WDisplayUtil.dip2px(22f) when
     * the companion is first initialized.
     */
    companion object {
        @JvmStatic
        val CHAR_NEW_LINE: String = "\n"

        //零宽字符
        @JvmStatic
        val ZERO_WIDTH_SPACE_STR: String = "\u200B"

        //默认缩进宽度
        @JvmStatic
        val LEADING_MARGIN: Int = WDisplayUtil.dip2px(22f)

        //默认缩进符
        @JvmStatic
        val INDENT_TAB : String = "\t"
        @JvmStatic
        val INDENT_EMPTY : String = " "

        //无序列表符
        @JvmStatic
        val BULLET_FULL_POINT : String = "•"
        val BULLET_EMPTY_POINT : String = "∘"
        val BULLET_SQUARE : String = "▪"
    }
}
