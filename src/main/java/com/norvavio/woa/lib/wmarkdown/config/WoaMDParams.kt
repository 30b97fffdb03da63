/*
 * Mutable set of styling values for markdown rendering: text sizes, spacing, bullet, quote, title,
 * code and link sizes and colors. Dp and sp values are turned into pixels, and colors are read
 * from resources, when an instance is created, so a fresh instance follows the current display and
 * resources. WoaMDConfig creates and replaces instances, and a renderer reads the fields directly.
 */
package com.norvavio.woa.lib.wmarkdown.config

import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wmarkdown.R

/**
 * Values are pixels except BASE_TEXT_SIZE, which WoaMarkdownView passes to textSize as sp, and
 * CODE_RADIUS, which is not converted; TITLE_LEVEL_SIZE factors scale the base size, e.g. 16 ×
 * 1.25 = 20 and 16 × 1.125 = 18.
 */
class WoaMDParams {
    //默认字体大小
    @JvmField
    var BASE_TEXT_SIZE: Int = 16
    /**
     * Added as extra pixels per line by setMarkdown, e.g. 4 dp at density 3 gives 12 px.
     */
    @JvmField
    var BASE_TEXT_LINE_SPACING_EXTRA: Float = WDisplayUtil.dip2px(4f).toFloat()

    //块与块之间的间隔
    @JvmField
    var BLOCK_MARGIN: Int = WDisplayUtil.dip2px(16f)

    var TASK_LIST_CHECKED_FILL_COLOR = WResourcesUtil.getColor(R.color.kd_color_woa_normal)

    var TASK_LIST_NORMAL_OUTLINE_COLOR = WResourcesUtil.getColor(R.color.kd_color_woa_normal)

    var TASK_LIST_CHECK_MARK_COLOR = WResourcesUtil.getColor(R.color.kd_color_white)

    @JvmField
    var BULLET_WIDTH: Int = WDisplayUtil.dip2px(4f)
    @JvmField
    var BULLET_RIGHT_MARGIN: Int = WDisplayUtil.dip2px(12f)
    @JvmField
    var BULLET_LEFT_MARGIN: Int = WDisplayUtil.dip2px(2f)

    @JvmField
    var QUOTE_WIDTH: Int = WDisplayUtil.dip2px(3f)
    @JvmField
    var QUOTE_COLOR: Int = WResourcesUtil.getColor(R.color.kd_color_text_tertiary)
    /**
     * The message-card setup replaces this with 14 sp and the code size with 12 sp, leaving every
     * other value at its default.
     */
    @JvmField
    var QUOTE_TEXT_SIZE: Int = WDisplayUtil.sp2px(16f)

    //BlockQuote 引用左边距
    @JvmField
    var QUOTE_COLUMN_SPEC: Int = WDisplayUtil.dip2px(12f)

    //BlockQuote 引用上下边距
    @JvmField
    var QUOTE_ROW_SPEC: Int = WDisplayUtil.dip2px(15f)

    //分割线的上下特定大小的间隔
    @JvmField
    var THEMATICBREAK_SPEC: Int = WDisplayUtil.dip2px(12f)

    //标题块行间隔
    @JvmField
    var TITLE_BREAK_HEIGHT: Int = 0

    //标题基于默认字体大小的倍数
    @JvmField
    var TITLE_LEVEL_SIZE: FloatArray = floatArrayOf(1.25f, 1.125f, 1.0f, 1.0f, 1.0f, 1.0f)

    //标题字体颜色
    @JvmField
    var TITLE_TEXT_COLOR: Int = WResourcesUtil.getColor(R.color.kd_color_text_primary)

    //标题行的行高
    @JvmField
    var TITLE_LINE_HEIGHT: Int = WDisplayUtil.sp2px(32f)

    //code 背景
    @JvmField
    var CODE_BACKGROUND: Int = WResourcesUtil.getColor(R.color.wmarkdown_color_markdown_code_bg)
    @JvmField
    var CODE_TEXT_COLOR: Int = WResourcesUtil.getColor(R.color.wmarkdown_color_markdown_code_text)

    //code 默认字体大小 13
    @JvmField
    var CODE_TEXT_SIZE: Int = WDisplayUtil.sp2px(13f)

    //code 圆角
    @JvmField
    var CODE_RADIUS: Int = 5

    //code 左右 margin
    @JvmField
    var CODE_LR_MARGIN: Int = WDisplayUtil.dip2px(5f)

    //code 每一行的行高限制
    @JvmField
    var CODE_LINE_SPEC: Int = WDisplayUtil.dip2px(5f)

    //link 字体大小
    @JvmField
    var LINK_TEXT_SIZE = WDisplayUtil.dip2px(14f).toFloat()

    //link 颜色
    @JvmField
    var LINK_COLOR = WResourcesUtil.getColor(R.color.kd_color_text_brand)


}
