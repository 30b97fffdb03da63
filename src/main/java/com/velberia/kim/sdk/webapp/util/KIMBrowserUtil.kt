/*
 * Reports whether the running process name ends in ":browser"; an empty or unknown name counts as
 * not the browser process.
 */
package com.velberia.kim.sdk.webapp.util

import android.text.TextUtils
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.utils.WAppRuntime

object KIMBrowserUtil {
    fun isBrowserProcess(): Boolean {
        val application = WAppRuntime.getApplication()
        val processName = KProcessUtil.getProcessName(application)
        return !TextUtils.isEmpty(processName) && processName!!.endsWith(":browser")

    }

}
