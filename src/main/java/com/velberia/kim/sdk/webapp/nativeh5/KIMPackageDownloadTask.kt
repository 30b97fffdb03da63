/*
 * Downloads an offline H5 package for an app and reports progress, success or failure to one
 * listener. The constructor asks NativeH5Service for the package info straight away. On success it
 * checks the minimum app version and the URL, then starts a FileDownloader task that writes to the
 * app's package file. When the download completes, the file's MD5 is checked if the server sent
 * one. cancel() sets a flag that stops a download that has not started yet, and it pauses and
 * clears a download that is already running.
 */
package com.velberia.kim.sdk.webapp.nativeh5

import android.text.TextUtils
import com.velberia.kim.api.webapp.interf.KIMDownloadListener
import com.velberia.kim.api.webapp.interf.KIMIDownloadTask
import com.velberia.kim.api.webapp.interf.PackageInfo
import com.velberia.kim.sdk.webapp.api.NativeH5Service
import com.velberia.kim.sdk.webapp.api.model.PackageInfoResp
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
import com.norvavio.woa.sdk.net.WResult
import java.io.File

/**
 * appId picks the local package file, version is sent with the info request, and appVersion is
 * checked against the server's minAppVersion; a null appVersion skips that check.
 */
class KIMPackageDownloadTask(val appId: String, val version: String?, val appVersion: String? = null) : KIMIDownloadTask {

    /**
     * When this is null, events are dropped; a listener set after a callback has already fired
     * does not get that callback.
     */
    private var listener: KIMDownloadListener<PackageInfo>? = null

    /**
     * Starts at 1 and becomes -1 in cancel(); only the package-info success callback reads it.
     */
    private var state = 1

    /**
     * Stays null until package info arrives with a URL, so cancel() before that point only sets
     * the flag.
     */
    private var downloadTask: BaseDownloadTask?= null

    init {
        // The request is sent at construction time, so every result goes through whatever listener
        // is set when the response arrives.
        NativeH5Service.INSTANCE.getPackageInfo(appId, version).subscribe(object : WResult.Callback<PackageInfoResp> {
            override fun onSuccess(result: PackageInfoResp) {
                // A cancel() that arrives before the info response means no download is created.
                if (state == -1) {
                    return
                }
                // When the app version is below the package's minimum, this fails with the same
                // error used for a failed download.
                if (!canDownload(appVersion, result.info?.minAppVersion)) {
                    listener?.onFail(KIMISdkLinkupService.Error("DownloadPackageFailed",
                        WResourcesUtil.getString(R.string.kim_ui_error_msg_download_package_failed)))
                    return
                }
                if (result.info?.url == null) {
                    listener?.onFail(KIMISdkLinkupService.Error("DownloadPackageFailed",
                        WResourcesUtil.getString(R.string.kim_ui_error_msg_download_package_failed)))
                    return
                }
                result.info?.url?.let { url ->
                    val path = OfflineH5StoragePathUtil.getPackageFile(this@KIMPackageDownloadTask.appId).absolutePath
                    downloadTask = FileDownloader.getImpl().create(url)
                        .setPath(path)
                        .setListener(object : FileDownloadSampleListener() {

                            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                listener?.onProgress(soFarBytes, totalBytes)
                            }

                            override fun completed(task: BaseDownloadTask) {
                                val packageInfo = PackageInfo(path, result.info!!.version!!)
                                // The MD5 check runs only for a non-empty hash; a null or empty
                                // md5 accepts the file without checking it.
                                if (result.info!!.md5?.isNotEmpty() == true) {
                                    if (result.info!!.md5 == WMD5Util.getFileMD5(File(path))) {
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

                            // The downloader reports a duplicate of a task already queued through
                            // warn, which is passed on as hasSameTaskInQueue.
                            override fun warn(task: BaseDownloadTask?) {
                                listener?.onFail(KIMISdkLinkupService.Error("hasSameTaskInQueue",
                                    WResourcesUtil.getString(R.string.kim_ui_error_msg_has_same_task_in_queue)))
                            }
                        })
                    downloadTask?.start()
                }
            }

            override fun onFailure(error: WCommonError) {
                // A specific error from ErrorHandler takes priority; otherwise a generic
                // GetPackageInfoFailed is reported.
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
     * Pauses the running download and clears the downloader's record for its id and target path.
     */
    override fun cancel() {
        state = -1
        downloadTask?.let {
            it.pause()
            FileDownloader.getImpl().clear(it.id, it.targetFilePath)
        }

    }

    /**
     * Compares dot-separated versions one segment at a time, over minVersion's segments only.
     * Numeric pairs compare as numbers and other pairs as strings. The first unequal segment
     * decides the result. For example, app "2.10" against min "2.9" gives 10 > 9, so true. App "3"
     * against min "3.0.1" pads the missing segments with "0", and 0 < 1 gives false.
     */
    private fun canDownload(appVersion : String?, minVersion : String?) : Boolean {
        if (TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(minVersion)) {
            // 缺少版本号时不做限制
            return true
        }
        val minVersionArray = minVersion!!.split(".")
        val appVersionArray = appVersion!!.split(".")
        // Extra app segments are ignored, so "1.2.3" passes a minimum of "1.2".
        for (i in minVersionArray.indices) {
            // 缺少的段按 0 处理，数字段按数值比较
            val appPart = appVersionArray.getOrElse(i) { "0" }
            val minPart = minVersionArray[i]
            val appNumber = appPart.toIntOrNull()
            val minNumber = minPart.toIntOrNull()
            val compare = if (appNumber != null && minNumber != null) {
                appNumber.compareTo(minNumber)
            } else {
                appPart.compareTo(minPart)
            }
            if (compare != 0) {
                return compare > 0
            }
        }
        return true
    }

    /**
     * Replaces any earlier listener; passing null silences later events.
     */
    override fun setListener(listener: KIMDownloadListener<PackageInfo>?) {
        this.listener = listener
    }
}
