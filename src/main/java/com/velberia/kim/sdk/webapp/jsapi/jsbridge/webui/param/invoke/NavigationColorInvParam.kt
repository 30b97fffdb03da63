/*
 * Gson payload for setting the navigation bar's background and foreground colours and the status
 * bar mode, validated through Checkable. checkParams returns null when every given value is
 * acceptable, otherwise an error message. getBackgroundColor and getFrontColor parse the same
 * strings again into colour ints, yielding null instead of throwing.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.webui.param.invoke

import android.graphics.Color
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.Checkable

data class NavigationColorInvParam(
        /**
         * 背景颜色色值
         */
        @SerializedName(PARAM_NAME_BACKGROUND_COLOR)
        private val backgroundColor: String?,

        /**
         * 前景颜色
         */
        @SerializedName(PARAM_NAME_FRONT_COLOR)
        private val frontColor: String?,

        /**
         * 状态栏模式，取值：
         *          "statusBarMode":"Light"
         *          "statusBarMode":"Dark"
         */
        @SerializedName(PARAM_NAME_STATUS_BAR_MODE)
        val statusBarMode: String?
) : Checkable {

    /**
     * Checks background, then front colour, then status bar mode, and returns at the first
     * failure; null or empty values are skipped, so an all-empty payload passes.
     */
    override fun checkParams(): String? {
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                Color.parseColor(backgroundColor!!)
            } catch (e: Exception) {
                return String.format("Invalid request parameter, '%s' format error.", PARAM_NAME_BACKGROUND_COLOR)
            }
        }

        if (!TextUtils.isEmpty(frontColor)) {
            try {
                Color.parseColor(frontColor!!)
            } catch (e: Exception) {
                return String.format("Invalid request parameter, '%s' format error.", PARAM_NAME_FRONT_COLOR)
            }
        }

        // The comparison is case-sensitive: "light" or "DARK" is rejected, while null or "" is
        // allowed.
        if (!TextUtils.isEmpty(statusBarMode) && statusBarMode != STATUS_BAR_MODE_LIGHT && statusBarMode != STATUS_BAR_MODE_DARK) {
            return String.format(
                    "Invalid request parameter,'%s' in '%s' is an invalid enum",
                    statusBarMode,
                    PARAM_NAME_STATUS_BAR_MODE
            )
        }

        return null
    }

    /**
     * Returns null for a missing value and also for one that fails to parse, such as "" or
     * "#GG0000"; "#FF0000" gives 0xFFFF0000.
     */
    fun getBackgroundColor(): Int? {
        return if (this.backgroundColor == null) {
            null
        } else try {
            Color.parseColor(this.backgroundColor)
        } catch (e: Exception) {
            null
        }
    }

    fun getFrontColor(): Int? {
        return if (this.frontColor == null) {
            null
        } else try {
            Color.parseColor(this.frontColor)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val PARAM_NAME_BACKGROUND_COLOR = "backgroundColor"
        private const val PARAM_NAME_FRONT_COLOR = "frontColor"
        private const val PARAM_NAME_STATUS_BAR_MODE = "statusBarMode"

        const val STATUS_BAR_MODE_LIGHT = "Light"
        const val STATUS_BAR_MODE_DARK= "Dark"
    }

}
