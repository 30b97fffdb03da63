/*
 * Defines callback hooks for reporting timing and outcome events about opening files and about
 * prefetching, downloading, unzipping and merging data and code packages. Most methods have an
 * empty default body, so an implementer overrides only the events it wants to record. docRelease
 * and the three kdFileChannel methods have no body, so every implementing class must provide them.
 * The nested DownloadStatus supplies the stage and outcome values for code task status reports.
 * The interface holds no state of its own.
 */
package cn.norvavio.sdklib.analytics

import androidx.annotation.IntRange
import cn.norvavio.sdklib.compose.download.KDDownloadFileDataPkgTask
import cn.norvavio.sdklib.compose.download.KDDownloadTask
import cn.norvavio.sdklib.compose.download.model.PrefetchCodePackage
import cn.norvavio.sdklib.compose.download.model.PrefetchCodeResponse
import cn.norvavio.sdklib.compose.download.model.PrefetchFileDataResponse
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileResponse
import cn.norvavio.sdklib.data.KDWebUrl
import java.io.File

interface KDAnalyticsListener {

    /**
     * size defaults to null, so an IO timing with no byte count can leave it out; exist_data is
     * passed through as a plain Int.
     */
    fun ioUseTime(action: String, times: Long, exist_data: Int, size: Long? = null) {}

    fun sdkInit() {}
    fun loadFilePrefetchConfig(kdFile: KDFile) {}
    /**
     * Both codePath and pkg are nullable, so an implementation must handle a kind that is reported
     * without a resolved path or package.
     */
    fun useCodePath(kind: KDFile.Kind, codePath: File?, pkg: PrefetchCodePackage?) {}
    /**
     * isMissTag is a nullable Boolean, so it can be true, false or absent; pkg defaults to null.
     */
    fun useCodePathError(kdFile: KDFile, isMissTag: Boolean?, pkg: PrefetchCodePackage? = null) {}
    /**
     *   app端下载网页包任务初始化完成，到查询配置接口请求返回
     */
    fun startPrefetchFileConfig(kdFile: KDFile) {}
    fun endPrefetchFileConfig(latestRes: PrefetchFileDataResponse) {}
    /**
     * 打开文档开始
     * @param kdFile
     * @param loadUrl 加载的url
     * @param openTime 打开文档时间
     * @param isOfflineCode 是否使用离线包代码
     */
    fun openFileSuccess(kdFile: KDFile, loadUrl: String, openTime: Long?, isOfflineCode: Boolean) {}

    /**
     * 打开文档失败
     */
    fun openFileUrlError(kdFile: KDFile) {}
    fun onPageLoadFinish(kdFile: KDFile, url: String?) {}
    fun onClipSuccess(kdFile: KDFile) {}

    fun downloadDataPackage(files: List<KDFile>) {}
    fun saveUnzipDataPackageResult(task: KDDownloadTask) {}
    fun startDownloadDataPackage(task: KDDownloadTask) {}
    fun startUnzipDownloadDataPackage(task: KDDownloadTask) {}
    fun unzipDataPackageFailed(task: KDDownloadTask) {}
    fun cancelDataPackageAllTask() {}

    fun fileDataTaskFinish(taskHolder: List<KDDownloadFileDataPkgTask>) {}
    /**
     * e defaults to null, so a task that ends without error can be reported with the task argument
     * alone.
     */
    fun downloadFileDataPkgTaskEnd(task: KDDownloadFileDataPkgTask, e: Exception? = null) {}
    fun fileDataTaskCancel(taskHolder: List<KDDownloadFileDataPkgTask>) {}

    /**
     * initTime, requestTime and time are separate Long values, and any durations between them are
     * left to the implementation.
     */
    fun docReadyEvent(event: String?, initTime: Long, requestTime: Long, time: Long, kdFile: KDFile) {}
    /**
     * This hook has no default body, so every implementer must handle it, including the case where
     * kdFile is null.
     */
    fun docRelease(kdFile: KDFile?)


