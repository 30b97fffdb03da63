/*
 * Starts a file download that page script requests. It reads a URL from the request parameters,
 * adds the WebView's cookie for that URL, and passes both to TaskDownloadMgr, then turns the
 * message it returns into a success or failure response.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import android.webkit.CookieManager
import android.webkit.WebView

import com.norvavio.koa.util.ActivityUtils
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskDownloadMgr

internal class JsSdkDownload(val webView: WebView?) : KBaseJsSdkMethod {

    override fun getMethodName(): String {
        return JsSdkConstant.METHOD_DOWNLOAD_START
    }

    override fun onMethodInvoke(request: KBaseJsSdkApiRequest, sdk: KBaseJsSdk): KBaseJsSdkApiResponse {
        // With no parameter object the call fails before any cookie lookup or download.
        val paramJson = request.paramJson ?: return KBaseJsSdkApiResponse.failed()
        val url = paramJson.optString("url")
        val cookie = CookieManager.getInstance().getCookie(url)
        // cookie 为空串时不带 Cookie 请求头
        val webViewCookie = if (cookie?.isEmpty() == true) null else mapOf("Cookie" to cookie)
        val act = ActivityUtils.getActivityFromContext(webView?.context)
        val errMsg = TaskDownloadMgr.docJSSDKDownloadFile(act, webView, url, webViewCookie, 100, null)
        // Only the exact string "ok" counts as success; any other message goes back as err on a
        // fail response.
        return if (errMsg == "ok") {
            KBaseJsSdkApiResponse.success()
        } else {
            KBaseJsSdkApiResponse.IllegalArgument.copy(callstatus = "fail", err = errMsg)
        }
    }
}
