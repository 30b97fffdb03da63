/*
 * Host-implemented hooks told when the browser loads a URL and when a click in a page navigates,
 * optionally opening a window.
 */
package com.norvavio.woa.sdk.browser.callback

import com.norvavio.woa.sdk.browser.web.browser.AbsBrowserFragment

interface WBrowserClientCallback {

    fun onLoadUrl(url: String?)

    /**
     * 处理浏览器中网页点击时的 URL 跳转
     *
     * @param url 点击打开的url
     */
    fun shouldOverrideUrlLoading(fragment: AbsBrowserFragment?, url: String?, openWindow: Boolean = false)
}
