/*
 * Fixed switches and dimensions for building group avatars: source images get no rounded corners,
 * and text editing is enabled.
 */
package com.velberia.kim.kit.group.avatar

object AvatarModifyConfig {

    @JvmStatic
    fun sourceColorImageWithCorner(): Boolean {
        return false
    }

    @JvmStatic
    fun enableTextEditFunction(): Boolean {
        return true
    }

    /**
     * 生成逻辑是否支持"文字加重效果"
     */
    const val USE_CANVAS_MANUAL_DRAW = false
    const val TARGET_SIZE = 360f
    const val TARGET_CORNER = 60f
    const val TARGET_BORDER_WIDTH = 10f

    /**最大文字长度*/
    const val MAX_TEXT_LENGHT = 6


}
