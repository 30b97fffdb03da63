package com.velberia.kim.api.webapp

import android.graphics.Rect

/**
 * iconRect gives the avatar's bounds so the animation can be positioned over it.
 */
interface InkContainer {
    /**
     * @param iconUrl 动图用户头像链接地址
     * @param iconRect 用户头像位置与大小，用于计算动图位置
     */
    fun addInkAnim(iconUrl: String, iconRect: Rect)
}
