/*
 * Gson-mapped style parameters: a colorTheme string, named by the LIGHT and DRAK constants, and an
 * optional font scale level.
 */
package com.norvavio.woa.sdk.rncore.bridge

import com.google.gson.annotations.SerializedName

class AppStyleSettingParams {
    companion object {
        const val LIGHT = "light"
        const val DRAK = "dark"
    }

    /**
     * 颜色主题
     */
    @SerializedName("colorTheme")
    var colorTheme: String? = null
    /**
     * 字体缩放级别
     */
    @SerializedName("fontScaleLevel")
    var fontScaleLevel: Int? = null
}
