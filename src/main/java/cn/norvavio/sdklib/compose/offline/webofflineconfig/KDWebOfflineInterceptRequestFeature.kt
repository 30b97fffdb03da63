/*
 * Wraps an intercept requester that is created from the context on the first call to any method,
 * and passes every response from both intercept overloads through KDWebResourceResponseOperation.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

class KDWebOfflineInterceptRequestFeature(
    val context: Context,
    val requesterCreator: (Context) -> IKDWebInterceptRequest
) {

    /**
     * The creator runs at most once, and later calls reuse the same requester.
     */
    private val interceptRequester by lazy {
        requesterCreator(context)
    }

    fun isUseOfflineCode(): Boolean {
        return interceptRequester.isUseOfflineCode()
    }

    fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return KDWebResourceResponseOperation.webResourceResponseOperation(
            interceptRequester.shouldInterceptRequest(view, request)
        )
    }

    fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
        return KDWebResourceResponseOperation.webResourceResponseOperation(
            interceptRequester.shouldInterceptRequest(view, url)
        )
    }
}
