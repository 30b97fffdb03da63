package com.norvavio.woa.sdk.browser.callback

import android.webkit.CookieManager

/**
 * cookieManager is nullable, so check it before setting any cookies.
 */
interface WBrowserLifecycleCallback {
    /**
     * 设置 cookie
     *
     * @param cookieManager cookie
     */
    fun onSetCookie(cookieManager: CookieManager?)
}
