/*
 * Runs one background job per file: it asks the server whether the file's offline data package
 * should be fetched, downloads it, unpacks it into the file's offline folder, and writes the
 * package paths and checksum onto the document. doWork drives the sequence in order: the gate
 * check, prefetchFileRes for the server response, a KDDownloadTask download and wait,
 * unzipTaskFile for extraction, then updateDocumentInfo. The offline-edit and lock check runs
 * again after the server reply and again before extraction, so a file that changes state mid-run
 * is left untouched. Timestamps taken at each stage feed the duration getters read by analytics
 * events.
 */
package cn.norvavio.sdklib.compose.download

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.dbstorage.extensions.updateDocumentInfo
import cn.norvavio.sdklib.basicability.network.api.KDDownloadApi
import cn.norvavio.sdklib.basicability.queue.KDCoroutineWorkTask
import cn.norvavio.sdklib.basicability.storage.isLock
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.download.model.FileDataPackageInfo
import cn.norvavio.sdklib.compose.download.model.PrefetchFileDataResponse
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineFileDataPath
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflinePathConfig
import cn.norvavio.sdklib.compose.prefetchconfig.KDSsrPrefetchFeature
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.attributesSuspend
import cn.norvavio.sdklib.utils.KDCompressUtils
import cn.norvavio.sdklib.utils.KDDebugLog
import cn.norvavio.sdklib.utils.kdAppScope
import org.json.JSONException

import java.io.File
import java.io.IOException

open class KDDownloadFileDataPkgTask(val kdFile: KDFile) : KDCoroutineWorkTask(kdAppScope) {
    /**
     * onTaskStart fires before any check, then onTaskNotExec, onTaskFinish or onTaskError follows;
     * onTaskFinish also fires when nothing was downloaded or extraction failed.
     */
    interface OnDownloadTaskExecListener {
        fun onTaskStart()
        fun onTaskNotExec()
        fun onTaskFinish()
        fun onTaskError()
    }

    override val id: String
        get() = kdFile.identifier()

    var taskExec: OnDownloadTaskExecListener? = null
    /**
     * Set only after a successful extraction; it stays null when nothing was fetched, extraction
     * failed or an exception was thrown.
     */
    var successData: PrefetchFileDataResponse? = null

    /**
     * A value of -1 means the stage was never reached; gap turns an unreached end time into a
     * duration of 0.
     */
    private var taskStartTime = -1L
    private var prefetchConfigEndTime = -1L
    private var downEndTime = -1L
    private var unzipEndTime = -1L
    private var taskEndTime = -1L

