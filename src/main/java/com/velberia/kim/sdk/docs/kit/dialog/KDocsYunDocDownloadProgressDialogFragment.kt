/*
 * Shows a download-progress dialog for one file, identified by its download URL and file name, and
 * drives it from a download-state observable. The companion entry point either creates the dialog
 * with the URL and name as arguments or re-shows a dialog already registered under TAG. Once the
 * dialog is shown, showDownloadState follows state updates for the view's lifetime: it updates the
 * progress, or dismisses the dialog when the download completes or fails. A flag set by that
 * observer decides in onDismiss whether clearDownload runs for the same URL and name on the
 * disk-IO thread.
 */
package com.velberia.kim.sdk.docs.kit.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.DownloadingDialogFragment

/**
 * 下载进度弹窗
 *
 */
class KDocsYunDocDownloadProgressDialogFragment : DownloadingDialogFragment() {

    companion object{

        private const val PARAM_DOWNLOAD_URL = "downloadUrl"

        private const val PARAM_FILE_NAME = "fileName"

        private const val TAG = "KDocsYunDocDownloadProgressDialogFragment"

        /**
         * A null manager makes this a no-op, and any exception during lookup or showing is logged
         * and swallowed rather than thrown to the caller.
         */
        fun showYunDocDownloadProgressDialog(fragmentManager: FragmentManager?, downloadUrl: String, fileName: String) {
            if (fragmentManager == null) {
                return
            }
            try {
                val dialogFragment = fragmentManager.findFragmentByTag(TAG)
                val dialog = dialogFragment as? DialogFragment

                val bundle = Bundle()
                bundle.putString(PARAM_DOWNLOAD_URL, downloadUrl)
                bundle.putString(PARAM_FILE_NAME, fileName)
                // The bundle is attached only on the creation path, so re-showing an existing
                // dialog keeps the URL and name it was first created with.
                if (dialog == null) {
                    val yunDocDownloadProgressDialogFragment = KDocsYunDocDownloadProgressDialogFragment()
                    yunDocDownloadProgressDialogFragment.arguments = bundle
                    yunDocDownloadProgressDialogFragment.show(fragmentManager, TAG)

                } else {
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.show(dialog)
                    // The state-loss variant lets the transaction commit even after the host has
                    // saved its instance state.
                    fragmentTransaction.commitAllowingStateLoss()
                }

            } catch (e: Exception) {
                WLog.log(TAG, "showYunDocDownloadProgressDialog fail:" + e.message)
            }
        }

    }

    /**
     * Read from the fragment arguments under the same key the companion writes.
     */
    private val mDownloadUrl by argument(PARAM_DOWNLOAD_URL, "")

    private val mFileName by argument(PARAM_FILE_NAME, "")

    /**
     * Written by the state observer and read in onDismiss. It becomes true only on a completed
     * download, so dismissal after a failure or by the user leaves it false.
     */
    @Volatile
    private var mDownloaded: Boolean = false

    override fun cancelDownload() {
        WLog.log(TAG, "cancelDownload")
    }

    override fun openFile(path: String) {
        WLog.log(TAG, "openFile:$path")
    }

    override fun showDownloadState() {
        // The observation is bound to viewLifecycleOwner, so updates stop once the dialog view is
        // destroyed. A queued download is shown as 0 progress.
        KDownloadManager.getInstance().getDownloadState(mDownloadUrl, mFileName, null)
            .observe(viewLifecycleOwner, { downloadState ->
                when {
                    downloadState.isPending() -> {
                        //排队中
                        showDownloading(0)
                    }
                    downloadState.isDownloaded() -> {
                        // Set before dismissing so that onDismiss sees the completion and skips
                        // clearing the download.
                        mDownloaded = true
                        dismissAllowingStateLoss()
                    }
                    downloadState.isFailed() -> {
                        dismissAllowingStateLoss()
                    }
                    downloadState.isDownloading() -> {
                        showDownloading(downloadState.progress)
                    }
                }
            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Every dismissal that was not preceded by a completed download, including a failure or a
        // user close, clears the download off the main thread.
        if (!mDownloaded) {
            ThreadManager.getInstance()
                .diskIO()
                .execute(WrapperRunnable(mDownloadUrl, mFileName))
        }
    }

    /**
     * Holds only the URL and name, not the fragment, so the background task does not keep the
     * dismissed dialog alive.
     */
    class WrapperRunnable(private val downloadUrl: String, val fileName: String) : Runnable {
        override fun run() {
            KDownloadManager.getInstance().clearDownload(downloadUrl, fileName, null)
        }
    }
}
