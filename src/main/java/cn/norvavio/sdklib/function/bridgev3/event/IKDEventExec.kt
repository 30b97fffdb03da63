/*
 * Defines a named event handler with a registration step and a run against a WebView.
 */
package cn.norvavio.sdklib.function.bridgev3.event

import android.webkit.WebView

interface IKDEventExec {
    val eventName: String
    fun execRegister()
    fun exec(webView: WebView)
}
