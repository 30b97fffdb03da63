/*
 * Turns SDK lifecycle callbacks into analytics events: each listener method builds a string map
 * and passes it to sendTrack, which adds client and SDK version fields and forwards it to the
 * configured tracker. Per-document timings gather in an in-memory map keyed by eventId.
 * openFileSuccess, the channel prefetch callbacks, docReadyEvent and useCodePathError fill a
 * KDOpenFileEvent, and docRelease reads it once, removes it and emits the open summary plus two
 * network-request events. Code-package download attempts are totalled across failures in light
 * storage keyed by sha1, and file-data package sizes are stored per file identifier so a later
 * open can report them.
 */
package cn.norvavio.sdklib.analytics

import cn.norvavio.sdklib.basicability.storage.KDLightStorageHelper
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentAttributesFeature
import cn.norvavio.sdklib.compose.download.KDDownloadFileDataPkgTask
import cn.norvavio.sdklib.compose.download.KDDownloadTask
import cn.norvavio.sdklib.compose.download.model.PrefetchCodePackage
import cn.norvavio.sdklib.compose.download.model.PrefetchCodeResponse
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.config.KDConfigManager
import cn.norvavio.sdklib.config.logE
import cn.norvavio.sdklib.config.logI
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.getOfficeType
import cn.norvavio.sdklib.multiservice.KDMultiClient
import java.io.File
import kotlin.math.max

/**
 * The two config timestamps and openFileEvents are per-instance state, while download totals and
 * package sizes go through KDLightStorageHelper objects named by the companion constants.
 */
internal class KDEventDataTracker: KDAnalyticsListener {

    companion object {
        private const val TAG = "KDEventDataTracker"

        /**
         * Event keys handed to the tracker; ioUseTime sends a literal "offlinemode_event" key
         * instead of one of these.
         */
        const val key_sdk_init = "sdk_init"
        const val key_sdk_code_pkg_load = "sdk_code_pkg_load"
        const val key_sdk_code_pkg_download = "sdk_code_pkg_download"
        const val key_sdk_network_request = "sdk_network_request"
        const val key_sdk_code_merge = "sdk_code_merge"
        const val key_sdk_open = "sdk_open"
        const val key_sdk_clip_success = "sdk_clip_success"

        private const val OFFLINE_CODE_TASK_INFO = "offline_code_infotrack_task_info"
        private const val OFFLINE_FILE_DATA_TASK_INFO = "offline_file_datatrack_task_info"

        /**
         * A new helper is built on every call, so clearTaskInfo and the getters each open their
         * own handle on the same storage name.
         */
        private fun offlineCodeKv(): KDLightStorageHelper {
            return KDLightStorageHelper(OFFLINE_CODE_TASK_INFO)
        }

        private fun offlineFileDataKv(): KDLightStorageHelper {
            return KDLightStorageHelper(OFFLINE_FILE_DATA_TASK_INFO)
        }

        /**
         * An empty key drops the event. The client, client_version and sdk_version entries are
         * written into the map passed in, so the caller's map is changed. A missing channel or
         * header gives empty strings. If track is null nothing is sent but the event is still
         * logged. Exceptions from the tracker are caught and logged so they never reach the
         * listener callers.
         */
        private fun sendTrack(key: String, param: HashMap<String, String>) {
            if (key.isEmpty()) {
                return
            }
            val commonHeader = KDClient.instance.channel?.getCommentHeader()
            val client = commonHeader?.clientType ?: ""
            val client_version = commonHeader?.appVersion ?: ""
            var params = param
            params["client"] = client
            params["client_version"] = client_version
            params["sdk_version"] = "3.1.14-rc01-woa-specified-v3-202411191533"
            try {
                KDConfigManager.instance.track?.sendTrack(key, params)

                logI(TAG, "event=$key, params=$params")
            } catch (e: Exception) {
                logE(TAG, e.message ?: "")
            }
        }
    }

    /**
     * -1 marks a timestamp as not yet taken; prefetchCodeConfigStart sets the start and resets the
     * end back to -1.
     */
    private var codePrefetchConfigStartTime = -1L
    private var codePrefetchConfigEndTime = -1L

    override fun sdkInit() {
        sendTrack(key_sdk_init, HashMap())
    }

