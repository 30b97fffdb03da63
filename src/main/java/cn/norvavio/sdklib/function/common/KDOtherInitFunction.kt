/*
 * Sets one fixed cookie in the WebView cookie store and flushes it to persistent storage, and
 * swallows any exception that either call throws.
 */
package cn.norvavio.sdklib.function.common

internal object KDOtherInitFunction {

    fun init() {
        //初始化cookie
        try {
            android.webkit.CookieManager.getInstance().setCookie(
                "https://.office.example/",
                "wps_endcloud=1"
            )
            android.webkit.CookieManager.getInstance().flush()
        } catch (e: Exception) {
            //ignore
        }
    }
}
