/*
 * Builds the JS bridge that is exposed to pages under the name in WOA_JS_NAME. It wraps the
 * fragment, or failing that the activity, together with the web view in a BaseBridgeable, then
 * hands that to a JsBridgeWithSelector. Authentication and scope interceptors are added only when
 * the host is a KIMWebAppFragment.
 */
package com.velberia.kim.sdk.webapp.jsapi

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.sdk.webapp.jsapi.interceptor.AuthenticationInterceptor
import com.velberia.kim.sdk.webapp.jsapi.interceptor.ScopeInterceptor
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppFragment
import com.norvavio.woa.sdk.browser.docs.js.JsBridgeWithSelector
import com.norvavio.woa.sdk.browser.extension.JsapiExtension
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.BaseBridgeable
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.JsBridge
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

/**
 * woa jsapi初始化实现
 *
 */
class XzJsapiExtension : JsapiExtension {
    private val WOA_JS_NAME = "woa"

    override fun jsapiInterface(
        activity: FragmentActivity?,
        fragment: Fragment?,
        webView: KWebView
    ): Any? {
        // The fragment is preferred when both hosts are given; with neither, no bridge is created
        // and null is returned.
        val bridgeable: Bridgeable = if (fragment != null) {
            BaseBridgeable(fragment, webView)
        } else if (activity != null) {
            BaseBridgeable(activity, webView)
        } else {
            return null
        }
        val bridge: JsBridge = JsBridgeWithSelector(bridgeable)

        // 拦截
        if (fragment is KIMWebAppFragment) {
            // Other fragments and activity-only hosts get a bridge with no interceptors.
            bridge.addInterceptor(AuthenticationInterceptor())
            bridge.addInterceptor(ScopeInterceptor())
        }

        return bridge
    }

    override fun name(): String {
        return WOA_JS_NAME
    }
}