    /**
     * codepkg_hit is "true" whenever a code path was resolved; codepkg_size is empty when the
     * package or its fsize is null.
     */
    override fun useCodePath(kind: KDFile.Kind, codePath: File?, pkg: PrefetchCodePackage?) {
        sendTrack(key_sdk_code_pkg_load, hashMapOf(
            "codepkg_hit" to (codePath != null).toString(),
            "codepkg_size" to (pkg?.fsize?.toString() ?: ""),
            "file_type" to kind.getOfficeType(),
        ))
    }

    /**
     * Precedence: "m" when isMissTag is true, else "c" when a package was known, else "e" (also
     * when isMissTag is null). The code is only reported by docRelease, and only when offline is
     * not true.
     */
    override fun useCodePathError(kdFile: KDFile, isMissTag: Boolean?, pkg: PrefetchCodePackage?) {
        val openFileEvent = getCurrentOpenFileEvent(kdFile.eventId)
        when {
            isMissTag == true -> {
                openFileEvent.offlineError = "m"
            }
            pkg != null -> {
                openFileEvent.offlineError = "c"
            }
            else -> {
                openFileEvent.offlineError = "e"
            }
        }
    }

    override fun prefetchCodeConfigStart(types: List<KDFile.Kind>?) {
        codePrefetchConfigStartTime = System.currentTimeMillis()
        codePrefetchConfigEndTime = -1
    }

    /**
     * Both config outcomes record a "resources_config" request cost, e.g. start 1000 and end 1350
     * give req_cost "350"; max keeps a negative difference at 0. A failure also emits a download
     * event with reason "config_" plus the message, which becomes "config_null" when e or its
     * message is null.
     */
    override fun downloadCodeTaskStatus(status: KDAnalyticsListener.DownloadStatus, pendingPkg: PrefetchCodeResponse.Data?, progress: Int?, e: Exception?) {
        when(status) {
            KDAnalyticsListener.DownloadStatus.PrefetchConfigSuccess, KDAnalyticsListener.DownloadStatus.PrefetchConfigFailed -> {
                codePrefetchConfigEndTime = System.currentTimeMillis()
                trackNetworkRequest("resources_config", max(codePrefetchConfigEndTime -codePrefetchConfigStartTime, 0L))
            }
            else -> {}
        }
        when(status) {
            KDAnalyticsListener.DownloadStatus.PrefetchConfigFailed -> {
                sendTrack(key_sdk_code_pkg_download, hashMapOf(
                    "result" to "fail",
                    "reason" to "config_${e?.message}",
                ))
            }
            else -> {

            }
        }
    }

    /**
     * Only tasks whose extraObj is PrefetchCodeResponse.Data and that have a sha1 are reported.
     * Cost and count build up over attempts: stored cost 300 and count 1, plus an attempt from
     * 5000 to 5200, report cost "500" and count "2". Stored values that are non-numeric or
     * negative count as 0.
     */
    override fun downloadCodeTaskFinish(task: KDDownloadTask, e: Throwable?) {
        val data = task.extraObj as? PrefetchCodeResponse.Data ?: return
        val sha1 = task.sha1
        if (sha1.isNullOrEmpty()) {
            return
        }

        val downResult = task.result
        // An empty stored start means this is the first attempt since the last clear, so this
        // task's start is used; later retries keep reporting the first attempt's start.
        val startTime = getTaskStartTime(sha1).ifEmpty { task.startTime.toString() }
        val currCost = (getTaskCost(sha1).toLongOrNull()?.takeIf { it >= 0 } ?: 0L) + max(task.downEndTime - task.startTime, 0L)
        val currCount = (getTaskCount(sha1).toLongOrNull()?.takeIf { it >= 0 } ?: 0L) + 1L
        val frontData = data.front_data
        sendTrack(key_sdk_code_pkg_download, hashMapOf(
            "codepkg_size" to (frontData?.fsize?.toString() ?: ""),
            "codepkg_version" to (frontData?.front_ver ?: ""),
            "start_time" to startTime,
            "end_time" to task.downEndTime.toString(),
            "cost" to currCost.toString(),
            "count" to currCount.toString(),
            "result" to if (downResult?.isDownloadSuccess == true) { "suc" } else { "fail" },
            "reason" to if (downResult?.message != null) { "download_" + (downResult.message) } else { "" }
        ))

        // A null result counts as failure, so totals keep building until some attempt succeeds and
        // the stored info is cleared.
        if (downResult?.isDownloadSuccess == true) {
            clearTaskInfo(sha1)
        } else {
            saveTaskInfo(sha1, startTime, currCost.toString(), currCount.toString())
        }
    }

