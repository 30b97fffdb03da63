/*
 * Implements KDAnalyticsListener by turning each SDK callback into a debug log line, and for three
 * flows it also keeps timestamps and prints a multi-line timing summary. The code-package flow
 * records stage end times in downloadCodeTaskStatus and summarises them in logCodePkgEvent. The
 * data-package flow takes its start time from downloadDataPackage and adds up per-task times in
 * logFileDataDownloadEvent. The open-document flow is stamped by openFileSuccess and
 * onPageLoadFinish and reported by logOpenFileEvent. Every summary, including the decompression
 * messages, is built in the single shared msg buffer, which is cleared before each use.
 */
package cn.norvavio.sdklib.analytics

import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.analytics.KDAnalyticsListener.DownloadStatus
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.commonutils.util.KDConvertUtils
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.compose.download.KDDownloadFileDataPkgTask
import cn.norvavio.sdklib.compose.download.KDDownloadTask
import cn.norvavio.sdklib.compose.download.model.PrefetchCodePackage
import cn.norvavio.sdklib.compose.download.model.PrefetchCodeResponse.Data
import cn.norvavio.sdklib.compose.download.model.PrefetchFileDataResponse
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflineCodePath
import cn.norvavio.sdklib.compose.offline.pathconfig.KDOfflinePathConfig
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchConfigFeature
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFile.Kind
import cn.norvavio.sdklib.data.KDFileResponse
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.utils.KDDebugLog
import cn.norvavio.sdklib.utils.kdAppScope
import cn.norvavio.sdklib.utils.safeAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 监听器，打印数据
 */
class KDEventLogger(val tag: String = "KDEventLogger") : KDAnalyticsListener {

    /**
     * Shared text buffer for every multi-line summary. Each builder clears it, appends its lines
     * and logs it, so its contents are only meaningful until the next summary starts.
     */
    private val msg = StringBuilder()
    /**
     * Code-package timestamps in epoch milliseconds. -1 means "not reached yet", and
     * logCodePkgEvent treats any value that is not above 0 as a missing stage.
     */
    private var codeTaskStartTime = -1L
    private var codePrefetchConfigEndTime = -1L
    private var codeDownEndTime = -1L
    private var codeUnzipEndTime = -1L
    private var codeTaskEndTime = -1L
    /**
     * Baseline for the parallel total in logFileDataDownloadEvent. It is set by
     * downloadDataPackage and overwritten by every later call to it.
     */
    private var fileTaskStartTime = -1L

    /**
     * sdk初始化完成
     */
    override fun sdkInit() {
        KDDebugLog.d(tag, "sdkInit", true)
        // The storage queries run in a coroutine on kdAppScope, so the callback returns without
        // waiting for them.
        kdAppScope.launch {
            safeAction {
                // Negative sizes are clamped to 0 before being formatted, so the log never shows a
                // negative size.
                val usedSpaceSize = KDFacade.storageFunction().getUsedSpaceSize().coerceAtLeast(0L)
                val cacheSize = KDFacade.storageFunction().getCacheSpaceSize().coerceAtLeast(0L)
                // Clearing first keeps text from an earlier summary out of this one.
                msg.clear().let {
                    it.append("SDK使用空间统计").appendLine()
                    it.append("使用的空间大小=${KDConvertUtils.byte2FitMemorySize(usedSpaceSize)}").appendLine()
                    it.append("可以清除的缓存大小=${KDConvertUtils.byte2FitMemorySize(cacheSize)}").appendLine()
                    KDDebugLog.d(tag, "$msg", true)
                }
            }
        }
    }

    /**
     * 获取前端资源包配置
     */
    override fun prefetchCodeConfigStart(types: List<Kind>?) {
        KDDebugLog.d(tag, "prefetchCodeConfig, types=$types", true)
    }

