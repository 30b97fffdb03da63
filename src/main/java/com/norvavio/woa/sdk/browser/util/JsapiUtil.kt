/*
 * Registers the JavaScript interfaces supplied by WBrowser's extension list on a KWebView. The
 * fragment overload uses requireActivity, which throws if the fragment is not attached. The
 * activity overload passes a null fragment.
 */
package com.norvavio.woa.sdk.browser.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.extension.JsapiExtension
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

object JsapiUtil {

    fun initJsapiExtension(activity: FragmentActivity, webview: KWebView) {
        initJsapiExtension(activity, null, webview)
    }

    fun initJsapiExtension(fragment: Fragment, webview: KWebView) {
        initJsapiExtension(fragment.requireActivity(), fragment, webview)
    }

    private fun initJsapiExtension(
        activity: FragmentActivity,
        fragment: Fragment?,
        webview: KWebView
    ) {
        val jsapiExtension: List<JsapiExtension>? =
            WBrowser.getJsapiExtension()
        //注册jsapi拓展
        if (!jsapiExtension.isNullOrEmpty()) {
            // Each extension may return null to be skipped. Otherwise its instance is exposed to
            // page scripts under the extension's name().
            for (jsapi in jsapiExtension) {
                val instance = jsapi.jsapiInterface(activity, fragment, webview)
                if (instance != null) {
                    webview.addJavascriptInterface(instance, jsapi.name())
                }
            }
        }
    }
}