    /**
     * Emits separate request costs for the config call and the data download, then stores the
     * package size for openFileSuccess to read. An empty size, when there is no success data,
     * later reads as pkgReady false.
     */
    override fun downloadFileDataPkgTaskEnd(task: KDDownloadFileDataPkgTask, e: Exception?) {
        val configCost = task.apiTime()
        val dataCost = task.downTime()
        trackNetworkRequest("data_config", configCost)
        trackNetworkRequest("data", dataCost)
        val data = task.successData?.data
        setFileDataPackageSize(task.kdFile, data?.fsize?.toString() ?: "")
    }

    private fun trackNetworkRequest(reqName: String, reqCost: Long) {
        sendTrack(key_sdk_network_request, hashMapOf(
            "req_name" to reqName,
            "req_cost" to reqCost.toString(),
        ))
    }

    /**
     * Callers below use status 0 for a merge error, 1 for success and 2 for not supported; reason
     * is empty except on error.
     */
    private fun trackCodeMerge(officeType: String, status: Int, reason: String = "") {
        sendTrack(key_sdk_code_merge, hashMapOf(
            "office_type" to officeType,
            "status" to status.toString(),
            "reason" to reason,
        ))
    }

    /**
     * Keys carry the sha1 as a suffix; both the "" default and a null result come back as an empty
     * string.
     */
    private fun getTaskStartTime(sa1: String) = offlineCodeKv().getValue("task_start_time_${sa1}", "") ?: ""
    private fun setTaskStartTime(sa1: String, startTime: String) = offlineCodeKv().put("task_start_time_${sa1}", startTime)
    private fun getTaskCost(sa1: String) = offlineCodeKv().getValue("task_cost_time_${sa1}", "") ?: ""
    private fun setTaskCost(sa1: String, cost: String) = offlineCodeKv().put("task_cost_time_${sa1}", cost)
    private fun getTaskCount(sa1: String) = offlineCodeKv().getValue("task_execute_count_${sa1}", "") ?: ""
    private fun setTaskCount(sa1: String, count: String) = offlineCodeKv().put("task_execute_count_${sa1}", count)

    /**
     * Writes all three values together so the next downloadCodeTaskFinish for the same sha1
     * resumes the totals.
     */
    private fun saveTaskInfo(sa1: String, startTime: String, cost: String, count: String) {
        setTaskStartTime(sa1, startTime)
        setTaskCost(sa1, cost)
        setTaskCount(sa1, count)
    }
    /**
     * A file with an empty identifier never touches storage and reads as no package.
     */
    private fun getFileDataPackageSize(kdFile: KDFile) : String {
        val key = kdFile.identifier()
        if (key.isEmpty()) {
            return ""
        }
        return offlineFileDataKv().getValue("task_file_data_size_$key", "") ?: ""
    }
    private fun setFileDataPackageSize(kdFile: KDFile, size: String) {
        val key = kdFile.identifier()
        if (key.isEmpty()) {
            return
        }
        offlineFileDataKv().put("task_file_data_size_$key", size)
    }

    /**
     * Clearing writes empty strings instead of removing keys. The getters treat "" as unset:
     * toLongOrNull gives null, so 0 is used, and the start time falls back to the task's own.
     */
    private fun clearTaskInfo(sa1: String) {
        offlineCodeKv().put("task_start_time_${sa1}", "")
        offlineCodeKv().put("task_cost_time_${sa1}", "")
        offlineCodeKv().put("task_execute_count_${sa1}", "")
    }

    /**
     * size is added only when non-null, so the event has three or four parameters.
     */
    override fun ioUseTime(action: String, times: Long, exist_data: Int, size: Long?) {
        var params = hashMapOf<String, String>(
            "action" to action,
            "times" to times.toString(),
            "exist_data" to exist_data.toString(),
        )
        size?.let {
            params["size"] = size.toString()
        }
        sendTrack("offlinemode_event", params)
    }

