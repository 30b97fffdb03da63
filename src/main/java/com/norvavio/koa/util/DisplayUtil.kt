/*
 * Asks the window for the display mode with the highest refresh rate at the current resolution.
 */
package com.norvavio.koa.util

import android.app.Activity
import android.os.Build

object DisplayUtil {

    /**
     * 在当前分辨率的显示模式中选刷新率最高的一个，设给窗口
     */
    @JvmStatic
    fun useMaxRefreshRateDisplayModeId(activity: Activity) {
        // Display.Mode and supportedModes need API 23, so older devices keep their mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val display = activity.windowManager?.defaultDisplay ?: return
        val current = display.mode
        val best = display.supportedModes
            .filter { it.physicalWidth == current.physicalWidth && it.physicalHeight == current.physicalHeight }
            .maxByOrNull { it.refreshRate } ?: return
        val window = activity.window ?: return
        val params = window.attributes
        // Attributes are written back only when the preferred mode changes, so repeated calls do
        // not update the window again.
        if (params.preferredDisplayModeId != best.modeId) {
            params.preferredDisplayModeId = best.modeId
            window.attributes = params
        }
    }
}
