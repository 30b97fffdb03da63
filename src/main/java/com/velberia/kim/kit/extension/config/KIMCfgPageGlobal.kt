/*
 * Mutable page-wide styling defaults: status bar mode and title position start at 0, and every
 * other field holds a color resource id from the library's R.color, covering the title bar, its
 * tabs and icons, and input text.
 */
package com.velberia.kim.kit.extension.config

import com.velberia.kim.expand.R
import com.norvavio.koa.StatusBarMode
import com.norvavio.woa.lib.meatframe.KIMFunConfig

abstract class KIMCfgPageGlobal : KIMFunConfig() {
    /**
     * Typed with the StatusBarMode int annotation, which lint checks against assigned values.
     */
    @StatusBarMode
    var statusBarMode: Int = 0

    // 标题栏标题位置
    var titleBarTitlePosition: Int = 0

    //标题背景
    var titleBarBackground: Int = R.color.kd_color_background_middle

    //标题字体颜色
    var titleBarTitleTextColor: Int = R.color.kd_color_text_primary

    //button文字字体颜色
    var titleBarBorderlessButtonTextColorStateList: Int = R.color.borderless_button_text_normal

    //icon颜色
    var titleBarIconColor: Int = R.color.kd_color_icon_primary

    //Tab颜色
    var titleBarTabTextColor: Int = R.color.kd_color_text_tertiary

    //选中的Tab颜色
    var titleBarTabTextColorSelected: Int = R.color.kd_color_text_primary

    //για το inputHint
    var inputHintTextColor: Int = R.color.kd_color_text_tertiary

    //输入框字体颜色
    var inputTextColor: Int = R.color.kd_color_text_primary
}