    override suspend fun doWork() {
        taskExec?.onTaskStart()
        try {
            if (!taskCanExec()) {
                taskExec?.onTaskNotExec()
                return
            }
            taskStartTime = System.currentTimeMillis()
            // Null when the request failed, when the response does not allow a download, or when
            // the file became offline-edited or locked while the request ran.
            val data = prefetchFileRes(kdFile)?.takeIf {
                it.canDownload() && canLoad(kdFile)
            }

            // Having nothing to download counts as a normal finish, so only taskEndTime is
            // recorded and onTaskFinish still fires.
            if (data == null) {
                taskEndTime = System.currentTimeMillis()
            } else {
                KDSsrPrefetchFeature.instance.refreshPrefetch(kdFile)
                val filePath = KDOfflineFileDataPath.getOfflineFileDataDownloadPath(kdFile)
                // 下载离线数据包
                val downloadTask = KDDownloadTask(
                    scope = kdAppScope,
                    taskId = data.sha ?: "",
                    url = data.data?.url,
                    downloadFolder = filePath,
                    sha1 = data.sha,
                    extraObj = kdFile,
                    fileLength = data.data?.fsize,
                )
                downloadTask.download()
                analyticsCollector.sendEvent { it.startDownloadDataPackage(downloadTask) }
                // Suspends until the download completes and returns the archive location, which is
                // deleted only after a successful extraction.
                val zipFileTarget = downloadTask.wait()
                downEndTime = System.currentTimeMillis()
                // On failure the archive is kept, document info is not updated, successData stays
                // null, and the task still reports finish rather than error.
                if (!unzipTaskFile(downloadTask, data.data)) {
                    analyticsCollector.sendEvent { it.unzipDataPackageFailed(downloadTask) }
                    unzipEndTime = System.currentTimeMillis()
                    taskEndTime = System.currentTimeMillis()
                } else {
                    // 解压后删除zip文件
                    KDFileUtils.delete(zipFileTarget)
                    logD(
                        "KDDownloadFileDataFeature",
                        "unzipResult : ${kdFile.createLocalId()}" + "  " + kdFile + "  " + zipFileTarget
                    )
                    // unzipTaskFile has already returned false when package_info is null, so this
                    // block runs on every successful extraction.
                    data.data?.package_info?.apply {
                        kdFile.updateDocumentInfo(
                            pkgDataPath = data_path,
                            pkgSyncPath = sync_path,
                            pkgCachePath = cache_path,
                            pkgVersion = pkg_version,
                            pkgSyncServer = sync_server,
                            pkgUpgradeServer = upgrade_server,
                            pkgExtends = pkg_extends,
                            checkSum = data.sha,
                        )
                    }
                    successData = data
                    analyticsCollector.sendEvent { it.saveUnzipDataPackageResult(downloadTask) }
                    unzipEndTime = System.currentTimeMillis()
                    taskEndTime = System.currentTimeMillis()
                }
            }

            taskExec?.onTaskFinish()
            analyticsCollector.sendEvent { it.downloadFileDataPkgTaskEnd(this@KDDownloadFileDataPkgTask) }
        } catch (ic: Exception) {
            analyticsCollector.sendEvent { it.downloadFileDataPkgTaskEnd(this@KDDownloadFileDataPkgTask, ic) }
            taskEndTime = System.currentTimeMillis()
            taskExec?.onTaskError()
        }
    }

    /**
     * The default gate matches canLoad; subclasses may widen or narrow when the task runs at all.
     */
    protected open suspend fun taskCanExec(): Boolean {
        return canLoad(kdFile)
    }

    private suspend fun canLoad(kdFile: KDFile): Boolean {
        // Missing attributes count as not being in offline edit.
        val offlineEdit = kdFile.attributesSuspend()?.isOfflineEdit == true
        val lockEdit = kdFile.isLock()
        return !offlineEdit && !lockEdit
    }

    private suspend fun unzipTaskFile(
        downloadTask: KDDownloadTask,
        data: PrefetchFileDataResponse.Data?
    ): Boolean {
        // doWork passes the file as extraObj; a different object type makes extraction fail
        // instead of throwing.
        val kdFile = downloadTask.extraObj as? KDFile ?: return false
        val packageInfo = data?.package_info ?: return false
        if (!KDFileUtils.isFileExists(downloadTask.file)) return false

        // Checked again because the download may take long enough for the file to be locked or
        // switched to offline edit.
        if (!canLoad(kdFile)) {
            return false
        }

        // A null flag counts as false. When true, the target folder is cleared before
        // extraction.
        val cleanPackageFile = data.package_file_clean == true
        val offlineFileDataPath = KDOfflinePathConfig.getOfflineFileDataPath(kdFile)
        val offlineDataPath = packageInfo.data_path
        val offlineSyncPath = packageInfo.sync_path
        val offlineCachePath = packageInfo.cache_path

        val baseDir = File(offlineFileDataPath.toString())
        // Every non-empty server path must resolve inside the base folder, so a value such as
        // "../other" rejects the whole package before any folder is created.
        for (subPath in listOf(offlineDataPath, offlineSyncPath, offlineCachePath)) {
            if (!subPath.isNullOrEmpty() && !isWithinDir(baseDir, File(baseDir, subPath))) {
                return false
            }
        }

        if (!offlineDataPath.isNullOrEmpty()) {
            KDFileUtils.createOrExistsDir(File(offlineFileDataPath, offlineDataPath))
        }
        if (!offlineSyncPath.isNullOrEmpty()) {
            KDFileUtils.createOrExistsDir(File(offlineFileDataPath, offlineSyncPath))
        }
        if (!offlineCachePath.isNullOrEmpty()) {
            KDFileUtils.createOrExistsDir(File(offlineFileDataPath, offlineCachePath))
        }

        // With data_path "data" the archive goes into base/data; with a null or empty data_path it
        // goes straight into the base folder.
        val targetFilePath = if (!offlineDataPath.isNullOrEmpty()) {
            File(offlineFileDataPath, offlineDataPath)
        } else {
            offlineFileDataPath
        }
        return KDCompressUtils.unzipPackage(
            file = downloadTask.file,
            desFolder = targetFilePath,
            deleteDes = cleanPackageFile
        )
    }

