/*
 * Formats a string resource with the app_name string as its single format argument, reading both
 * through the application from WAppRuntime.
 */
package com.velberia.kim.kit.contacts.util

import com.velberia.kim.kit.contacts.R
import com.norvavio.woa.lib.utils.WAppRuntime

object FormatUtil {
    /**
     * 传入变量中不带有AppName
     *
     * 返回带有AppName的字符串
     *
     * 例如:string:"加入%s的学习群"，返回"加入{AppName}的学习群"
     */
    fun getFormatStringWithAppName(resId: Int): String {
        return String.format(
            WAppRuntime.getApplication().getString(resId),
            WAppRuntime.getApplication().getString(R.string.app_name)
        )
    }
}
