/*
 * Exposes three JavaScript-callable methods to the page, each of which either closes the hosting
 * activity or sends it back.
 */
package com.velberia.kim.sdk.webapp.jsapi

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.sdk.webapp.KWebApp
import com.norvavio.woa.lib.utils.WAppRuntime

class QuickLoginInterface(
    private val context: FragmentActivity
) {

    /**
     * 再次扫码登录
     */
    @JavascriptInterface
    fun rescanQrcode() {
        // The scan is started with the activity as context before that activity is finished.
        KWebApp.webappCallback.scanQrcode(context)
        context.finish()
    }

    /**
     * 关闭
     */
    @JavascriptInterface
    fun jsOnFinish(number: Int, content: String?) {
        // Both arguments are ignored; any call closes the activity.
        context.finish()
    }

    /**
     * 返回
     */
    @JavascriptInterface
    fun onBackPressed(back: Boolean) {
        // JavascriptInterface methods run on a WebView background thread, so the back press is
        // posted to the UI handler instead of being called directly.
        WAppRuntime.getUiHandler().post { context.onBackPressed() }
    }
}
