/*
 * Handles requests under "/public/client/" on the fixed domain. Decompress pages are read from a
 * fixed file name under pathHandler's directory, not from the shared loader. Other paths go to the
 * shared asset loader. In both cases a response without data becomes null, and the outcome is
 * logged.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.net.Uri
import android.webkit.WebResourceResponse

import androidx.webkit.WebViewAssetLoader

import cn.norvavio.sdklib.utils.KDDebugLog

class KDMobileDecompressCodeInterceptConfig(val pathHandler: WebViewAssetLoader.InternalStoragePathHandler?): IKDCodeInterceptConfig {
    override fun pathList(): List<String> {
        return listOf("/public/client/")
    }

    override fun intercept(uri: Uri, assetLoader: WebViewAssetLoader?): WebResourceResponse? {
        var response: WebResourceResponse? = null

        // Matches anywhere in the path and ignores case.
        if(uri.path?.contains("public/client/decompress", true) == true) {
            val name = "kdocs.cn/decompress/index.html"
            // 此处用的是本地文件数据
            response = pathHandler?.handle(name)
        } else if (assetLoader != null) {
            response= assetLoader.shouldInterceptRequest(uri)
        }
        response = response.takeIf { it?.data != null }
        KDDebugLog.d(TAG, "intercept=${response != null}, $uri")
        return response
    }

    override fun domain(): String {
        return "www.kdocs.cn"
    }

    companion object {
        const val TAG = "MobileDecompress"
    }
}
