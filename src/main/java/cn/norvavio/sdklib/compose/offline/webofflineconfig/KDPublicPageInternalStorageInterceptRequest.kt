/*
 * Serves a web page's requests from a locally downloaded code package instead of the network.
 * Building an instance resolves, through lazy properties, the package folder, a storage handler
 * over it and a per-kind intercept config, then builds a WebViewAssetLoader from them. Both
 * shouldInterceptRequest overloads end in interceptRequest, which passes the URI and loader to the
 * config only while loadWebRes is set.
 */
package cn.norvavio.sdklib.compose.offline.webofflineconfig

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewAssetLoader.InternalStoragePathHandler
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDWebUrl
import java.io.File

class KDPublicPageInternalStorageInterceptRequest(
    val context: Context,
    val webUrl: KDWebUrl
) : IKDWebInterceptRequest {

    /**
     * Null when the offline proxy refuses, or when the activated package for the URL's download
     * kind is missing or invalid; otherwise it is the folder at that package's code path.
     */
    private val assetsFolder: File? by lazy {

        if (!webUrl.offlineProxy.canOfflineProxy()) {
            logD("StorageInterceptRequest", "createAssetLoader : kind not support code open")
            return@lazy null
        }

        val kdDownloadV2Kind = webUrl.kind.applyDownloadKind()
        val codePathAndUpdateV2 = kdDownloadV2Kind.applyCodePathV2()
        val activateConfig = codePathAndUpdateV2?.getActivateConfig(kdDownloadV2Kind)

        return@lazy if (activateConfig?.codeIsValid() == true) {
            logD(
                "StorageInterceptRequest",
                "createAssetLoader : activateConfig = $activateConfig  " +
                        "list = ${kdDownloadV2Kind.applyCodePathV2()?.getCodePkgConfigList(kdDownloadV2Kind)}"
            )
            File(activateConfig.applyCodePath() ?: "")
        } else {
            logD(
                "StorageInterceptRequest",
                "createAssetLoader : is no exits"
            )
            null
        }
    }

    private val storagePathHandler: InternalStoragePathHandler? by lazy {
        assetsFolder?.let {
            InternalStoragePathHandler(
                context,
                it
            )
        }
    }

    /**
     * PadHome reads the folder directly, and both template kinds rewrite paths through the storage
     * handler; any other kind only uses the URL's authority as its domain.
     */
    private val codeInterceptConfig: IKDCodeInterceptConfig by lazy {
        when (webUrl.kind) {
            KDWebUrl.UrlKind.PadHome -> KDPadHomeCodeInterceptConfig(assetsFolder)

            KDWebUrl.UrlKind.PadTemplate,
            KDWebUrl.UrlKind.PhoneTemplate -> {
                KDTemplateCodeInterceptConfig(
                    webUrl.url ?: "",
                    storagePathHandler
                )
            }

            else -> {
                val uri = Uri.parse(webUrl.url)
                KDCommonW3CRouterInterceptConfig(uri.authority)
            }
        }
    }
    /**
     * Not lazy, so this runs during construction and must stay below the lazy delegates it reads,
     * because a delegate is only set once its declaration is reached.
     */
    private val assetLoader: WebViewAssetLoader? = createAssetLoader()

    /**
     * Every prefix from pathList shares the one storage handler under the config's domain, so the
     * loader answers nothing outside them.
     */
    private fun createAssetLoader(): WebViewAssetLoader? {
        storagePathHandler ?: return null
        val builder = WebViewAssetLoader.Builder()
            .setDomain(codeInterceptConfig.domain())
        codeInterceptConfig.pathList().forEach {
            builder
                .addPathHandler(
                    it,
                    storagePathHandler!!
                )
        }

        return builder
            .build()
    }

    override fun isUseOfflineCode(): Boolean {
        // Needs both a built loader and loadWebRes, so a valid package alone does not enable
        // offline code.
        return assetLoader != null &&
                webUrl.loadWebRes
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return request?.url?.let {
            interceptRequest(it)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return interceptRequest(Uri.parse(url))
    }

    /**
     * A null result lets the WebView fetch normally; the config may still get a null loader.
     */
    private fun interceptRequest(uri: Uri): WebResourceResponse? {
        return if (!webUrl.loadWebRes) {
            // 加载离线code时，才判断是否拦截请求
            null
        } else {
            codeInterceptConfig.intercept(uri, assetLoader)
        }
    }
}
