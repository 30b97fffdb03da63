/*
 * Contract for WebView interception that reports whether offline code is in use and answers
 * requests given either as a request object or a plain URL string.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface IKDWebInterceptRequest {

    fun isUseOfflineCode(): Boolean;

    /**
     * UI上WebView的拦截接口, 网络初始化的文档的code拦截
     */
    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?;

    /**
     * UI上WebView的拦截接口, 离线初始化的文档的code拦截
     */
    fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse?;
}
