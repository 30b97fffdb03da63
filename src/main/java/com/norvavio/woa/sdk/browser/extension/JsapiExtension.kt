/*
 * Declares an extension with a name and a factory that builds an object for a KWebView, given an
 * optional activity or fragment.
 */
package com.norvavio.woa.sdk.browser.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

/**
 * Describe: js api 扩展
 */
interface JsapiExtension {


    /**
     * js api 名字
     */
    fun name(): String

    /**
     * May return null; activity and fragment can both be absent.
     */
    fun jsapiInterface(activity: FragmentActivity?, fragment: Fragment?, webView: KWebView): Any?
}
