/*
 * Downloads a preview package chosen by token and reports progress, success or failure to one
 * listener. The flow matches the regular package download: the info request starts in the
 * constructor, then a FileDownloader task runs, then an optional MD5 check. There is no minimum
 * app version check. The file goes to the app's preview package path, and the token string is
 * reported as the package version. cancel() either stops the download before it starts or pauses
 * and clears it.
 */
package com.velberia.kim.sdk.webapp.nativeh5

import com.velberia.kim.api.webapp.interf.KIMDownloadListener
import com.velberia.kim.api.webapp.interf.KIMIDownloadTask
import com.velberia.kim.api.webapp.interf.PackageInfo
import com.velberia.kim.sdk.webapp.api.NativeH5Service
import com.velberia.kim.sdk.webapp.api.model.PreviewPackageInfoResp
import com.velberia.kim.sdk.webapp.util.ErrorHandler
import com.velberia.kim.sdk.webapp.util.OfflineH5StoragePathUtil
import com.velberia.kim.sdk.workbench.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2
import java.io.File

/**
 * desc   : 预览包下载任务
 *
 */
class KIMPreviewPackageDownloadTask(val appId: String, val token: Long) : KIMIDownloadTask {

    /**
     * When this is null, events are dropped; callbacks that fire before setListener are lost.
     */
    private var listener: KIMDownloadListener<PackageInfo>? = null

    /**
     * Starts at 1 and becomes -1 in cancel(); only the info success callback reads it.
     */
    private var state = 1

    /**
     * Stays null until the preview info returns a URL.
     */
    private var downloadTask: BaseDownloadTask?= null

    init {
        // The info request is sent as soon as the task is constructed.
        NativeH5Service.INSTANCE.getPreviewPackageInfo(token).subscribe(object : WResult2.Callback<PreviewPackageInfoResp> {
            override fun onSuccess(result: PreviewPackageInfoResp) {
                // A cancel() made before the info response means the download never starts.
                if (state == -1) {
                    return
                }
                // A missing URL is reported as an info failure, not a download failure.
                if (result.url == null) {
                    listener?.onFail(KIMISdkLinkupService.Error("GetPackageInfoFailed",
                        WResourcesUtil.getString(R.string.kim_ui_error_msg_get_package_info_failed)))
                    return
                }
                result.url?.let { url ->
                    val path = OfflineH5StoragePathUtil.getPreviewPackageFile(appId).absolutePath
                    downloadTask = FileDownloader.getImpl().create(url)
                        .setPath(path)
                        .setListener(object : FileDownloadSampleListener() {

                            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                listener?.onProgress(soFarBytes, totalBytes)
                            }

                            override fun completed(task: BaseDownloadTask) {
                                // The token string takes the place of a version in the reported
                                // PackageInfo.
                                val packageInfo = PackageInfo(path, token.toString())
                                // The MD5 check runs only for a non-empty hash; otherwise the file
                                // is accepted without checking.
                                if (result.md5?.isNotEmpty() == true) {
                                    if (result.md5 == WMD5Util.getFileMD5(File(path))) {
                                        listener?.onSuss(packageInfo)
                                    } else {
                                        listener?.onFail(KIMISdkLinkupService.Error("DownloadPackageFailed",
                                            WResourcesUtil.getString(R.string.kim_ui_error_msg_download_package_failed)))
                                    }
                                } else {
                                    listener?.onSuss(packageInfo)
                                }
                            }

                            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                                listener?.onFail(KIMISdkLinkupService.Error("DownloadPackageFailed",
                                    WResourcesUtil.getString(R.string.kim_ui_error_msg_download_package_failed)))
                            }

                            // A duplicate of a queued download is reported as hasSameTaskInQueue.
                            override fun warn(task: BaseDownloadTask?) {
                                listener?.onFail(KIMISdkLinkupService.Error("hasSameTaskInQueue",
                                    WResourcesUtil.getString(R.string.kim_ui_error_msg_has_same_task_in_queue)))
                            }
                        })
                    downloadTask?.start()
                }
            }

            override fun onFailure(error: WCommonError) {
                // A specific error from ErrorHandler takes priority over the generic
                // GetPackageInfoFailed.
                ErrorHandler.parseCommonError365(error)?.let {
                    listener?.onFail(it)
                    return
                }
                listener?.onFail(KIMISdkLinkupService.Error("GetPackageInfoFailed",
                    WResourcesUtil.getString(R.string.kim_ui_error_msg_get_package_info_failed)))
            }
        })
    }

    /**
     * Pauses the active download and clears the downloader's record for its id and target path.
     */
    override fun cancel() {
        state = -1
        downloadTask?.let {
            it.pause()
            FileDownloader.getImpl().clear(it.id, it.targetFilePath)
        }

    }

    /**
     * Replaces any earlier listener; passing null silences later events.
     */
    override fun setListener(listener: KIMDownloadListener<PackageInfo>?) {
        this.listener = listener
    }
}
