package com.velberia.kim.message.ext.p.message.menu.msgmenu.indicator

import android.graphics.Color
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * What a page indicator draws: how many dots, which one is current, their widths (px), the gap
 * between them and their colours.
 */
class IndicatorConfig {
    var indicatorSize: Int = 0
    var currentPosition: Int = 0
    var normalWidth: Int = WDisplayUtil.dip2px(5f)
    var selectedWidth: Int = WDisplayUtil.dip2px(5f)
    var indicatorSpace: Int = WDisplayUtil.dip2px(6f)
    var normalColor: Int = Color.parseColor("#33000000")
    var selectedColor: Int = Color.parseColor("#FF417FF9")
}