    /**
     * 可使用资源包详情
     */
    override fun checkLocalPackage(deleteInvalidFile: Boolean, allCodeInfo: List<PrefetchCodePackage>?) {
        KDDebugLog.d(tag, "checkLocalPackage, deleteInvalidFile=$deleteInvalidFile, allCodeInfo=$allCodeInfo", true)
    }

    /**
     * 待下载的资源包详情
     */
    override fun pendingDownloadPkgs(pendingPkgs: List<Data>?) {
        KDDebugLog.d(tag, "pendingDownloadPkgs, pendingPkgs=$pendingPkgs", true)
    }

    /**
     * 开始下载前端资源包
     */
    override fun startDownloadCodeTasks(downloadPkgs: List<Data>) {
        KDDebugLog.d(tag, "startDownloadCodeTasks, downloadPkgs=$downloadPkgs", true)
    }

    /**
     * The merge callbacks receive officeType but do not include it in the message, and they pass
     * false as the last logger argument where the other callbacks pass true.
     */
    override fun codeTaskMergeSuccess(officeType: String) {
        KDDebugLog.d(tag, "codeTaskMergeSuccess", false)
    }

    override fun codeTaskMergeError(officeType: String, error: String) {
        KDDebugLog.d(tag, "codeTaskMergeError: error = $error", false)
    }

    override fun codeTaskNotSupportMerge(officeType: String) {
        KDDebugLog.d(tag, "codeTaskNotSupportMerge: task not support", false)
    }

    override fun downloadCodeTaskStatus(
        status: DownloadStatus,
        pendingPkg: Data?,
        progress: Int?,
        e: Exception?
    ) {
        // The first when only chooses the log format. Loading logs just the front version and
        // progress so that frequent progress updates stay short; every other status prints the
        // whole package and the exception.
        when (status) {
            DownloadStatus.Loading -> KDDebugLog.d(
                tag,
                "DownloadCode Task[Progress], front_ver=${pendingPkg?.front_data?.front_ver}, progress=$progress",
                true
            )

            else -> KDDebugLog.d(tag, "DownloadCode Task[$status], pendingPkg=$pendingPkg, e=$e", true)
        }
        // The second when keeps the timing state. Loading and any status not listed fall through
        // to the empty else branch.
        when (status) {
            // Start stamps the task start and resets every stage end to -1, so stamps left over
            // from an earlier task cannot leak into this task's durations.
            DownloadStatus.Start -> {
                codeTaskStartTime = System.currentTimeMillis()
                codePrefetchConfigEndTime = -1
                codeDownEndTime = -1
                codeUnzipEndTime = -1
                codeTaskEndTime = -1
            }

            // Cancel logs without stamping an end time. Stages that were never reached keep -1 and
            // report 0, and taskTime is 0 because codeTaskEndTime is still -1.
            DownloadStatus.Cancel -> logCodePkgEvent(status, pendingPkg, e)

            DownloadStatus.PrefetchConfigSuccess -> codePrefetchConfigEndTime =
                System.currentTimeMillis()

            DownloadStatus.DownloadSuccess -> codeDownEndTime = System.currentTimeMillis()
            DownloadStatus.UnzipSuccess -> codeUnzipEndTime = System.currentTimeMillis()
            // The end is stamped before logging so that taskTime covers this final moment.
            DownloadStatus.TaskSuccess -> {
                codeTaskEndTime = System.currentTimeMillis()
                logCodePkgEvent(status, pendingPkg, e)
            }

            // Each failure status stamps the end of its own stage before logging, so the stage
            // that failed still reports how long it ran.
            DownloadStatus.PrefetchConfigFailed -> {
                codePrefetchConfigEndTime = System.currentTimeMillis()
                logCodePkgEvent(status, pendingPkg, e)
            }

            DownloadStatus.DownloadFailed -> {
                codeDownEndTime = System.currentTimeMillis()
                logCodePkgEvent(status, pendingPkg, e)
            }

            DownloadStatus.UnzipFailed -> {
                codeUnzipEndTime = System.currentTimeMillis()
                logCodePkgEvent(status, pendingPkg, e)
            }

            DownloadStatus.TaskFailed -> {
                codeTaskEndTime = System.currentTimeMillis()
                logCodePkgEvent(status, pendingPkg, e)
            }

            else -> {}
        }
    }