    /**
     * Every field stays null until its callback fills it, except status, which starts as "unknown"
     * and is set to "suc" only by docReadyEvent.
     */
    data class KDOpenFileEvent(
        var openTime: Long? = null,
        var loadUrlTime: Long? = null,
        var startRequestEnv: Long? = null,
        var endRequestEnv: Long? = null,
        var startPrefetchEnv: Long? = null,
        var sendPrefetchEnv: Long? = null,
        var endPrefetchEnv: Long? = null,
        var startRequestPreopenOtl: Long? = null,
        var endRequestPreopenOtl: Long? = null,
        var startPrefetchPreopenOtl: Long? = null,
        var sendPrefetchPreopenOtl: Long? = null,
        var endPrefetchPreopenOtl: Long? = null,
        var fileId: String? = null,
        var pkgReady: Boolean? = null,
        var pkgSize: String? = null,
        var offline: Boolean? = null,
        var offlineError: String? = null,
        var status: String? = "unknown",
    )

    /**
     * Entries are created on demand by any per-file callback and removed only in docRelease, so an
     * event that is never released stays in the map.
     */
    private val openFileEvents: HashMap<Long, KDOpenFileEvent> by lazy { hashMapOf<Long, KDOpenFileEvent>() }

    /**
     * getCurrentOpenFileEvent creates an empty entry when none exists, so a release with no
     * earlier callbacks still sends an event. Each duration is the difference of two timestamps
     * with a missing one read as 0; openTime 1000 and loadUrlTime 1200 give time_init "200".
     * pkg_size and pkg_ready use toString, so unset values are sent as "null".
     */
    override fun docRelease(kdFile: KDFile?) {
        kdFile ?: return

        val openFileEvent = getCurrentOpenFileEvent(kdFile.eventId)
        openFileEvents.remove(kdFile.eventId)
        sendTrack(key_sdk_open, hashMapOf(
            "time_init" to ((openFileEvent.loadUrlTime ?: 0L) - (openFileEvent.openTime ?: 0L)).toString(),
            "time_env" to ((openFileEvent.startPrefetchEnv ?: 0L) - (openFileEvent.loadUrlTime ?: 0L)).toString(),
            "env_wait" to ((openFileEvent.sendPrefetchEnv ?: 0L) - (openFileEvent.startPrefetchEnv ?: 0L)).toString(),
            "time_env_cost" to ((openFileEvent.endPrefetchEnv ?: 0L) - (openFileEvent.startPrefetchEnv ?: 0L)).toString(),
            "time_open" to ((openFileEvent.startPrefetchPreopenOtl ?: 0L) - (openFileEvent.loadUrlTime ?: 0L)).toString(),
            "open_wait" to ((openFileEvent.sendPrefetchPreopenOtl ?: 0L) - (openFileEvent.startPrefetchPreopenOtl ?: 0L)).toString(),
            "time_open_cost" to ((openFileEvent.endPrefetchPreopenOtl ?: 0L) - (openFileEvent.startPrefetchPreopenOtl ?: 0L)).toString(),
            "pkg_size" to openFileEvent.pkgSize.toString(),
            "pkg_ready" to openFileEvent.pkgReady.toString(),
            "multi_process" to KDMultiClient.instance.isSupportMultiProcess.toString(),
            "status" to (openFileEvent.status ?: "unknown"),
            "offline" to if (openFileEvent.offline == true) { "y" } else { openFileEvent.offlineError ?: "n" },
            "file_id" to (openFileEvent.fileId ?: ""),
            "office_type" to kdFile.fileKind.getOfficeType(),
        ))

        // Request windows come from the times passed to kdFileChannelStartSendData, and are
        // separate from the wait and cost values in the event above.
        sendTrack(key_sdk_network_request, hashMapOf(
            "req_name" to "env",
            "req_cost" to ((openFileEvent.endRequestEnv ?: 0L) - (openFileEvent.startRequestEnv ?: 0L)).toString(),
        ))

        sendTrack(key_sdk_network_request, hashMapOf(
            "req_name" to "open",
            "req_cost" to ((openFileEvent.endRequestPreopenOtl ?: 0L) - (openFileEvent.startRequestPreopenOtl ?: 0L)).toString(),
        ))

    }

    override fun codeTaskMergeError(officeType: String, error: String) {
        trackCodeMerge(officeType, 0, error)
    }

    override fun codeTaskMergeSuccess(officeType: String) {
        trackCodeMerge(officeType, 1)
    }