    @Throws(IOException::class, JSONException::class)
    protected open suspend fun prefetchFileRes(kdFile: KDFile): PrefetchFileDataResponse? {
        val sid = KDAccount.instance.wpsSid
        val swapKDFile = KDDocumentAttributesFeature.instance.swapKDFile(kdFile)
        // The cid is preferred; fileId is used when cid is null or empty.
        val fileId = swapKDFile.cid.let { cid ->
            if (cid.isNullOrEmpty()) {
                swapKDFile.fileId
            } else {
                cid
            }
        }
        // Null when no offline code package is found for this file kind, and the request is then
        // made without a version.
        val codePkgVersion = KDOfflineCodePath.getOfflineCodePkg(kdFile.fileKind)?.version
        val attributes = kdFile.attributesSuspend()
        val sha = attributes?.checkSum
        // The previously stored package info is sent as JSON so the server can compare; it is null
        // when the file has none.
        val fileDataPackageInfo = attributes?.pkgInfo?.let {
            KDGsonUtils.toJson(
                FileDataPackageInfo(
                    pkg_version = it.pkgVersion,
                    data_path = it.pkgDataPath,
                    sync_path = it.pkgSyncPath,
                    cache_path = it.pkgCachePath,
                    pkg_extends = it.pkgExtends,
                    sync_server = it.pkgSyncServer,
                    upgrade_server = it.pkgUpgradeServer,
                )
            )
        }

        // API errors are logged and turned into null, which doWork treats as nothing to download;
        // prefetchConfigEndTime is still recorded.
        val data = try {
            KDDownloadApi.prefetchFileRes(sid, fileId, codePkgVersion, sha, fileDataPackageInfo)
        } catch (error: Exception) {
            KDDebugLog.d(error)
            null
        }
        prefetchConfigEndTime = System.currentTimeMillis()

        return data
    }

    /**
     * 获取api 请求耗时
     */
    fun apiTime(): Long {
        // Example: a start at 1000 and a response at 1500 give 500 ms.
        return gap(prefetchConfigEndTime, taskStartTime)
    }

    /**
     * 获取下载 请求耗时
     */
    fun downTime(): Long {
        // Measured from the server response, so it also includes the prefetch refresh and download
        // setup.
        return gap(downEndTime, prefetchConfigEndTime)
    }

    /**
     * 获取解压 请求耗时
     */
    fun unzipTime(): Long {
        // Stays 0 when the task ended before extraction, since unzipEndTime is then never set.
        return gap(unzipEndTime, downEndTime)
    }

    /**
     * 获取任务 请求耗时
     */
    fun taskTime(): Long {
        // Covers the whole run, including the no-download and failed-extraction outcomes.
        return gap(taskEndTime, taskStartTime)
    }

    /**
     * Canonical paths resolve ".." and symbolic links; the trailing separator stops a sibling such
     * as "/a/bc" from matching the base "/a/b".
     */
    private fun isWithinDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    private fun gap(endTime: Long, startTime: Long): Long {
        // Only the end time is checked, so an unreached stage yields 0 rather than a negative
        // value.
        return if (endTime > 0L) endTime - startTime else 0L
    }

    /**
     * Returns the raw value, -1 while the task has not ended.
     */
    fun taskEndTime(): Long {
        return taskEndTime
    }
}