    /**
     * Only codePath is logged; kind and pkg are left out of the message.
     */
    override fun useCodePath(kind: Kind, codePath: File?, pkg: PrefetchCodePackage?) {
        KDDebugLog.d(tag, "useCodePath, codePath=$codePath", true)
    }

    /**
     * 创建了数据包下载任务
     */
    override fun downloadDataPackage(files: List<KDFile>) {
        // Start of the data-package batch, later compared with the latest task end to get the
        // wall-clock total.
        fileTaskStartTime = System.currentTimeMillis()
        KDDebugLog.d(tag, "downloadDataPackage, files=$files", true)
    }

    /**
     * 取消了数据包下载任务
     */
    override fun cancelDataPackageAllTask() {
        KDDebugLog.d(tag, "cancelDataPackageAllTask, ", true)
    }

    /**
     * 开始提前接口
     */
    override fun startPrefetchFileConfig(kdFile: KDFile) {
        KDDebugLog.d(tag, "startPrefetchFileConfig, $kdFile", true)
    }

    /**
     * 提前接口完成
     */
    override fun endPrefetchFileConfig(latestRes: PrefetchFileDataResponse) {
        KDDebugLog.d(tag, "endPrefetchFileConfig, $latestRes", true)
    }

    /**
     * 开始下载数据包
     */
    override fun startDownloadDataPackage(task: KDDownloadTask) {
        KDDebugLog.d(tag, "startDownloadDataPackage, ${task.extraObj}", true)
    }

    /**
     * 开始解压数据资源包
     */
    override fun startUnzipDownloadDataPackage(task: KDDownloadTask) {
        KDDebugLog.d(tag, "startUnzipDownloadDataPackage, ${task.extraObj}", true)
    }

    override fun saveUnzipDataPackageResult(task: KDDownloadTask) {
        KDDebugLog.d(tag, "saveUnzipDataPackageResult, ${task.extraObj}", true)
    }

    override fun downloadFileDataPkgTaskEnd(task: KDDownloadFileDataPkgTask, e: Exception?) {
        // The same label is logged whether or not e is null; e is passed to the logger as a
        // separate argument.
        KDDebugLog.d(tag, "downloadFileDataPkgTaskFailed, ${task.kdFile}", e, true)
    }

    /**
     * 数据包解压失败
     */
    override fun unzipDataPackageFailed(task: KDDownloadTask) {
        KDDebugLog.d(tag, "unzipDataPackageFailed, ${task.extraObj}", true)
    }


    /**
     * 表示数据整体下载结束
     */
    override fun fileDataTaskFinish(taskHolder: List<KDDownloadFileDataPkgTask>) {
        // Finish and cancel produce the same summary from the same task list.
        logFileDataDownloadEvent(taskHolder)
    }

    /**
     * 表示取消
     */
    override fun fileDataTaskCancel(taskHolder: List<KDDownloadFileDataPkgTask>) {
        logFileDataDownloadEvent(taskHolder)
    }

    /**
     * 读取文件类型的预加载配置
     */
    override fun loadFilePrefetchConfig(kdFile: KDFile) {
        KDDebugLog.d(tag, "loadFilePrefetchConfig, $kdFile", true)
    }

    /**
     * 开始预取数据
     */
    override fun kdFileChannelStartPrefetch(eventId: Long, prefetchKey: String?) {
        KDDebugLog.d(tag, "kdFileChannelStartPrefetch, key=$prefetchKey", true)
    }

