/*
 * Handles "/hybrid/" requests on the fixed domain for the pad home page. Paths starting with
 * "/latest" map to the padhome index.html. Otherwise, the padhome subfolder of assetsFolder is
 * checked on disk first, then the domain folder itself, and finally the request goes to the loader
 * unchanged. Each disk hit is served by rewriting the request path into the loader's "hybrid"
 * tree, not by reading the file directly.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.net.Uri
import android.webkit.WebResourceResponse

import androidx.webkit.WebViewAssetLoader

import cn.norvavio.sdklib.commonutils.util.KDFileUtils

import java.io.File

class KDPadHomeCodeInterceptConfig(private val assetsFolder: File?): IKDCodeInterceptConfig{

    override fun pathList(): List<String> {
        return listOf("/hybrid/")
    }

    override fun intercept(uri: Uri, assetLoader: WebViewAssetLoader?): WebResourceResponse? {
        var response: WebResourceResponse? = null
        // Only the path is replaced, so the host and query of the request are kept.
        if (uri.path?.startsWith("/latest") == true) {
            val httpPath = PAD_HOME
            val httpsUri = uri.buildUpon().path(httpPath).build()
            response = assetLoader?.shouldInterceptRequest(httpsUri)
        } else if (assetsFolder != null && KDFileUtils.isFileExists("${assetsFolder.path}${File.separatorChar}kdocs.cn${File.separatorChar}padhome${uri.path}")) {
            response = assetLoader?.shouldInterceptRequest(uri.buildUpon()
                .path("hybrid${File.separatorChar}kdocs.cn${File.separatorChar}padhome${uri.path}").build()
            )
        } else {
            var assetResponse: WebResourceResponse? = null
            if (assetsFolder != null && KDFileUtils.isFileExists("${assetsFolder.path}${File.separatorChar}kdocs.cn${File.separatorChar}${uri.path}")) {
                assetResponse = assetLoader?.shouldInterceptRequest(uri.buildUpon()
                    .path("hybrid${File.separatorChar}kdocs.cn${File.separatorChar}${uri.path}").build()
                )
            } else if (assetLoader != null) {
                assetResponse = assetLoader.shouldInterceptRequest(uri)
            }
            // In this branch a response without data becomes null.
            response = assetResponse.takeIf { it?.data != null }
        }
        return response
    }

    override fun domain(): String {
        return "www.kdocs.cn"
    }

    companion object {
        /**
         * Built with File.separatorChar, which is '/' on Android, so it also works as a URL path.
         */
        private val PAD_HOME =
            "hybrid${File.separatorChar}kdocs.cn${File.separatorChar}padhome${File.separatorChar}index.html"
    }
}
