/*
 * Previews a local archive file in a WebView. It builds a decompress page URL and registers bridge
 * commands that all share one ArchiveHolder. Loading and offline interception are handed to a
 * KDWebPreviewFunction that is created on first use, so the URL's launchTime reflects that moment.
 * The mode (OLD or NEW) is fixed at construction from file presence, network state and archive
 * reader support. The mode then selects the URL path, URL kind, offline proxy and command set. The
 * host WebView client is expected to forward request interception and page-load callbacks here.
 */
package cn.norvavio.sdklib.function.compress

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.basicability.clientinfo.KDDomainManager
import cn.norvavio.sdklib.basicability.extensionapi.KDExtensionApiService
import cn.norvavio.sdklib.basicability.navigation.KDNavigationService
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.compress.KDCompressRouteApi
import cn.norvavio.sdklib.bridge.compress.KDCompressRouteApiOld
import cn.norvavio.sdklib.bridge.compress.KDCompressWriteFileApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicClientRouteApi
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils
import cn.norvavio.sdklib.commonutils.util.KDTimeUtils
import cn.norvavio.sdklib.data.ActivityContext
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDNoContext
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.function.preview.KDPreviewConstraints
import cn.norvavio.sdklib.function.preview.KDWebPreviewFunction
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference

