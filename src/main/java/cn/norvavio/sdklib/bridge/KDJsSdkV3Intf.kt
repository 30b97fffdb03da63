/*
 * Exposes a single invoke method to page JavaScript and forwards each request to the service.
 */
package cn.norvavio.sdklib.bridge

import android.webkit.JavascriptInterface

import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.error.KDApiNotFountException

import kotlinx.coroutines.launch

/**
 * v3 通道。
 */
class KDJsSdkV3Intf(val jsSdkV3Init: KDJsSdkInit, val sdkService: KDJsSdkV3Service) {

    /**
     * Called by the WebView with the raw JSON request, which may be null.
     */
    @JavascriptInterface
    fun invoke(jsonRequestString: String?) {
            try {
                sdkService.invoke(jsonRequestString)
            } catch (e: Exception) {
                // Errors are answered only when the context has a lifecycle scope. Only
                // KDApiNotFountException produces a reply, a copy of apiNotFound sent back for the
                // failed request; other exceptions produce none.
                jsSdkV3Init.context.lifeScope?.launch {
                    if (e is KDApiNotFountException) {
                        sdkService.evaluateResponse(e.request, KDJsSdkResponse.apiNotFound.copy())
                    }
                }
            }
    }
}