    /**
     * The kdFileChannel hooks all take an eventId and a prefetchKey, so an implementation can
     * match a start event with its later send and end events.
     */
    fun kdFileChannelStartPrefetch(eventId: Long, prefetchKey: String?)

    /**
     * The request start and end times are passed raw; for example, 1500 and 1620 would give a
     * request time of 120.
     */
    fun kdFileChannelStartSendData(eventId: Long, prefetchKey: String?, requestStartTime: Long, requestEndTime: Long)

    fun kdFileChannelEndSendData(eventId: Long, prefetchKey: String?)

    /**
     * 请求加载 zip 包完毕：doc stub 的 openFile 流程，"网络请求app.zip" 开始到结束
     */
    fun compressLoadUrl(res: KDFileResponse) {}

    /**
     *  初始化双击打开逻辑，开始
     */
    fun compressOpenFileSelect() {}
    /**
     * 初始化双击打开逻辑，结束
     * @param result 双击打开结果：{ fd }/true
     */
    fun compressOpenFileSelectResult(result: Any?) {}

    /**
     * 初始化双击打开逻辑，"IO open file" 开始
     */
    fun compressOpenLocalFile(filePath: File) {}
    /**
     *初始化双击打开逻辑，"IO readEntries" 开始
     */
    fun compressReadEntries() {}


    /**
     * 本地初始化文件 ，"IO open file" 开始
     */
    fun compressReadLocalFile(localFile: File?) {}
    /**
     * 本地初始化文件 ，"IO read" 开始
     */
    fun compressInitLocalFile(localFile: File?, webUrl: KDWebUrl) {}

    /**
     * 保存 IO 压缩包，"IO save all files" 开始
     */
    fun compressSaveAllFile(filePath: File, targetPath: String?) {}

    /**
     * 保存 IO 压缩包，"IO write" 开始
     */
    fun compressWriteFile(files: String) {}

    /**
     * zip parse 结束
     */
    fun compressOnPageLoadInject(url: String?) {}

    fun fileInitV3(kdFile: KDFile) {}



    /**
     * 网页代码任务初始化完成，到查询配置接口请求返回
     */
    fun prefetchCodeConfigStart(types: List<KDFile.Kind>?) {}
    /**
     * 准备下载的代码包信息前置检测
     */
    fun pendingDownloadPkgs(pendingPkgs: List<PrefetchCodeResponse.Data>?) {}
    /**
     * 校验本地代码包合法性
     */
    fun checkLocalPackage(deleteInvalidFile: Boolean, allCodeInfo: List<PrefetchCodePackage>?) {}
    /**
     * 准备下载任务列表
     */
    fun startDownloadCodeTasks(downloadPkgs: List<PrefetchCodeResponse.Data>) {}
    /**
     * 下载任务完成
     */
    fun downloadCodeTaskFinish(task: KDDownloadTask, e: Throwable? = null) {}
    /**
     * 代码任务状态回调
     */
    fun downloadCodeTaskStatus(status: DownloadStatus, pendingPkg: PrefetchCodeResponse.Data? = null, @IntRange(0, 100) progress: Int? = null, e: Exception? = null) {}

    /**
     * officeType is a String rather than a KDFile.Kind, so merge events carry whatever type name
     * the caller passes.
     */
    fun codeTaskMergeSuccess(officeType: String) {}

    fun codeTaskMergeError(officeType: String, error: String) {}

    fun codeTaskNotSupportMerge(officeType: String) {}

    /**
     * PrefetchConfig, Download, Unzip and Task each have a Success value and a Failed value.
     * Start, Loading and Cancel carry no outcome.
     */
    enum class DownloadStatus {
        Start, Loading, Cancel, PrefetchConfigSuccess, DownloadSuccess, UnzipSuccess, TaskSuccess,
        PrefetchConfigFailed, DownloadFailed, UnzipFailed, TaskFailed
    }
}
