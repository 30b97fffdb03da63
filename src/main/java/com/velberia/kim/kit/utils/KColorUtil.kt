package com.velberia.kim.kit.utils

object KColorUtil {

    /**
     * 从原始颜色值中获取透明度值。
     *
     * @param originColor 原始颜色值。
     * @return 透明度值（0~255）。
     */
    fun getAlpha(originColor: Int): Int {
        // ushr keeps the result in 0–255 even when the alpha bit makes the Int negative. For
        // example 0x80FF0000 gives 128.
        return originColor ushr 24
    }

    /**
     * 根据原始颜色值和新的透明度值生成新的颜色值。
     *
     * @param originColor 原始颜色值。
     * @param newAlpha 新的透明度值（0~255）。
     * @return 新的颜色值。
     */
    fun reformColor(originColor: Int, newAlpha: Int): Int {
        // newAlpha should be 0–255. Bits above that are shifted out of the Int.
        return (originColor and 0x00FFFFFF) or (newAlpha shl 24)
    }
}