    /**
     * 开始发送数据
     */
    override fun kdFileChannelStartSendData(
        eventId: Long,
        prefetchKey: String?,
        requestStartTime: Long,
        requestEndTime: Long
    ) {
        // requestTime is the difference of the two arguments, e.g. start 1000 and end 1200 log
        // requestTime=200.
        KDDebugLog.d(
            tag,
            "kdFileChannelSendData, key=$prefetchKey, requestTime=${requestEndTime - requestStartTime}",
            true
        )
    }

    override fun kdFileChannelEndSendData(eventId: Long, prefetchKey: String?) {
        KDDebugLog.d(tag, "kdFileChannelEndSendData, key=$prefetchKey", true)
    }

    /**
     * 释放文件
     */
    override fun docRelease(kdFile: KDFile?) {
        KDDebugLog.d(tag, "docRelease, kdFile=$kdFile", true)
    }

    /**
     * openFile时失败
     */
    override fun openFileUrlError(kdFile: KDFile) {
        KDDebugLog.d(tag, "openFileUrlError, kdFile=$kdFile", true)
    }

    /**
     * openFile时成功
     */
    override fun openFileSuccess(kdFile: KDFile, loadUrl: String, openTime: Long?, isOfflineCode: Boolean) {
        // Resets the open-document timing. The start is the moment of this callback, not the
        // openTime argument. onPageLoadFinish later sets the finish time.
        openFileStartTime = System.currentTimeMillis()
        openFilePageFinishTime = -1
        // useTime is now minus openTime; when openTime is null, 0 is subtracted, so the raw
        // current time is printed.
        KDDebugLog.d(tag, "openFileSuccess, kdFile=$kdFile, url=$loadUrl  openTime = $openTime useTime = ${System.currentTimeMillis() - (openTime ?: 0L)}", true)
    }

    override fun fileInitV3(kdFile: KDFile) {
        KDDebugLog.d(tag, "fileInitV3, kdFile=$kdFile", true)
    }
    override fun docReadyEvent(event: String?, initTime: Long, requestTime: Long, time: Long, kdFile: KDFile) {
        // kdFile is received but not included in this message.
        KDDebugLog.d(tag, "docReadyEvent, event = $event, initTime = $initTime, requestTime = $requestTime time = $time", true)
    }

    /**
     * Open-document timestamps, -1 until openFileSuccess and onPageLoadFinish set them;
     * logOpenFileEvent reads both.
     */
    internal var openFileStartTime = -1L
    internal var openFilePageFinishTime = -1L

    /**
     * 页面加载完成
     */
    override fun onPageLoadFinish(kdFile: KDFile, url: String?) {
        // The finish time is stamped here, before the summary coroutine is launched, so it records
        // when the callback happened rather than when the coroutine runs.
        openFilePageFinishTime = System.currentTimeMillis()
        logOpenFileEvent(kdFile, url)
    }

    /**
     * Each stage is measured from the end of the previous stage. Example: start 1000, config end
     * 1300, download end 2300, unzip end 2800, task end 2900 give config 300, download 1000, unzip
     * 500 and task 1900. A stage whose end is not above 0 reports 0.
     */
    private fun logCodePkgEvent(status: DownloadStatus, pendingPkg: Data?, e: Exception?) {
        val frontVer = pendingPkg?.front_data?.front_ver
        val sha = pendingPkg?.sha
        val taskStartTime = codeTaskStartTime
        val prefetchConfigTime = (codePrefetchConfigEndTime - taskStartTime).takeIf { codePrefetchConfigEndTime > 0 } ?: 0
        val downTime = (codeDownEndTime - codePrefetchConfigEndTime).takeIf { codeDownEndTime > 0 } ?: 0
        val unzipTime = (codeUnzipEndTime - codeDownEndTime).takeIf { codeUnzipEndTime > 0 } ?: 0
        val taskTime = (codeTaskEndTime - taskStartTime).takeIf { codeTaskEndTime > 0 } ?: 0

        // Exception message plus full stack trace, or "无" when there is no exception.
        val errInfo = e?.let { "${it.message}, ${it.stackTraceToString()}" } ?: "无"
        //获取本地资源包
        val offlineCodePkg = KDOfflineCodePath.getOfflineCodePkg(KDFile.Kind.otl)
        val version = offlineCodePkg?.version
        val targetFile = KDOfflineCodePath.getOfflineCodeDir(KDFile.Kind.otl)
        msg.clear().let {
            it.append("资源包下载统计：").appendLine()
            it.append("任务状态：${status}, 错误信息：$errInfo").appendLine()
            it.append("前端版本号：${frontVer}, sha：$sha").appendLine()
            it.append("配置接口耗时：$prefetchConfigTime").appendLine()
            it.append("下载耗时：$downTime").appendLine()
            it.append("解压耗时：$unzipTime").appendLine()
            it.append("任务总体耗时：$taskTime").appendLine()
            it.append("本地可用资源包：版本=$version, 路径=${targetFile}").appendLine()
            KDDebugLog.d(tag, "$msg", true)
        }
    }

