/*
 * Downloads an app's upgrade package to its per-app upgrade file as soon as the task is
 * constructed. The FileDownloader callbacks are passed on to one KIMDownloadListener. Progress is
 * forwarded as is. Completion is checked against the expected MD5 before success is reported.
 * Errors and a duplicate queued task become onFail with a named error code. The listener is read
 * only when a callback fires, so setListener should be called right after construction, and cancel
 * stops the transfer and discards its data.
 */
package com.velberia.kim.sdk.webapp.nativeh5

import android.text.TextUtils
import com.velberia.kim.api.webapp.interf.KIMDownloadListener
import com.velberia.kim.api.webapp.interf.KIMIDownloadTask
import com.velberia.kim.api.webapp.interf.PackageInfo
import com.velberia.kim.sdk.webapp.api.model.PackageInfoResp
import com.velberia.kim.sdk.webapp.util.OfflineH5StoragePathUtil
import com.velberia.kim.sdk.workbench.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.io.File

internal class KIMUpdatePackageDownloadTask(appId: String, info: PackageInfoResp) : KIMIDownloadTask {
    /**
     * Set in init and kept so that cancel acts on the same FileDownloader task.
     */
    private var mDownloadTask: BaseDownloadTask? = null
    private var mState = 1
    /**
     * Null until setListener is called; callbacks that fire earlier are dropped by the safe calls.
     */
    private var mListener: KIMDownloadListener<PackageInfo>? = null
    private fun canUpdate(appVersion: String?, minVersion: String?): Boolean {
        if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(minVersion)) {
            val minVersionSegments = minVersion!!.split(".")
            val appVersionSegments = appVersion!!.split(".")
            for (i in minVersionSegments.indices) {
                val appSegment = appVersionSegments[i]
                val minSegment = minVersionSegments[i]
                if (appSegment.compareTo(minSegment) < 0) {
                    return false
                }
            }
        }
        return true
    }

    override fun setListener(listener: KIMDownloadListener<PackageInfo>?) {
        mListener = listener
    }

    /**
     * Pauses the transfer, then clears FileDownloader's saved progress and partial file for this
     * id and path, so a later task starts again from zero. No listener method is called here.
     */
    override fun cancel() {
        mState = -1
        mDownloadTask?.pause()
        mDownloadTask?.let {
            FileDownloader.getImpl().clear(it.id, it.targetFilePath)
        }
    }

    /**
     * Runs during construction, so the download is already started before any listener can be
     * attached.
     */
    init {
        val url = info.info?.url
        // Every task for the same appId writes to this one file.
        val path = OfflineH5StoragePathUtil.getUpgradePackageFile(appId).absolutePath
        mDownloadTask = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(object : FileDownloadSampleListener() {
                    override fun completed(task: BaseDownloadTask) {
                        // Throws if the response has no version. It is built before the MD5 check
                        // so that both success branches report the same path and version.
                        val packageInfo = PackageInfo(path, info.info!!.version!!)
                        // A missing or empty md5 skips verification, and the file is accepted
                        // unchecked.
                        if (!info.info.md5.isNullOrEmpty()) {
                            // Exact string comparison: a digest that differs only in letter case
                            // counts as a mismatch and is reported as a failed download.
                            if (info.info.md5 == WMD5Util.getFileMD5(File(path))) {
                                mListener?.onSuss(packageInfo)
                            } else {
                                mListener?.onFail(KIMISdkLinkupService.Error("DownloadPackageFailed", WResourcesUtil.getString(R.string.kim_ui_error_msg_download_package_failed)))
                            }
                        } else {
                            mListener?.onSuss(packageInfo)
                        }
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        mListener?.onFail(KIMISdkLinkupService.Error("DownloadPackageFailed", WResourcesUtil.getString(R.string.kim_ui_error_msg_download_package_failed)))
                    }

                    // FileDownloader calls warn when an identical task is already pending or
                    // running. It is reported under its own error code instead of
                    // DownloadPackageFailed.
                    override fun warn(task: BaseDownloadTask) {
                        mListener?.onFail(KIMISdkLinkupService.Error("hasSameTaskInQueue", WResourcesUtil.getString(R.string.kim_ui_error_msg_has_same_task_in_queue)))
                    }

                    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        mListener?.onProgress(soFarBytes, totalBytes)
                    }
                })
        mDownloadTask?.start()
    }
}
