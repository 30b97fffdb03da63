/*
 * Builds an offline home page response for a document, with local data injected into the page as
 * script. registerHelp creates one helper per local id, and constructing a helper immediately
 * launches homeHtmlStreamAsync in kdAppScope. requestHomeResponseWithRemove hands out that
 * Deferred and drops the helper from the map. The async block resolves the offline code directory
 * and reads the kind's home page. It collects the offline switch, SSR cache and time, cached
 * csr.html, database file info and synced package files, then splices them in as assignments on
 * window.__INJECT__.
 */
package cn.norvavio.sdklib.compose.prefetchconfig

import android.webkit.WebResourceResponse
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsInfo
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.documentinfo.KDDocsDbStorageOptFeature
import cn.norvavio.sdklib.compose.download.KDDownloadTester
import cn.norvavio.sdklib.compose.offline.pathconfig.KDKindCodeHomePathFactory
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.constant.isGlobalEnable
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.extension
import cn.norvavio.sdklib.utils.kdAppScope
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONObject

class KDOfflineCodeInjectHelp private constructor(val kdFile: KDFile) {

    /**
     * Construction time; each log line reports elapsed milliseconds from here, so a logged 40
     * means 40 ms since registerHelp built this helper.
     */
    val start = System.currentTimeMillis()