class KDCompressPreviewFunction constructor(
    val kdFile: KDFile,
    val webView: WebView,
    val config: Config,
    val kdPreviewConstraints: KDPreviewConstraints? = null
) {
    private enum class Mode {
        OLD,
        NEW
    }

    /**
     * Null when the path does not resolve to an existing file; a null makes getUrl return an empty
     * string and makes shouldInterceptRequest skip local reads.
     */
    internal val localFile: File? = KDFileUtils.getFileByPath(kdFile.localFilePath).let {
        if (KDFileUtils.isFileExists(it)) it else null
    }
    private val archiveHolder: ArchiveHolder = ArchiveHolder(localFile)

    /**
     * NEW when there is no local file, no network, or the extension archive reader reports
     * support; OLD only for an existing file while online with the reader absent or returning
     * false. E.g. an existing file while offline always gives NEW.
     */
    private val mode: Mode =
        if (
            localFile == null ||
            !KDNetworkUtils.isConnected()
        ) Mode.NEW
        else when {
            KDExtensionApiService.archiveReaderApi?.isSupport(localFile) == true -> Mode.NEW
            else -> Mode.OLD
        }

    /**
     * Lazy so localFile and mode are already set; OLD pairs the online decompress kind with the
     * default offline proxy, NEW pairs the local decompress kind with the compress offline proxy.
     */
    private val webPreviewFunction by lazy {
        val kdUrl = KDWebUrl(
            url = getUrl(),
            kind = if (mode == Mode.OLD)
                KDWebUrl.UrlKind.MobileDecompressOnline else KDWebUrl.UrlKind.MobileDecompress,
            offlineProxy = if (mode == Mode.OLD)
                KDWebUrl.DefaultOfflineProxy() else KDWebUrl.CompressOfflineProxy()
        )

        analyticsCollector.sendEvent {
            it.compressInitLocalFile(localFile, kdUrl)
        }

        // OLD registers a public route API wrapping the old compress route plus a write-file API,
        // NEW registers one route API; caller-supplied constraint commands are appended after
        // them.
        val commandList = mutableListOf<IKDBridgeV3Command>().apply {
            if (mode == Mode.OLD) {
                add(
                    KDPublicClientRouteApi(
                        KDNavigationService(),
                        KDCompressRouteApiOld(config, archiveHolder)
                    )
                )
                add(KDCompressWriteFileApi(kdFile, config, archiveHolder))
            } else {
                add(KDCompressRouteApi(kdFile, config, archiveHolder))
            }
            kdPreviewConstraints?.commands?.let {
                addAll(it)
            }
        }

        // Falls back to KDNoContext when the WebView context does not resolve to an
        // AppCompatActivity; the activity is held only through a weak reference.
        val activityForContext: IKDContext<*> = (webView.context?.activity() as? AppCompatActivity)?.let {
            ActivityContext(WeakReference(it))
        } ?: KDNoContext()

        // Reuses the caller's constraints as a builder when given, but setCommands replaces their
        // command list with commandList, which already contains those commands.
        KDWebPreviewFunction(
            kdUrl,
            webView,
            activityForContext,
            (kdPreviewConstraints?.newBuilder()
                ?: KDPreviewConstraints.KDPreviewConstraintsBuilder())
                .setCommands(commandList)
                .build()
        )
    }

    /**
     * Shared with the compress bridge commands; listener is a var so callbacks can be replaced
     * after construction.
     */
    class Config(
        val decompressPath: String? = null,
        val trackInfo: TrackInfo? = null,
        var listener: IKDCompressListener?,
    )

    interface IKDCompressListener {
        /**
         * 选择文件
         */
        fun openFileSelect(context: Context?, callBack: (ret: Any?) -> Unit)

        /**
         * 选择文件
         */
        fun openFileSelectByQuery(
            context: Context?,
            query: FileSelectQuery,
            callBack: (ret: Any?) -> Unit
        ) {}

        /**
         * 是否是Office文档文件
         */
        fun isOfficeDocFileType(displayName: String): Boolean

        /**
         * 打开本地文件
         */
        fun openLocalFile(context: Context?, file: File)

        /**
         * 保存所有文件
         */
        fun saveAllFile(context: Context?, file: File, pathInfo: String?)
    }

    data class TrackInfo(
        // 是否第三方应用唤起
        val fromThirdApp: Boolean? = null,
        val appFrom: String? = null,
        val entrance: String? = null
    )

    data class FileSelectQuery(
        val webQuery: String? = null
    )

    /**
     * Returns an empty string for a missing file, otherwise appends name, size in bytes, current
     * millis as launchTime and client type as from (empty if unknown). Entrance uses
     * trackInfo.entrance when non-empty; otherwise fromThirdApp true gives "thirdapp", false gives
     * "filelist", and null adds nothing.
     */
    private fun getUrl(): String {
        if (localFile == null || !KDFileUtils.isFileExists(localFile)) return ""
        val fileName = localFile.name
        val fileSize = localFile.length()
        val url = Uri.parse(
            if (mode == Mode.OLD) KDDomainManager.kdocs() + "/public/mobile/decompress/preview"
            else KDDomainManager.kdocs() + "/public/client/decompress"
        )
            .buildUpon()
            .appendQueryParameter("name", fileName)
            .appendQueryParameter("size", fileSize.toString())
            .appendQueryParameter("launchTime", KDTimeUtils.getNowMills().toString())
            .appendQueryParameter(
                "from",
                KDClient.instance.channel?.getCommentHeader()?.clientType ?: ""
            )
            .apply {
                config.trackInfo?.run {
                    if (!entrance.isNullOrEmpty()) {
                        appendQueryParameter("entrance", entrance)
                    } else {
                        fromThirdApp?.let {
                            appendQueryParameter(
                                "entrance",
                                if (it) "thirdapp" else "filelist"
                            )
                        }
                    }
                }
            }
            .build()
            .toString()
        return url
    }

    fun loadUrl() {
        val res = webPreviewFunction.openUrl()
        analyticsCollector.sendEvent {
            it.compressLoadUrl(res)
        }
    }

    /**
     * A URL containing the read-file marker gets the raw local file as an octet-stream response;
     * other URLs, a missing file or an exception while opening or wrapping fall through to the
     * delegate's offline interception.
     */
    fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null request turns into the string "null" here, which never contains the marker.
        val url = request?.url.toString()

        return (try {
            // 读取本地文件
            if (
                url.contains("internal_android_compress_read_file")
                && localFile != null
                && KDFileUtils.isFileExists(localFile)
            ) FileInputStream(localFile) else null
        } catch (e: Exception) {
            null
        })?.run {
            try {
                analyticsCollector.sendEvent {
                    it.compressReadLocalFile(localFile)
                }
                WebResourceResponse("application/octet-stream", "UTF8", this)
            } catch (e: Exception) {
                null
            }
        } ?: webPreviewFunction.registerWebOfflineInterceptRequest(request, null)
    }

    fun onPageLoadStart(url: String?) {
        webPreviewFunction.onPageLoadStart(url)
        analyticsCollector.sendEvent {
            it.compressOnPageLoadInject(url)
        }
    }

    fun pageLoadFinished(view: WebView?, url: String?) {
        webPreviewFunction.onPageLoadStart(url)
    }

    /**
     * Delegates to the ArchiveHolder shared with the bridge commands, so it works on the same
     * localFile.
     */
    suspend fun getFileMD5() = archiveHolder.fileMD5()
}
