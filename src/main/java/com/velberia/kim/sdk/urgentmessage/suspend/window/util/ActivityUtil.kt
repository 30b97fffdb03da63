package com.velberia.kim.sdk.urgentmessage.suspend.window.util

import android.app.Activity
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager

object ActivityUtil {

    /**
     * The activity last resumed, while it is still alive.
     */
    fun getTopActivity(): Activity? = ActivityWindowTopViewManager.getCurrentActivity()
}