    override fun codeTaskNotSupportMerge(officeType: String) {
        trackCodeMerge(officeType, 2)
    }

    /**
     * The file id falls back to cid and then to an empty string.
     */
    override fun onClipSuccess(kdFile: KDFile) {
        val fileId = kdFile.fileId ?: kdFile.cid ?: ""
        sendTrack(key_sdk_clip_success, hashMapOf(
            "fileid" to fileId,
            "filetype" to kdFile.fileKind.getOfficeType(),
            "action" to "chatfile_import",
            "source" to "transfer_web_to_ap",
        ))
    }

    /**
     * Keys containing "get_office_config" count as the env prefetch; all others, null included, go
     * to the preopen fields.
     */
    override fun kdFileChannelStartPrefetch(eventId: Long, prefetchKey: String?) {
        val openFileEvent = getCurrentOpenFileEvent(eventId)
        if (prefetchIsEnv(prefetchKey)) {
            openFileEvent.startPrefetchEnv = System.currentTimeMillis()
        } else {
            openFileEvent.startPrefetchPreopenOtl = System.currentTimeMillis()
        }
    }

    /**
     * Stores the request window measured by the caller, and also the moment sending began, which
     * docRelease subtracts from the prefetch start as the wait time.
     */
    override fun kdFileChannelStartSendData(eventId: Long, prefetchKey: String?, requestStartTime: Long, requestEndTime: Long) {
        val openFileEvent = getCurrentOpenFileEvent(eventId)
        if (prefetchIsEnv(prefetchKey)) {
            openFileEvent.sendPrefetchEnv = System.currentTimeMillis()
            openFileEvent.startRequestEnv = requestStartTime
            openFileEvent.endRequestEnv = requestEndTime
        } else {
            openFileEvent.sendPrefetchPreopenOtl = System.currentTimeMillis()
            openFileEvent.startRequestPreopenOtl = requestStartTime
            openFileEvent.endRequestPreopenOtl = requestEndTime
        }
    }

    override fun kdFileChannelEndSendData(eventId: Long, prefetchKey: String?) {
        val openFileEvent = getCurrentOpenFileEvent(eventId)
        if (prefetchIsEnv(prefetchKey)) {
            openFileEvent.endPrefetchEnv = System.currentTimeMillis()
        } else {
            openFileEvent.endPrefetchPreopenOtl = System.currentTimeMillis()
        }
    }

    /**
     * The file id falls back to cid and then to "newFile". pkgReady and pkgSize are set only when
     * a memory local id exists; otherwise they stay null.
     */
    override fun openFileSuccess(kdFile: KDFile, loadUrl: String, openTime: Long?, isOfflineCode: Boolean) {
        val openFileEvent = getCurrentOpenFileEvent(kdFile.eventId)
        openFileEvent.openTime = openTime
        openFileEvent.loadUrlTime = System.currentTimeMillis()
        openFileEvent.fileId = kdFile.fileId ?: kdFile.cid ?: "newFile"
        openFileEvent.offline = isOfflineCode

        val memAttr = KDDocumentAttributesFeature.instance.getMemoryLocalId(kdFile)
        if (memAttr != null) {
            val pkgSize = getFileDataPackageSize(kdFile)
            openFileEvent.pkgReady = pkgSize.isNotEmpty()
            openFileEvent.pkgSize = pkgSize
        }
    }

    override fun docReadyEvent(
        event: String?,
        initTime: Long,
        requestTime: Long,
        time: Long,
        kdFile: KDFile
    ) {
        // Only this exact event name marks the open as successful; any other event leaves status
        // unchanged.
        if (event == "page.load.onAppReadyFileWebViewLoadEvent") {
            val openFileEvent = getCurrentOpenFileEvent(kdFile.eventId)
            openFileEvent.status = "suc"
        }
    }

    private fun prefetchIsEnv(prefetchKey: String?): Boolean {
        return prefetchKey?.contains("get_office_config") == true
    }

    /**
     * Get-or-create: the non-null assertion holds because a missing entry is inserted just above.
     */
    private fun getCurrentOpenFileEvent(eventId: Long): KDOpenFileEvent {
        if (openFileEvents[eventId] == null) {
            openFileEvents[eventId] = KDOpenFileEvent()
        }
        return openFileEvents[eventId]!!
    }
}
