/*
 * Handles the JS SDK "file.download.start" command by having TaskDownloadMgr download the
 * request's url for the activity that owns the WebView.
 */
package com.velberia.kim.sdk.docs

import android.webkit.WebView

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

import com.norvavio.koa.util.ActivityUtils
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskDownloadMgr

internal class IKDBridgeV3CommandDownload(override val cmdName: String, private val webView: WebView?) : IKDBridgeV3Command {

    /**
     * Returns null when there is no WebView or the method differs, and "fail" when the request has
     * no params; any TaskDownloadMgr result other than "ok" is returned as the third argument of
     * the failure response.
     */
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        if (webView != null && request.method == "file.download.start") {
            val json = request.paramsObject ?: return KDJsSdkResponse("fail")
            val dataUrl: String? = json.optString("url")
            val act = ActivityUtils.getActivityFromContext(webView.context)
            val start = TaskDownloadMgr.docJSSDKDownloadFile(act, webView, dataUrl,null,100,null)
            return if (start == "ok") KDJsSdkResponse("ok") else KDJsSdkResponse("fail",null, start)
        }
        return null
    }
}
