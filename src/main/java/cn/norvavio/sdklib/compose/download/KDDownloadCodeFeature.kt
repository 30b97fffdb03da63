/*
 * Keeps offline code packages for the supported file kinds current: it compares local package
 * versions with a server prefetch response, then downloads, unpacks and records each newer
 * package. sdkInit runs once and starts the first check. downloadCodePackage builds a per-kind map
 * of the installed packages, asks the server through prefetchCodeConfig, filters the reply with
 * pendingDownloadPkgs, and fetches the remaining entries concurrently through KDPatchMergeHandler.
 * The loading flag and job are shared state that stop overlapping runs and let cancel stop the
 * current one. A KDDownloadRetryException restarts the whole run after a delay while retries
 * remain.
 */
package cn.norvavio.sdklib.compose.download

import cn.norvavio.sdklib.analytics.KDAnalyticsListener.DownloadStatus
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.network.api.KDDownloadApi
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.compose.download.model.PrefetchCodePackage
import cn.norvavio.sdklib.compose.download.model.PrefetchCodeResponse
import cn.norvavio.sdklib.compose.download.model.toPackage
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath
import cn.norvavio.sdklib.compose.patchmerge.IKDRequestPatchHandler
import cn.norvavio.sdklib.compose.patchmerge.KDCheckFileDemandByFileSha1
import cn.norvavio.sdklib.compose.patchmerge.KDPatchMergeHandler
import cn.norvavio.sdklib.compose.patchmerge.KDPatchResponse
import cn.norvavio.sdklib.compose.patchmerge.KDPatchSource
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.error.KDDownloadRetryException
import cn.norvavio.sdklib.error.KDException
import cn.norvavio.sdklib.extend.getOfficeType
import cn.norvavio.sdklib.extend.getSdkSupportOfflineKind
import cn.norvavio.sdklib.utils.KDCompressUtils
import cn.norvavio.sdklib.utils.kdAppScope

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object KDDownloadCodeFeature {

    /**
     * With the default of 2, a run can be attempted up to three times in total.
     */
    private const val DEFAULT_RETRY_COUNT = 2
    /**
     * Five seconds (5000 ms) pass between a failed run and its retry.
     */
    private const val RETRY_DELAY_TIME = 1000 * 5L
    /**
     * A package counts as unpacked correctly only if this file exists in its version folder; only
     * its existence is checked.
     */
    private const val DOWNLOAD_CODE_CHECK_FILE_NAME = "preload-file.json" // 解压后用于校验的文件

    /**
     * Set under the object's lock in sdkInit, so later calls return without starting another
     * check.
     */
    private var isInit = false

    /**
     * True from the start of downloadCodePackage until its coroutine finishes; any call made
     * meanwhile returns at once.
     */
    internal var loading = false
    /**
     * Holds the coroutine of the current run so that cancel can stop it; each retry replaces it
     * with a new one.
     */
    private var job: Job? = null

    init {
        KDAccount.registerSingleton(object : KDAccount.AccountListener {
            override fun onAccountChange(account: KDAccountInfo?, isInit: Boolean) {
                // The lambda's isInit parameter shadows the field; when it is false, any running
                // download is cancelled.
                if (!isInit) {
                    cancel()
                }
            }
        })
    }

    @Synchronized
    fun sdkInit() {
        if (isInit) {
            return
        }
        isInit = true

        // Dispatchers.Main.immediate runs the start of the coroutine at once when already on the
        // main thread.
        kdAppScope.launch(Dispatchers.Main.immediate) {
            // 检查本地离线包
            KDOfflineCodePath.checkLocalPackage(null, true)
            KDDownloadFeature.downloadCodePackage()
        }
    }

    /**
     * 错误重试最多两次
     */
    @Synchronized
    fun downloadCodePackage(
        types: List<KDFile.Kind>? = null,
        retryCount: Int = DEFAULT_RETRY_COUNT,
    ) {
        if (loading) {
            return
        }
        loading = true

        analyticsCollector.sendEvent {
            it.downloadCodeTaskStatus(DownloadStatus.Start)
        }

        job = kdAppScope.launch(Dispatchers.Main.immediate) {
            try {
                KDOfflineCodePath.checkLocalPackage()

                // 服务器需要的 type 数据
                val typeList = if (types.isNullOrEmpty()) {
                    getSdkSupportOfflineKind()
                } else {
                    // 过滤无效类型，去重
                    types.filter {
                        it != KDFile.Kind.unknown
                    }.distinctBy {
                        it.getOfficeType()
                    }
                }
                // Each kind maps to its current package, or the latest one as a fallback; a null
                // value sends a null version and build_time to the server.
                val configMap = typeList.associateWith {
                    KDOfflineCodePath.getOfflineCodePkg(it)
                        ?: KDOfflineCodePath.getLastedOfflineCodePkg(it)
                }
                val data = prefetchCodeConfig(types, configMap)
                // A failed prefetch returns null here and becomes a retryable error.
                if (data == null) {
                    throw KDDownloadRetryException("prefetchCodeConfig failed -> retry")
                }

                // 用配置数据检查本地离线包
                KDOfflineCodePath.checkLocalPackage(data)
                val list = data.pendingDownloadPkgs()
                analyticsCollector.sendEvent {
                    it.pendingDownloadPkgs(list)
                }

                // Nothing pending counts as success for the whole task, and no download starts.
                if (list.isNullOrEmpty()) {
                    analyticsCollector.sendEvent {
                        it.downloadCodeTaskStatus(DownloadStatus.TaskSuccess)
                    }
                } else {
                    download(
                        list = list,
                        configMaps = configMap
                    )
                }
                loading = false
            } catch (e: Exception) {
                // Only retry errors with retries left are retried; any other exception, or an
                // exhausted count, is reported as TaskFailed.
                if (e is KDDownloadRetryException && retryCount > 0) {
                    delay(RETRY_DELAY_TIME)
                    // The flag is cleared before the nested call, otherwise its loading guard
                    // would return and the retry would never start.
                    loading = false
                    downloadCodePackage(types, retryCount - 1)
                } else {
                    analyticsCollector.sendEvent {
                        it.downloadCodeTaskStatus(DownloadStatus.TaskFailed, e = e)
                    }
                    loading = false
                }
            }
        }
    }

    /**
     * Stops the running job and every task in KDDownloadManager, and clears loading so that a
     * later call can start again.
     */
    fun cancel() {
        job?.cancel()
        loading = false
        KDDownloadManager.cancelAll()
        analyticsCollector.sendEvent {
            it.downloadCodeTaskStatus(DownloadStatus.Cancel)
        }
    }

    /**
     * Returns null for a missing or empty list. It keeps entries that have both a download URL and
     * a version, and drops those already installed. For example, an entry with sha "AB12" is
     * dropped if an available local package of the same office type has checksum "ab12", because
     * the comparison ignores case. An entry with an empty sha is always kept.
     */
    internal fun PrefetchCodeResponse.pendingDownloadPkgs(): List<PrefetchCodeResponse.Data>? {
        val array = data ?: return null
        if (array.isEmpty()) return null
        val info = KDOfflineCodePath.getOfflineCodeInfo()
        return array
            .filter {
                !it.front_data?.download_url.isNullOrEmpty() && !it.front_data?.front_ver.isNullOrEmpty()
            }
            // 过滤已经下载过且可用的文件
            .filter {
                val sha = it.sha
                val checkLastedPkg = if (sha.isNullOrEmpty()) {
                    false
                } else {
                    info?.any { pkg ->
                        pkg.office_type == it.office_type
                                && pkg.checksums_sha1.equals(sha, true)
                                && pkg.isAvailable()
                    } == true
                }
                !checkLastedPkg
            }
    }

    /**
     * Skips entries whose taskId is already running and downloads the rest in parallel.
     * coroutineScope waits for all of them. If any returns false, the whole run is retried.
     */
    private suspend fun download(
        list: List<PrefetchCodeResponse.Data>,
        configMaps: Map<KDFile.Kind, PrefetchCodePackage?>?
    ) = coroutineScope {
        // 过滤正在下载的任务
        val downloadPkgs = list.filterNot {
            KDDownloadManager.getRunningTask().any { task ->
                task.taskId == it.taskId
            }
        }
        analyticsCollector.sendEvent {
            it.startDownloadCodeTasks(downloadPkgs)
        }

        val downloadTasks = downloadPkgs.map {
            async {
                download(it, configMaps?.get(it.fileKind))
            }
        }

        // 失败重试
        val result = downloadTasks
            .filter { !it.await() }
        if (result.isNotEmpty()) {
            throw KDDownloadRetryException("download fail -> retry")
        }
    }

    private suspend fun download(
        data: PrefetchCodeResponse.Data,
        lastedConfig: PrefetchCodePackage?
    ): Boolean {
        val handler = KDPatchMergeHandler()
        // The patch goes from the version of lastedConfig (the source) to the server's front_ver
        // (the target); a path that cannot be resolved becomes an empty string.
        val source = KDPatchSource(
            sourceFilePath = KDOfflineCodePath.getOfflineCodeZipPathByVersion(
                data.fileKind,
                lastedConfig?.version
            )?.path ?: "",
            targetFilePath = KDOfflineCodePath.getOfflineCodeZipPathByVersion(
                data.fileKind,
                data.front_data?.front_ver
            )?.path ?: "",
            sourceUrl = lastedConfig?.download_url,
            targetUrl = data.front_data?.download_url ?: "",
            taskId = data.taskId,
            checkFileDemand = KDCheckFileDemandByFileSha1(
                sha1 = data.sha ?: ""
            ),
            requestPatchHandler = object : IKDRequestPatchHandler {
                // The URLs passed in are ignored; the patch comes from the server entry's
                // patchData, or null if there is none.
                override suspend fun requestPatch(
                    sourceUrl: String?,
                    targetUrl: String?
                ): KDPatchResponse? {
                    return data.patchData?.let {
                        KDPatchResponse(
                            patchUrl = it.downloadUrl,
                            patchHash = it.hash
                        )
                    }
                }
            },
            officeType = data.office_type
        )
        // The handler returns the zip for the target version; a missing file is reported as
        // DownloadFailed and returns false.
        val zipFile = handler.handler(source)
        if (KDFileUtils.isFileExists(zipFile)) {
            val result = unzipTaskFile(
                data = data,
                zipFile = zipFile
            )

            // 保存数据
            if (result) {
                // The package record is saved only after a successful unpack, so a half-installed
                // version is never recorded.
                KDOfflineCodePath.saveOfflineCodePackage(data.toPackage())
                analyticsCollector.sendEvent {
                    it.downloadCodeTaskStatus(DownloadStatus.UnzipSuccess, data)
                }
                analyticsCollector.sendEvent {
                    it.downloadCodeTaskStatus(DownloadStatus.TaskSuccess, data)
                }
            } else {
                // Removes the zip that failed to unpack; the false result then makes the
                // list-level download throw a retry error.
                KDFileUtils.delete(zipFile)
                analyticsCollector.sendEvent {
                    it.downloadCodeTaskStatus(DownloadStatus.UnzipFailed, data)
                }
            }
            return result
        } else {
            analyticsCollector.sendEvent {
                it.downloadCodeTaskStatus(
                    DownloadStatus.DownloadFailed,
                    data,
                    e = KDException("isFileExists=false")
                )
            }
            return false
        }
    }

    private suspend fun unzipTaskFile(
        data: PrefetchCodeResponse.Data?,
        zipFile: File?
    ): Boolean {
        return try {
            // Null data returns false from inside the try block.
            data ?: return false

            // 下载文件不存在
            if (!KDFileUtils.isFileExists(zipFile)) return false

            // 解压到新的文件夹
            val targetFolder = KDOfflineCodePath.getOfflineCodePathByVersion(
                data.fileKind,
                data.front_data?.front_ver
            )
            val result = KDCompressUtils.unzipPackage(
                file = zipFile,
                desFolder = targetFolder
            )
            // If the check file is missing, the exception it throws is caught below, so this
            // returns false even when unzipping succeeded.
            checkPkgFileInvalid(targetFolder)
            result
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 解压后检查离线包文件是否合法
     */
    private fun checkPkgFileInvalid(pkgFolder: File?) {
        val file = File(pkgFolder, DOWNLOAD_CODE_CHECK_FILE_NAME)
        if (!KDFileUtils.isFileExists(file)) {
            throw KDDownloadRetryException("preload-file.json 文件检查错误")
        }
    }

    /**
     * types is used only for the start event; the request carries one parameter per configMap
     * entry, and a null map sends a null list.
     */
    internal suspend fun prefetchCodeConfig(
        types: List<KDFile.Kind>?,
        configMap: Map<KDFile.Kind, PrefetchCodePackage?>?
    ): PrefetchCodeResponse? {
            analyticsCollector.sendEvent {
                it.prefetchCodeConfigStart(types)
            }
        val list = configMap?.map { (kind, config) ->
            KDDownloadApi.PrefetchCodeParam(
                office_type = kind.getOfficeType(),
                front_ver = config?.version,
                build_time = config?.build_time,
            )
        }
        // Any API exception is reported as PrefetchConfigFailed and turned into null, which the
        // caller treats as a retryable failure.
        return try {
            val data = KDDownloadApi.prefetchCodeConfig(list)
            analyticsCollector.sendEvent {
                it.downloadCodeTaskStatus(DownloadStatus.PrefetchConfigSuccess)
            }
            data
        } catch (e: Exception) {
            analyticsCollector.sendEvent {
                it.downloadCodeTaskStatus(DownloadStatus.PrefetchConfigFailed, e = e)
            }
            null
        }
    }
}
