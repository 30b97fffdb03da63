/*
 * Opens a document URL in a WebView preview and exposes hooks meant to be called from the
 * WebView's client callbacks. openUrl rejects unsupported kinds, adds a navigation lifecycle
 * observer, sets up the JS bridge and any extra event registrations, then loads either the offline
 * form of the URL or the plain URL. The request, page-start and page-finish hooks all ask the same
 * offline feature whether offline code is in use, and so report hybrid or online loading.
 */
package cn.norvavio.sdklib.function.preview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import cn.norvavio.sdklib.compose.offline.webofflineconfig.KDPublicPageInternalStorageInterceptRequest
import cn.norvavio.sdklib.compose.offline.webofflineconfig.KDWebOfflineInterceptRequestFeature
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileResponse
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.function.KDJsBridgeV3RegisterFunction
import cn.norvavio.sdklib.function.bridgev3.KDJsBridgeV3Factory
import cn.norvavio.sdklib.function.bridgev3.KDJsBridgeV3Function
import cn.norvavio.sdklib.function.bridgev3.initV3FromWebUrl
import cn.norvavio.sdklib.navigationbar.KDPreviewNavigationLifecycle

class KDWebPreviewFunction (private val kdWebUrl: KDWebUrl ,
    private val webView: WebView,
    private val bearUI: IKDContext<*>,
    private val kdPreviewConstraints: KDPreviewConstraints? = null,
){
    /**
     * Built eagerly from the WebView's context; the lambda pairs whatever argument the feature
     * passes in with this kdWebUrl to create the interceptor.
     */
    private val kdWebOfflineInterceptRequestFeature  = KDWebOfflineInterceptRequestFeature(webView.context) { KDPublicPageInternalStorageInterceptRequest (it, kdWebUrl) }
    /**
     * Lazy, so the bridge is created on first use, which is inside openUrl.
     */
    private val kdJsBridgeV3Function: KDJsBridgeV3Function by lazy {
        KDJsBridgeV3Factory().jsBridgeV3Function(webView, bearUI)
    }
    private var openTime: Long? = null

    /*
        初始化webView
     */
    fun openUrl(): KDFileResponse {
        // Returns before any observer, bridge setup or page load happens, so an unsupported kind
        // leaves the WebView untouched.
        if (! kdWebUrl.kind.supportCode()) {
            return KDFileResponse(statues = KDFileResponse.KDOpenFileResult.error, errorMsg = "sdk不支持该文档的打开")
        }
        // Adds no observer when lifecycleOwner or its lifecycle is null; an empty url gives
        // KDFile.empty() rather than a file built from "".
        bearUI.lifecycleOwner?.lifecycle?.addObserver(
            KDPreviewNavigationLifecycle(
                webView,
                kdPreviewConstraints?.webNavigationBarLayout, bearUI,
                if (kdWebUrl.url.isEmpty()) KDFile.empty() else KDFile.build(url = kdWebUrl.url, fileKind = KDFile.Kind.unknown)
            )
        )
        // Runs before the eventExecs loop, so those registrations are made on a bridge that is
        // already set up.
        kdJsBridgeV3Function.initV3FromWebUrl(
            kdPreviewConstraints?.webNavigationBarLayout,
            kdWebUrl,
            kdPreviewConstraints?.commands,
            kdPreviewConstraints?.postEvent,
        )
        kdPreviewConstraints?.eventExecs?.forEach {
            it.factory(kdJsBridgeV3Function, webView).execRegister()
        }
        // A null from obtainUrl becomes "" and so takes the error branch below.
        val url = kdWebUrl.kind.obtainUrl(webUrl = kdWebUrl) ?: ""
        if (url.isNotEmpty()) {
            // The reported load type repeats the same offline check, giving hybrid when the
            // offline URL was loaded and online otherwise.
            webView.loadUrl(if (kdWebOfflineInterceptRequestFeature.isUseOfflineCode()) kdWebUrl.kind.offlineUrl(url) else url)
            return KDFileResponse(statues = KDFileResponse.KDOpenFileResult.success, loadType = if (kdWebOfflineInterceptRequestFeature.isUseOfflineCode()) KDFileResponse.KDLoadType.hybrid else KDFileResponse.KDLoadType.online)
        } else {
            return KDFileResponse(statues = KDFileResponse.KDOpenFileResult.error, errorMsg = "url is empty")
        }
    }

    /*
        通知离线化组件webview对请求的资源进行拦截处理
     */
    fun registerWebOfflineInterceptRequest(
        webResourceRequest: WebResourceRequest? = null,
        url: String? = null
    ): WebResourceResponse? {
        // A request object takes priority over the url string; when neither is usable the result
        // is null, which tells the WebView to load the resource itself.
        return if (webResourceRequest != null) {
            kdWebOfflineInterceptRequestFeature.shouldInterceptRequest(webView, webResourceRequest)
        } else if (url != null && url.isNotEmpty()) {
            kdWebOfflineInterceptRequestFeature.shouldInterceptRequest(webView, url)
        } else {
            null
        }
    }

    /*
        默认复写url是不消费
     */
     fun shouldOverrideUrlLoading(request: WebResourceRequest?) {
    }

    /*
        通知离线化组件开始处理离线需要的事件的注册监听
     */
    fun onPageLoadStart(url: String?) {
        // Registers the page APIs at load start, passing the load type taken from the same offline
        // check.
        KDJsBridgeV3RegisterFunction().registerKdocsApisOnStartLoadPage(
            webView,
            bearUI.context,
            if (kdWebOfflineInterceptRequestFeature.isUseOfflineCode()) KDFileResponse.KDLoadType.hybrid else KDFileResponse.KDLoadType.online
        )
    }

    /*
        页面加载完成时回调本次的加载方式
     */
    fun onPageLoadFinish(url: String?) {
        // Does nothing when there are no constraints or no pageFinishLoadType callback.
        kdPreviewConstraints?.pageFinishLoadType?.invoke(if (kdWebOfflineInterceptRequestFeature.isUseOfflineCode()) KDFileResponse.KDLoadType.hybrid else KDFileResponse.KDLoadType.online)
    }


}
