/*
 * Holds the host's callback, registered once through init, and configures WebView storage so each
 * process uses its own data directory.
 */
package com.velberia.kim.sdk.webapp

import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.velberia.kim.sdk.webapp.util.ProcessUtil
import com.norvavio.woa.lib.utils.WAppRuntime

object KWebApp {

    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var webappCallback: IWebAppCallback

    fun init(callback: IWebAppCallback) {
        this.webappCallback = callback
    }

    fun initWebView(application: Application) {
        // Android P and later require distinct WebView data directories per process, and the
        // suffix must be set before any WebView is created here.
        if (!ProcessUtil.isMainProcess(application) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(ProcessUtil.getProcessName(WAppRuntime.getApplication()) ?: "")
        }
    }

}
