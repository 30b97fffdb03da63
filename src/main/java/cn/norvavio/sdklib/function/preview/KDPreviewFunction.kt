/*
 * Opens a document in a WebView and adds preview features around it. openFile checks that the file
 * is supported and registers lifecycle observers. It then sets up two JS bridge instances, builds
 * the load URL and loads it, returning a success or error response. The remaining public methods
 * take WebView callbacks and pass them on to offline request interception, the bridge's callback
 * service or analytics. A single cached openTime value feeds the app-ready event, the prefetch
 * lifecycle, the URL and the file's event id.
 */
package cn.norvavio.sdklib.function.preview

import android.net.Uri
import android.content.res.Configuration
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.compose.offline.webofflineconfig.KDInternalStorageInterceptRequest
import cn.norvavio.sdklib.compose.offline.webofflineconfig.KDWebOfflineInterceptRequestFeature
import cn.norvavio.sdklib.compose.prefetchconfig.KDDataPreviewPrepareFunction
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchAndOfflineResLifecycle
import cn.norvavio.sdklib.compose.webtrack.KDDocWebOnAppReadyEvent
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileResponse
import cn.norvavio.sdklib.data.KDFileResponse.KDLoadType
import cn.norvavio.sdklib.data.KDFileResponse.KDOpenFileResult
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.extend.extension
import cn.norvavio.sdklib.extend.obtainUrl
import cn.norvavio.sdklib.extend.sdkIsSupportOpen
import cn.norvavio.sdklib.function.KDJsBridgeV3RegisterFunction
import cn.norvavio.sdklib.function.bridgev3.KDJsBridgeV3Factory
import cn.norvavio.sdklib.function.bridgev3.KDJsBridgeV3Function
import cn.norvavio.sdklib.function.bridgev3.initTrackV3
import cn.norvavio.sdklib.function.bridgev3.initV3
import cn.norvavio.sdklib.navigationbar.KDPreviewNavigationLifecycle

/**
 * 描述　: 负责实现对WebView所加载的web内容的扩展功能
 */
