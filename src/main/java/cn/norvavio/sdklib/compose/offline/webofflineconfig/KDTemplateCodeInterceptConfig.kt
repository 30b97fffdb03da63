/*
 * Maps template page URLs onto files of an offline package: the page's own path gets the package's
 * index.html, and other paths under /new/ are remapped into the package folder served by the asset
 * loader.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.net.Uri
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewAssetLoader.InternalStoragePathHandler
import java.io.File

class KDTemplateCodeInterceptConfig(
    val baseUrl: String,
    val pathHandler: InternalStoragePathHandler?
) : IKDCodeInterceptConfig {

    companion object {
        private const val PATH_RULE = "/newHybrid/"
        private const val PATH = "/newHybrid/office.example/newdocs/"
    }

    override fun domain(): String {
        return Uri.parse(baseUrl).authority?:"templates.office.example"
    }

    override fun pathList(): List<String> {
        return listOf(PATH_RULE)
    }

    override fun intercept(uri: Uri, assetLoader: WebViewAssetLoader?): WebResourceResponse? {
        return if (uri.path?.startsWith("/new/") == true) {
            if(uri.path == Uri.parse(baseUrl).path){
                pathHandler?.handle("/office.example/newdocs/index.html")
            }else{
                // Only the last two segments are kept, so /new/a/js/app.js becomes /js/app.js,
                // which is appended to PATH before the loader resolves it.
                val segmentList = uri.pathSegments
                val path = File.separatorChar.toString() +
                        segmentList[segmentList.size-2] +
                        File.separatorChar + segmentList.last()
                assetLoader?.shouldInterceptRequest(
                    uri.buildUpon().path("$PATH$path").build()
                )
            }?.takeIf {
                it.data != null
            }
        } else {
            null
        }
    }
}
