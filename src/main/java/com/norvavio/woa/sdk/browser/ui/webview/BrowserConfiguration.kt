/*
 * Keeps a debug flag in shared preferences and applies it to WebView contents debugging, which is
 * a setting for the whole process. initConfiguration only turns debugging on. setDebugMode saves
 * the flag, applies it to the current process and passes it to TaskEvent.
 */
package com.norvavio.woa.sdk.browser.ui.webview

import android.webkit.WebView
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.browser.task.TaskEvent

object BrowserConfiguration {

    private const val KEY_IS_DEBUG_MODE = "IsDebugMode"

    private const val SP_BROWSER_CONFIGURATION = "BrowserConfiguration"

    /**
     * 如果设置了debug模式为true，则调用WebView.setWebContentsDebuggingEnabled方法
     */
    fun initConfiguration(){
        // The saved flag only ever enables debugging here, so initConfiguration never turns it
        // off.
        if (isDebugMode()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * 获取是否是debug模式，true则为DebugMode
     */
    fun isDebugMode(): Boolean {
        return WSharedPreferences.get(SP_BROWSER_CONFIGURATION)
            .getBoolean(KEY_IS_DEBUG_MODE, false)
    }

    /**
     * 设置是否使用debug模式，并同步到当前进程的WebView和TaskEvent
     */
    fun setDebugMode(isDebugMode: Boolean) {
        // apply() writes to disk in the background, but later reads in this process already see
        // the new value.
        WSharedPreferences.get(SP_BROWSER_CONFIGURATION)
            .edit()
            .putBoolean(KEY_IS_DEBUG_MODE, isDebugMode)
            .apply()
        setDebugModeCurrentProcess(isDebugMode)
        TaskEvent.setDebugMode(WAppRuntime.getApplication(), isDebugMode)
    }

    /**
     * 设置当前进程的debug模式，不改变SharePreferences中的值
     */
    fun setDebugModeCurrentProcess(isDebugMode: Boolean){
        WebView.setWebContentsDebuggingEnabled(isDebugMode)
    }


}