class KDPreviewFunction(
        private val kdFile: KDFile,
        private val webView: WebView,
        private val bearUI: IKDContext<*>,
        private val kdPreviewConstraints: KDPreviewConstraints? = null
) {

    // 负责进行数据预取功能
    private var kdPrefetchAndOfflineResLifecycle: KDPrefetchAndOfflineResLifecycle? = null
    /**
     * Lazy, so openTime() is first read when the page starts loading, unless openFile already
     * resolved it.
     */
    private val onAppReadyEvent by lazy { KDDocWebOnAppReadyEvent(openTime()) }

    // 负责注册离线sdkHandler并进行数据转发
    private val kdWebOfflineInterceptRequestFeature = KDWebOfflineInterceptRequestFeature(webView.context) {
        // For each intercepted request, the feature gets a storage-backed handler tied to this
        // kdFile.
        KDInternalStorageInterceptRequest(it, kdFile)
    }

    /**
     * Main bridge: openFile runs initV3 and every registered event exec against it.
     */
    private val kdJsBridgeV3Function: KDJsBridgeV3Function by lazy {
        KDJsBridgeV3Factory().jsBridgeV3Function(webView, bearUI)
    }

    /**
     * A separate instance from the same factory and arguments, used only for tracking setup.
     */
    private val kdTrackV3Function: KDJsBridgeV3Function by lazy {
        KDJsBridgeV3Factory().jsBridgeV3Function(webView, bearUI)
    }

    /**
     * 开启文件
     */
    fun openFile(): KDFileResponse {
        // Returns before any observer is registered, so an unsupported file leaves the lifecycle
        // untouched.
        if (!kdFile.sdkIsSupportOpen()) {
            return KDFileResponse(null, KDOpenFileResult.error, "sdk不支持该文档的打开")
        }
        // Only these file kinds get the prefetch lifecycle, so for any other kind the field stays
        // null.
        if (kdFile.fileKind.extension().supportOfflineV1()) {
            val prefetchAndOfflineResLifecycle = KDPrefetchAndOfflineResLifecycle(kdFile, openTime())
            // If there is no lifecycleOwner, the observer is not added, but the field is still set
            // and onPageLoadStart still uses it.
            bearUI.lifecycleOwner?.lifecycle?.addObserver(prefetchAndOfflineResLifecycle)
            kdPrefetchAndOfflineResLifecycle = prefetchAndOfflineResLifecycle
        }
        // 注入公共导航栏实现
        bearUI.lifecycleOwner?.lifecycle?.addObserver(KDPreviewNavigationLifecycle(webView, kdPreviewConstraints?.webNavigationBarLayout, bearUI, kdFile))
        bearUI.lifecycleOwner?.lifecycle?.addObserver(KDFilePreviewCommonLifecycle(kdFile))
        // 仅在有模板且尚无文件id时才传入空白回调
        val blankCallBack = if (!kdFile.templateId.isNullOrEmpty() && kdFile.fileId.isNullOrEmpty()) {
            kdPreviewConstraints?.blankCallBack
        } else {
            null
        }
        // With no constraints, every optional argument is null and registerKdocsApi is false.
        kdJsBridgeV3Function.initV3(kdPreviewConstraints?.webNavigationBarLayout, kdFile,
                kdPreviewConstraints?.commands, blankCallBack,
                kdPreviewConstraints?.registerKdocsApi ?: false, kdPreviewConstraints?.postEvent)
        kdTrackV3Function.initTrackV3(kdFile)
        kdPreviewConstraints?.eventExecs?.forEach {
            // Runs after initV3, so each exec registers on an already initialised bridge.
            it.factory(kdJsBridgeV3Function, webView).execRegister()
        }
        // The same cached openTime value is used here as in the prefetch lifecycle and the
        // app-ready event.
        val url = kdFile.obtainUrl(openTime(), kdPreviewConstraints?.sdkHandlerUrl
                ?: false, kdWebOfflineInterceptRequestFeature.isUseOfflineCode())
        return if (url.isNullOrEmpty()) {
            analyticsCollector.sendEvent {
                it.openFileUrlError(kdFile)
            }
            KDFileResponse(null, KDOpenFileResult.error, "url is empty")
        } else {
            // 实现加载逻辑
            webView.loadUrl(url)
            val response = KDFileResponse(null, KDOpenFileResult.success)
            // Example: "startTime=123" gives eventId 123. A missing or non-numeric value gives
            // null, so kdFile.eventId falls back to openTime while analytics still receives null.
            val startTimeParams = Uri.parse(url).getQueryParameter("startTime")
            val eventId = startTimeParams?.toLongOrNull()
            kdFile.eventId = eventId ?: openTime()
            analyticsCollector.sendEvent {
                it.openFileSuccess(kdFile, url, eventId, kdWebOfflineInterceptRequestFeature.isUseOfflineCode())
            }
            return response
        }
    }

    /**
     * 拦截代码
     */
    fun registerWebOfflineInterceptRequest(request: WebResourceRequest? = null, url: String? = null): WebResourceResponse? {
        // A request takes precedence over url. With neither given, nothing is intercepted and null
        // is returned.
        return when {
            request != null -> kdWebOfflineInterceptRequestFeature.shouldInterceptRequest(webView, request)
            !url.isNullOrEmpty() -> kdWebOfflineInterceptRequestFeature.shouldInterceptRequest(webView, url)
            else -> null
        }
    }

    // 监听横竖屏切换
    fun onConfigurationChange(newConfig: Configuration) {
        // Sent only if the page registered a callback under this name; otherwise the safe call
        // skips it.
        kdJsBridgeV3Function.jsService.callbackService
                .getEvent("ON_CONFIGURATION_CHANGE")?.sendEvent(webView, KDJsSdkResponse.success())
    }

    fun shouldOverrideUrlLoading(request: WebResourceRequest) {
    }

    fun onPageLoadStart(url: String?) {
        // Runs on every page start, not only the first one.
        onAppReadyEvent.injectEvent(webView)
        if (kdPreviewConstraints?.registerKdocsApi == true) {
            // The load type reports hybrid when offline code is in use, and online otherwise.
            KDJsBridgeV3RegisterFunction().registerKdocsApisOnStartLoadPage(webView, bearUI.context,
                    if (kdWebOfflineInterceptRequestFeature.isUseOfflineCode()) KDLoadType.hybrid else KDLoadType.online)
        }
        // Null unless openFile ran for a file kind that supports offline V1.
        kdPrefetchAndOfflineResLifecycle?.onPageStartLoad(webView, bearUI.lifeScope)
    }

    fun onPageLoadFinish(url: String?) {
        // Reports the finish with the url as given, which may be null.
        analyticsCollector.sendEvent {
            it.onPageLoadFinish(kdFile, url)
        }
    }

    private var openTime: Long? = null
    /**
     * Resolves once and caches the result. The stored open time is deleted right after it is read,
     * so later calls and any other reader of that store cannot get it again.
     */
    fun openTime(): Long {
        if (openTime == null) {
            val preFetchHelper = KDDataPreviewPrepareFunction()
            openTime = preFetchHelper.openTime(kdFile)
            preFetchHelper.deleteOpenTime(kdFile)
        }
        return openTime!!
    }

}
