/*
 * Holds fixed settings for quick replies: a detail panel height ratio, the separator used when
 * half-width commas are on, and show limits that are smaller when WAppRuntime.isDebugable() is
 * true.
 */
package com.velberia.kim.kit.p.quickreply

import com.norvavio.woa.lib.utils.WAppRuntime

object QuickReplyConfig {

    const val QUICK_REPLY_DETAIL_PANEL_MAX_HEIGHT_RATIO = 0.6f

    /**
     * 是否启用半角逗号
     */
    const val USE_HALF_WIDTH_COMMA = true

    val USERNAME_MAX_SHOW_COUNT = if (WAppRuntime.isDebugable()) 1 else 6
    val EMOJI_MAX_SHOW_COUNT = if (WAppRuntime.isDebugable()) 10 else Int.MAX_VALUE
    val SPLIT = if (USE_HALF_WIDTH_COMMA)  "," else "，"

    val enableQuickReplyFunction get() = true

}
