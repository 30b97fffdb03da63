/*
 * Checks the manufacturer in Build against one fixed maker name, ignoring letter case.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.util

import android.os.Build

object RomUtil {

    fun isSamsung(): Boolean = "samsung".equals(Build.MANUFACTURER, ignoreCase = true)
}
