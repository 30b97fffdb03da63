/*
 * Registers the quick-login JS interface under the name in WOA_QING. A QuickLoginInterface is
 * created only when an activity is given; with no activity the result is null, even if a fragment
 * is present.
 */
package com.velberia.kim.sdk.webapp.jsapi

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.browser.extension.JsapiExtension
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

/**
 * 快速登录接口
 */
class QuickLoginExtension : JsapiExtension {
    val WOA_QING = "qing"
    override fun jsapiInterface(
        activity: FragmentActivity?,
        fragment: Fragment?,
        webView: KWebView
    ): Any? {
        return if (activity != null) {
            QuickLoginInterface(activity)
        } else null
    }

    override fun name(): String {
        return WOA_QING
    }
}
