/*
 * Turns the screen-stay-on window flag on or off for one activity.
 */
package com.velberia.kim.message.ext.p.message.utils

import android.app.Activity
import android.view.WindowManager

object KDeviceUtil {

    /**
     * 为当前window设置或取消亮屏。
     */
    fun keepScreenOn(activity: Activity?, on: Boolean) {
        // A null activity or window is ignored.
        val window = activity?.window ?: return
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else window.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

}
