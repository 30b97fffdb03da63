/*
 * Intercept configuration that serves requests under one path prefix from a WebViewAssetLoader,
 * for a configurable domain.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.net.Uri
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import cn.norvavio.sdklib.utils.KDDebugLog

class KDCommonW3CRouterInterceptConfig(val domain: String?) : IKDCodeInterceptConfig {
    override fun pathList(): List<String> = listOf("/$PUBLISH_HYBRID/")

    override fun intercept(uri: Uri, assetLoader: WebViewAssetLoader?): WebResourceResponse? {
        // A null loader, or a response with no data stream, yields null.
        val pathResponse = assetLoader?.shouldInterceptRequest(uri)
        val response = pathResponse?.run {
            if (data != null) pathResponse else null
        }
        KDDebugLog.d("W3CRouter", "intercept=${response != null}, $uri")
        return response
    }

    /**
     * Falls back to the default intercept domain when none was given.
     */
    override fun domain(): String = domain ?: INTERCEPT_DOMAIN
}