    /**
     * Builds one summary for a whole batch of data-package tasks, called from both
     * fileDataTaskFinish and fileDataTaskCancel.
     */
    private fun logFileDataDownloadEvent(taskHolder: List<KDDownloadFileDataPkgTask>) {
        val files = taskHolder.joinToString {
            it.kdFile.fileName + "-" + it.kdFile.fileId
        }
        // size and total hold the same count; total is a Long so it can divide the Long sums.
        val size = taskHolder.size
        val total = taskHolder.size.toLong()
        var apiTime = 0L
        var downTime = 0L
        var unzipTime = 0L
        var taskTime = 0L
        var maxTaskEndTime = 0L
        // Sums each task's stage times and tracks the latest task end. Example: with batch start
        // 1000, two tasks ending at 1800 and 2500 with taskTime 700 and 1400 give an average of
        // 1050 and a parallel total of 1500.
        taskHolder.forEach {
            apiTime += it.apiTime()
            downTime += it.downTime()
            unzipTime += it.unzipTime()
            taskTime += it.taskTime()
            maxTaskEndTime = maxTaskEndTime.coerceAtLeast(it.taskEndTime())
        }
        // When no task reports an end above 0, the parallel total is 0 instead of a value computed
        // from an empty maximum.
        val taskAllTime = (maxTaskEndTime - fileTaskStartTime).takeIf { maxTaskEndTime > 0 } ?: 0L

        msg.clear().let {
            it.append("数据包下载统计：").appendLine()
            it.append("下载总数量：$size").appendLine()
            it.append("文件列表：$files").appendLine()
            // With an empty list, total is 0 and the sums, still 0, are printed as they are, which
            // avoids dividing by zero.
            it.append("配置接口平均耗时：${if (total > 0) apiTime / total else apiTime}").appendLine()
            it.append("下载平均耗时：${if (total > 0) downTime / total else downTime}").appendLine()
            it.append("解压平均耗时：${if (total > 0) unzipTime / total else unzipTime}").appendLine()
            it.append("任务平均耗时：${if (total > 0) taskTime / total else taskTime}").appendLine()
            it.append("任务并行总耗时：${taskAllTime}").appendLine()
            KDDebugLog.d(tag, "$msg", true)
        }
    }

