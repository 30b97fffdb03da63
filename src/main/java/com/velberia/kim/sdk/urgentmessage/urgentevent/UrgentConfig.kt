/*
 * Holds fixed switches and the card width for urgent messages. Each method returns a constant or a
 * scaled value, so behaviour changes only by editing these return values.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent

import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

object UrgentConfig {
    /**
     * Android是否支持多进程
     */
    fun supportMultiProcess(): Boolean {
        return false
    }

    /**
     * 加急消息卡片的最大宽度的sp大小
     */
    fun cardWidth(): Int {
        // The width is the sp value 300 passed through the SDK's font scaling.
        return KIMSdkDisplayUtils.standFontSpSize(300)
    }

    /**
     * 是否自动关闭加急，true:点击body和footer里的卡片后自动关闭
     */
    fun autoCloseEvent(): Boolean {
        return false
    }

    /**
     * 是否按时间戳排序
     */
    fun sortByTimestamp(): Boolean {
        return true
    }

    /**
     * 是否可以拖动
     */
    fun canDrag(): Boolean {
        return true
    }

    /**
     * 是否支持平板大屏
     */
    fun enableSupportTablet(): Boolean {
        return true
    }

}
