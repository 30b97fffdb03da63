/*
 * Dialog fragment that shows the progress of one download task, looked up by task ID in the
 * current user's browser database. showDownloadState observes that record and turns each status
 * string into a progress, done or dismiss call on the parent dialog. While the task is pending,
 * the observer records its file path so that cancelDownload can abort the task and clear its
 * FileDownloader data. openFile copies the finished file into the Downloads "xiezuo" folder and
 * may show a toast. The Builder holds the dialog's settings and is put into the arguments, so a
 * re-created dialog keeps them.
 */
package com.norvavio.woa.sdk.browser.ui

import android.os.Bundle
import android.os.Environment
import com.liulishuo.filedownloader.FileDownloader
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.DownloadingDialogFragment
import com.norvavio.woa.sdk.browser.R
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.download.DownloadManager
import java.io.File
import java.io.Serializable

private const val KEY_BUILDER = "builder"

class JSSDKDownloadDialog(var builder: Builder = Builder()) : DownloadingDialogFragment() {
    /**
     * Empty until the first "pending" update arrives, and read only by cancelDownload.
     */
    private var mPath: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog re-created after a rotation or a process restore takes its builder back from
        // the arguments.
        (arguments?.getSerializable(KEY_BUILDER) as? Builder)?.let { builder = it }
    }

    /**
     * 点击取消下载事件，中止下载
     */
    override fun cancelDownload() {
        // Without a task ID there is nothing to abort, so cancelling does nothing.
        builder.taskID?.let {
            DownloadManager.abortTask(it)
            // The path falls back to empty when no pending update has set it yet.
            FileDownloader.getImpl().clear(it,mPath ?: "")
        }
    }

    /**
     * 将文件复制到 Download／xiezuo 目录，并按需提示保存位置
     */
    override fun openFile(path: String) {
        activity?.let {
            // A finishing activity gets no copy and no toast.
            if (!it.isFinishing) {
                // Gives the same target path as DownloadUtil.copyToDownloadDir, so both place the
                // file in one folder.
                val filePath = getXZParentDir() + File.separator + WFileUtil.getFileName(path)
                if (WFileUtil.exist(filePath)) {
                    // 文件已存在，直接提示保存位置
                    if (!builder.isShowDownloadedToast()) return@let
                    WToastUtil.show(WResourcesUtil.getString(R.string.browser_already_save).format(filePath))
                } else {
                    val sourceFile = File(path)
                    // 把文件复制到新目录
                    if (WFileUtil.copyOrMoveFile(sourceFile, File(filePath), false)) {
                        // 复制成功，则提示保存位置
                        if (!builder.isShowDownloadedToast()) return@let
                        WToastUtil.show(WResourcesUtil.getString(R.string.browser_already_save).format(filePath))
                    } else {
                        WLog.log("DownloadingDialog copy file fail!!!")
                    }
                }
            }
        }

    }


    private fun getXZParentDir(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + "xiezuo"
    }

    override fun showDownloadState() {
        val id = builder.taskID
        if (id == null) {
            WLog.log("Downloading fail  taskID ==null ||  path = null")
            showDownloaded("", false)
            return
        }

        // Each user has a separate database, so the lookup uses the current user's ID.
        val livedate = BrowserDatabase.getInstance(
            WBrowser.operationCallback.currentUserId()
        ).downloadDao().findAppDownloadLiveDataByTaskId(id)

        // Tied to the view lifecycle, so updates stop once the dialog's view is destroyed.
        livedate?.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Any status other than these four is ignored, and the dialog keeps its last state.
            when (it.downloadStatus) {
                "success" -> {
                    val path = it.filePath
                    // A "success" whose path is empty or whose file is gone is still passed to
                    // showDownloaded, but marked as not existing.
                    val file = if (!path.isNullOrEmpty()) WFileUtil.exist(path) else false
                    showDownloaded(path, file)
                }
                "cancel" -> {
                    dismissAllowingStateLoss()
                }
                "pending" -> {
                    mPath = it.filePath
                    // For example, 250 of 1000 bytes shows 25. The result is capped at 100 in case
                    // the written bytes exceed the size, and an unknown or zero size shows 0.
                    if (it.writtenBytes == 0L) {
                        showDownloading(0)
                    } else {
                        if (it.fileSize > 0) {
                            showDownloading(
                                (it.writtenBytes.toFloat() / it.fileSize.toFloat() * 100)
                                    .toInt().coerceAtMost(100)
                            )
                        } else {
                            showDownloading(0)
                        }
                    }
                }
                "fail" -> {
                    showDownloaded("", false)
                }
            }
        }
    }

    /**
     * Serializable so that create() can store it in the fragment's arguments.
     */
    class Builder : Serializable {
        /**
         * 任务id
         */
        var taskID: Int? = null

        /**
         * 下载完成后是否显示保存过的提示
         */
        private var showDownloadedToast: Boolean = true

        fun setDownloadTaskID(taskID: Int?): Builder {
            this.taskID = taskID
            return this
        }

        fun isShowDownloadedToast(): Boolean {
            return showDownloadedToast
        }

        fun setShowDownloadedToast(showDownloadedToast: Boolean): Builder {
            this.showDownloadedToast = showDownloadedToast
            return this
        }

        /**
         * Same as setShowDownloadedToast, but returns nothing, so it cannot be chained.
         */
        fun setShowDownloadedToastFlag(showDownloadedToast: Boolean) {
            this.showDownloadedToast = showDownloadedToast
        }

        /**
         * Build the dialog through this method. A dialog made straight from the constructor has no
         * arguments, so after re-creation it falls back to a default Builder with no task ID.
         */
        fun create(): DownloadingDialogFragment {
            return JSSDKDownloadDialog(this).apply {
                arguments = Bundle().apply { putSerializable(KEY_BUILDER, this@Builder) }
            }
        }
    }
}
