/*
 * Creates an event executor bound to an event engine and a WebView.
 */
package cn.norvavio.sdklib.function.bridgev3.event

import android.webkit.WebView

interface IKDEventExecFactory {
    fun factory(engine: IKDEventEngine, webView: WebView): IKDEventExec
}
