/*
 * Serves WebView requests from an offline code directory in app internal storage, chosen by the
 * file's kind. Construction registers the file's HTML with its kind's extension and then builds a
 * single WebViewAssetLoader. If the global switch is off, the tag is missing or no code path
 * exists, the loader stays null, every request falls through to the network, and isUseOfflineCode
 * reports false. Share-link and new-document requests are rewritten to the kind's home page, and
 * share links may first use a prefetched response. Analytics events record which code path was
 * used, or why none was.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.core.net.toUri
import androidx.webkit.WebViewAssetLoader

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.compose.offline.pathconfig.KDKindCodeHomePathFactory
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath
import cn.norvavio.sdklib.compose.prefetchconfig.KDOfflineCodeInjectHelp
import cn.norvavio.sdklib.constant.isGlobalEnable
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.extension

import kotlinx.coroutines.runBlocking

/**
 * 拦截 WebView 请求，读取本地存储目录下的离线代码.
 */
class KDInternalStorageInterceptRequest(
    val context: Context,
    val kdFile: KDFile,
) : IKDWebInterceptRequest {

    /**
     * Chosen once from kdFile; it picks the code path, the home page and the registered extension.
     */
    val kind: KDFile.Kind = kdFile.fileKind

    /**
     * Stays null when no offline code can be used; callers read that through isUseOfflineCode.
     */
    private val assetLoader: WebViewAssetLoader?

    init {
        // Runs before createAssetLoader, so the extension registration happens even when no
        // offline code is found.
        kind.extension().registerHtml(kdFile, false)
        assetLoader = createAssetLoader()
    }

    private fun createStoragePathHandler(): WebViewAssetLoader.InternalStoragePathHandler? {
        // The global switch is checked first, so no analytics event is sent when it is off.
        if (!isGlobalEnable()) return null
        var pathHandler: WebViewAssetLoader.InternalStoragePathHandler? = null
        // A missing tag is reported with the true flag and ends the attempt before any code path
        // is looked up.
        if (KDOfflineCodePath.isMissedTag()) {
            analyticsCollector.sendEvent {
                it.useCodePathError(kdFile, true)
            }
            return pathHandler
        }
        val codePath = KDOfflineCodeInjectHelp.getCodePath(kdFile.fileKind)
        val offlineCodeInfo = KDOfflineCodePath.getOfflineCodeInfo()
        // Only used for the analytics events below; it is null when no offline code info exists.
        val pcp = offlineCodeInfo?.let { with(KDOfflineCodePath) { it.availablePkg(kind) } }
        if (codePath != null) {
            analyticsCollector.sendEvent {
                it.useCodePath(kind, codePath, pcp)
            }
            pathHandler = WebViewAssetLoader.InternalStoragePathHandler(context, codePath)

        } else {
            analyticsCollector.sendEvent {
                it.useCodePath(kind, null, null)
            }
            analyticsCollector.sendEvent {
                it.useCodePathError(kdFile, false, pcp)
            }
        }
        return pathHandler
    }

    private fun createAssetLoader(): WebViewAssetLoader? {
        val pathHandler = createStoragePathHandler()
        var assetLoader: WebViewAssetLoader? = null
        if (pathHandler != null) {
            // One handler serves four prefixes. The loader matches the fixed domain over https
            // plus a registered prefix, then passes the rest of the path to the handler. For
            // example, "/hybrid/a/b.js" is read as "a/b.js" under codePath.
            assetLoader = WebViewAssetLoader.Builder()
                .setDomain("www.kdocs.cn")
                .addPathHandler("/p/", pathHandler)
                .addPathHandler("/l/", pathHandler)
                .addPathHandler("/hybrid/",pathHandler)
                .addPathHandler("/office/new/", pathHandler)
                .build()
        }
        return assetLoader
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null request gives a null url, which the overload turns into a null response.
        val requestUrl = request?.url?.toString()
        return shouldInterceptRequest(view, requestUrl)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (url == null) {
            return null
        }
        var response: WebResourceResponse? = null
        if (assetLoader != null) {
            val uri = url.toUri()
            if (uri.path?.startsWith("/l/") == true) {
                /**
                 * app内打开分享链接，从http获取h5代码，存在典型路径交给离线包处理
                 */
                if (uri.getQueryParameter("openEnv") != "hybrid") {
                    // Without that query value the share link loads from the network.
                    return null
                }
                val urlLastH5 = KDKindCodeHomePathFactory().factory(kind)
                // replaceAfter keeps the URL up to the first "/l/" and swaps the rest, query
                // included, for the home path. For example, ".../l/abc?openEnv=hybrid" becomes
                // ".../l/index.html" when the factory returns "index.html". A null factory result
                // leaves just ".../l/".
                val h5Path = url.replaceAfter("/l/", urlLastH5 ?: "")
                // Blocks the WebView's request thread until the prefetched response completes.
                return runBlocking {
                    /**
                     * 每次只拦截一次，拦截完成后去掉缓存
                     */
                    val localId = kdFile.createLocalId()
                    val deferred = KDOfflineCodeInjectHelp.requestHomeResponseWithRemove(localId)
                    // A null deferred, meaning nothing is held for this local id, falls back to
                    // reading the home page from local storage.
                    val homeResponse = deferred?.await() ?: assetLoader.shouldInterceptRequest(h5Path.toUri())
                    // Responses without data are treated as a miss so the WebView fetches from the
                    // network.
                    homeResponse.takeIf { it?.data != null }
                }
            }

            // Handled the same way as the "/l/" branch, with the same query check and prefetch
            // lookup.
            if (uri.path?.startsWith("/p/") == true) {
                /**
                 * app内打开分享链接，从http获取h5代码，存在典型路径交给离线包处理
                 */
                if (uri.getQueryParameter("openEnv") != "hybrid") {
                    return null
                }
                val urlLastH5 = KDKindCodeHomePathFactory().factory(kind)
                val h5Path = url.replaceAfter("/p/", urlLastH5 ?: "")
                return runBlocking {
                    val localId = kdFile.createLocalId()
                    val deferred = KDOfflineCodeInjectHelp.requestHomeResponseWithRemove(localId)
                    val homeResponse = deferred?.await() ?: assetLoader.shouldInterceptRequest(h5Path.toUri())
                    homeResponse.takeIf { it?.data != null }
                }
            }

            // No query check and no prefetch lookup here; the page is always taken from local
            // storage.
            if (uri.path?.startsWith("/office/new/") == true) {
                val urlLastH5 = KDKindCodeHomePathFactory().factory(kind)
                val h5Path = url.replaceAfter("/office/new/", urlLastH5 ?: "")
                response = assetLoader.shouldInterceptRequest(h5Path.toUri())
                return response.takeIf { it?.data != null }
            }

            // Requests on the loader's own domain go in unchanged; the loader still returns null
            // for unregistered prefixes.
            if (uri.authority == "www.kdocs.cn") {
                response = assetLoader.shouldInterceptRequest(uri)
            } else if (uri.path?.startsWith("/hybrid/") == true) {
                // 换成 www.kdocs.cn 域名后交给 assetLoader 处理
                val httpsUri = uri.buildUpon().authority("www.kdocs.cn").build()
                // Only the host is swapped, so the scheme and path are kept.
                response = assetLoader.shouldInterceptRequest(httpsUri)
            }
        }
        // Null when the loader is absent or no branch matched.
        return response
    }

    override fun isUseOfflineCode(): Boolean {
        // Fixed at construction, so this stays the same for the object's lifetime.
        return assetLoader != null
    }
}