    // Offline home page with the local data injected as a script
    val homeHtmlStreamAsync = kdAppScope.async(Dispatchers.Main.immediate) {
        // When no offline code path is available, the Deferred resolves to null and no file is
        // read.
        val codePath = getCodePath(kdFile.fileKind) ?: return@async null
        // File reads and JSON building run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            logD("KDOfflineCodeInjectHelp", "realStart: ${System.currentTimeMillis() - start}")

            val localId = kdFile.createLocalId() ?: return@withContext null
            val homePage = File(codePath.path, KDKindCodeHomePathFactory().factory(kdFile.fileKind) ?: "")
            // A missing or zero-length home page also yields a null response.
            if (!homePage.exists() || homePage.length() <= 0L) return@withContext null

            // fileInfo may be null; in that case the data and cache assignments set null, and the
            // file info assignment renders as null.
            val fileInfo = KDDocsDbStorageOptFeature.localIdSwapBridgeDocsInfo(localId)
            val originContent = homePage.readText()
            var content: String? = null

            val envSwitch = getEnvSwitch()
            val ssr = getSsr(localId.toString())
            val ssrTime = getSsrTime(localId.toString())
            val fileDocsDataAsync = getFileDocsDataAsync(localId, fileInfo)
            logD("KDOfflineCodeInjectHelp", "fileDocsDataAsync: ${System.currentTimeMillis() - start}")
            val fileDocsCacheCsrAsync = getFileDocsCacheCsrAsync(localId, fileInfo)
            logD("KDOfflineCodeInjectHelp", "fileDocsCacheCsrAsync: ${System.currentTimeMillis() - start}")
            val fileDbInfo = getFileDbInfo(localId, fileInfo)
            logD("KDOfflineCodeInjectHelp", "initfileDbInfo: ${System.currentTimeMillis() - start}")

            // Because getInjectInit comes first, window.__INJECT__ exists before any field is
            // assigned. Only the first marker is replaced.
            if (originContent.contains(INJECT_TAG)) {
                val scriptContent = StringBuilder()
                    .append("<script>")
                    .append(getInjectInit())
                    .append(ssr)
                    .append(envSwitch)
                    .append(ssrTime)
                    .append(fileDocsCacheCsrAsync)
                    .append(fileDbInfo)
                    .append(fileDocsDataAsync).append("</script>")
                    .toString()
                content = originContent.replaceFirst(INJECT_TAG, scriptContent)
            } else {
                // Without the marker, the script is placed right after the first literal "<head>".
                // It also copies each __INJECT__ field onto window under its _LOCAL_INJECT_* name.
                // If the page has no exact "<head>", the content is left unchanged.
                val injectHtmlContent = StringBuilder()
                    .append("<head>")
                    .append("<script>")
                    .append(getInjectInit())
                    .append(ssr)
                    .append(envSwitch)
                    .append(ssrTime)
                    .append(fileDocsCacheCsrAsync)
                    .append(fileDbInfo)
                    .append(fileDocsDataAsync)
                    .append("window._LOCAL_INJECT_DATA_OFFLINESWITCH = window.__INJECT__._LOCAL_INJECT_DATA_OFFLINESWITCH;")
                    .append("window._LOCAL_INJECT_DATA_SSRCONTENT = window.__INJECT__._LOCAL_INJECT_DATA_SSRCONTENT;")
                    .append("window._LOCAL_INJECT_DATA_SSRCONTENT_TIMES = window.__INJECT__._LOCAL_INJECT_DATA_SSRCONTENT_TIMES;")
                    .append("window._LOCAL_INJECT_DATA_FILEINFO = window.__INJECT__._LOCAL_INJECT_DATA_FILEINFO;")
                    .append("window._LOCAL_INJECT_DATA = window.__INJECT__._LOCAL_INJECT_DATA;")
                    .append("window._LOCAL_INJECT_CACHE = window.__INJECT__._LOCAL_INJECT_CACHE;")
                    .append("</script>")
                    .toString()
                content = originContent.replaceFirst("<head>", injectHtmlContent)
            }

            logD("KDOfflineCodeInjectHelp", "initTime: ${System.currentTimeMillis() - start}")

            // The content type is guessed from the file name, so a .html home page gives
            // text/html. toByteArray encodes as UTF-8, which matches the declared charset.
            WebResourceResponse(
                URLConnection.guessContentTypeFromName(homePage.path),
                Charsets.UTF_8.name(),
                ByteArrayInputStream(content.toByteArray()).buffered()
            )
        }
    }

    private fun getEnvSwitch(): String {
        // The value returned by offlineEdit is written into the script as a raw literal.
        return "window.__INJECT__._LOCAL_INJECT_DATA_OFFLINESWITCH = ${kdFile.fileKind.extension().offlineEdit(kdFile.fileKind)};"
    }

    private fun getSsr(localId: String): String {
        return "window.__INJECT__._LOCAL_INJECT_DATA_SSRCONTENT = ${
            KDSsrPrefetchFeature.getInstance().getSsrOnlyCache(localId)
        };"
    }

    private fun getSsrTime(localId: String): String {
        // When no SSR request time is cached, the current time is used.
        return "window.__INJECT__._LOCAL_INJECT_DATA_SSRCONTENT_TIMES = ${KDSsrPrefetchFeature.getInstance().getSsrRequestTime(localId) ?: System.currentTimeMillis().toString()};"
    }

    private fun getFileDbInfo(localId: Long, localIdSwapBridgeDocsInfo: KDBridgeV3DocsInfo?): String {
        // A null info renders through the string template as "_LOCAL_INJECT_DATA_FILEINFO =
        // null;". Otherwise the Gson JSON is embedded as an object literal.
        return "window.__INJECT__._LOCAL_INJECT_DATA_FILEINFO = ${localIdSwapBridgeDocsInfo?.let { KDGsonUtils.toJson(it) }};"
    }

    private fun getFileDocsDataAsync(
        localId: Long,
        localIdSwapBridgeDocsInfo: KDBridgeV3DocsInfo?
    ): String {
        if (localIdSwapBridgeDocsInfo == null) return "window.__INJECT__._LOCAL_INJECT_DATA = null;"

        // Lists the synced package directory under the document path for this local id.
        val contents = KDFileUtils.listFilesInDir(
            KDPathAbility.getDocumentPath(localId.toString()) +
                    File.separator + localIdSwapBridgeDocsInfo.pkgSyncPath
        )
        val contentResultObj = JSONObject()
        // Each regular file under 5 MiB (5,242,880 bytes) becomes a key named after the file
        // without its last extension, so data.json becomes "data". Files sharing a base name
        // overwrite earlier ones. JSONObject escapes the text as JSON strings.
        contents.filter { KDFileUtils.isFile(it) && it.length() < 5 * 1024 * 1024 }.forEach {
            val content = it.readText()
            val fileName = it.name.substringBeforeLast(".")
            contentResultObj.put(fileName, content)
        }
        // If no file qualified, the script sets null rather than an empty object.
        return if (contentResultObj.keys().hasNext()) {
            "window.__INJECT__._LOCAL_INJECT_DATA = $contentResultObj;"
        } else {
            "window.__INJECT__._LOCAL_INJECT_DATA = null;"
        }
    }

    private fun getFileDocsCacheCsrAsync(
        localId: Long,
        localIdSwapBridgeDocsInfo: KDBridgeV3DocsInfo?
    ): String {
        if (localIdSwapBridgeDocsInfo == null) return "window.__INJECT__._LOCAL_INJECT_CACHE = null;"
        val contents = KDFileUtils.listFilesInDir(
            KDPathAbility.getDocumentPath(localId.toString()) +
                    File.separator + localIdSwapBridgeDocsInfo.pkgCachePath
        )
        // Only a csr.html under 5 MiB is read. An empty file is treated the same as a missing one.
        val csr =
            contents.find { it.name == "csr.html" && it.length() < 5 * 1024 * 1024 }?.readText()
        return if (!csr.isNullOrEmpty()) {
            "window.__INJECT__._LOCAL_INJECT_CACHE = ${
                JSONObject().apply {
                    put("csr", csr)
                }
            };"
        } else {
            "window.__INJECT__._LOCAL_INJECT_CACHE = null;"
        }
    }

    private fun getInjectInit(): String {
        return "window.__INJECT__ = {};"
    }

    companion object {

        /**
         * HTML comment marker that a home page can carry to choose where the script is inserted.
         */
        private const val INJECT_TAG = "<!--__INJECT__-->"

        /**
         * Pending helpers, keyed by local id.
         */
        private val helpHashMap by lazy { ConcurrentHashMap<Long, KDOfflineCodeInjectHelp>() }

        fun registerHelp(kdFile: KDFile, localId: Long?) {
            // A null id is ignored. For an id that is already present, the existing helper and its
            // running job are kept.
            if (localId != null && !helpHashMap.containsKey(localId)) {
                helpHashMap.put(localId, KDOfflineCodeInjectHelp(kdFile))
            }
        }

        /**
         * The helper is removed as its Deferred is returned, so a second call for the same id gets
         * null, as does an id that was never registered.
         */
        fun requestHomeResponseWithRemove(localId: Long?): Deferred<WebResourceResponse?>? {
            return localId?.let {
                helpHashMap[it]?.homeHtmlStreamAsync.also {
                    helpHashMap.remove(localId)
                }
            }
        }

        /**
         * A path is returned only when the global switch is on, the missed tag is not set, the
         * kind supports offline V1, and the offline path test is enabled.
         */
        fun getCodePath(kind: KDFile.Kind): File? {
            return if (isGlobalEnable() &&
                !KDOfflineCodePath.isMissedTag() &&
                kind.extension().supportOfflineV1() &&
                KDDownloadTester.isGlobalEnableOfflinePath
            ) {
                KDOfflineCodePath.getOfflineCodePathByVersion(
                    kind,
                    KDOfflineCodePath.getOfflineCodeInfo()?.let {
                        // The version comes from the kind's available package in the offline code
                        // info. It stays null when there is no info or no package.
                        with(KDOfflineCodePath) { it.availablePkg(kind) }?.version
                    }
                )
            } else {
                null
            }
        }
    }

}