    private fun logOpenFileEvent(kdFile: KDFile, url: String?) {
        // Main.immediate runs the block at once if already on the main thread; otherwise it is
        // posted there. The timestamps are read when the block runs.
        kdAppScope.launch(Dispatchers.Main.immediate) {
            val file = KDOfflinePathConfig.getOfflineCodeDir(kdFile.fileKind)
            val dataFile = KDOfflinePathConfig.getOfflineFileDataPath(kdFile)
            val dataFileSize = KDFileUtils.getSize(dataFile)
            val fileId = kdFile.fileId
            val localId = kdFile.createLocalId()?.toString()
            // The page-finish time minus the openFileSuccess time, e.g. 6200 - 5000 = 1200 ms.
            val openFileTime = openFilePageFinishTime-openFileStartTime

            msg.clear().let {
                it.append("打开文档统计：").appendLine()
                it.append("文件：$kdFile").appendLine()
                it.append("url：$url").appendLine()
                it.append("本地资源包：$file").appendLine()
                it.append("本地数据包：路径=$dataFile, 大小=$dataFileSize").appendLine()

                // Config timings are added only when both fileId and localId are non-empty,
                // because both request keys are built from them.
                if (!fileId.isNullOrEmpty() && !localId.isNullOrEmpty()) {
                    val ssrParam = KDPrefetchConfigFeature.KDPrefetchConfigRequest.SsrConfigRequest(kdFile.fileId, localId)
                    val openFileParam = KDPrefetchConfigFeature.KDPrefetchConfigRequest.JsonPreopen(kdFile.fileId, localId)

                    // The two request types are reported under the labels get_office_config and
                    // open_file respectively.
                    val ssrTime = KDPrefetchConfigFeature.getInstance().getConfigDataTime(ssrParam)
                    val openFileTim = KDPrefetchConfigFeature.getInstance().getConfigDataTime(openFileParam)

                    it.append("配置耗时：get_office_config=${ssrTime}, open_file=${openFileTim}").appendLine()
                }

                it.append("openFile -> onPageFinish耗时：$openFileTime").appendLine()
                KDDebugLog.d(tag, "$msg", true)
            }
        }
    }

    /**
     * Each compress callback writes a short summary under decompressTag on the main dispatcher,
     * using the same shared msg buffer as the other summaries.
     */
    override fun compressInitLocalFile(localFile: File?, webUrl: KDWebUrl) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 sdk 初始化文件信息：").appendLine()
                it.append("文件：$localFile").appendLine()
                it.append("url：${webUrl.url}").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs the file path for a local-file read during decompression.
     */
    override fun compressReadLocalFile(localFile: File?) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩拦截Web读取本地文件：$localFile").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs the KDFileResponse result for a URL load during decompression.
     */
    override fun compressLoadUrl(res: KDFileResponse) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 sdk 加载url result=$res").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs the page URL at which the decompression inject method runs.
     */
    override fun compressOnPageLoadInject(url: String?) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩注入方法：$url").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs the path of a single file being opened during decompression.
     */
    override fun compressOpenLocalFile(filePath: File) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 web->sdk->wps 打开单个文件：openLocalFile=$filePath").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs the source file and the target path info when saving all files during decompression.
     */
    override fun compressSaveAllFile(filePath: File, targetPath: String?) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 web->sdk->wps 保存所有文件：saveAllFile filePath=$filePath, pathInfo=$targetPath").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs that the file selector is being opened; this callback has no arguments to include.
     */
    override fun compressOpenFileSelect() {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 web->sdk->wps 打开文件选择器：openFileSelect").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs whatever the file selector returned, which may be null.
     */
    override fun compressOpenFileSelectResult(result: Any?) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 web->sdk->wps 文件选择器返回结果：openFileSelect result=$result").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs the files string passed to file.write.compress.
     */
    override fun compressWriteFile(files: String) {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 web->sdk 写入文件：file.write.compress, files=$files").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    /**
     * Logs a read of the entry list; the message uses the file.write.compress label.
     */
    override fun compressReadEntries() {
        kdAppScope.launch(Dispatchers.Main.immediate) {
            msg.clear().let {
                it.append("解压缩 web->sdk 读取文件列表：file.write.compress").appendLine()
                KDDebugLog.d(decompressTag, "$msg", true)
            }
        }
    }

    companion object {
        /**
         * Separate tag so that decompression messages can be filtered apart from those logged
         * under tag.
         */
        private const val decompressTag = "KD_Decompress"
    }
}
