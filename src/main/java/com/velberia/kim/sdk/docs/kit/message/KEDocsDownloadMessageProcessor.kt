/*
 * Adds a download action to the message press menu and saves the file that a document card message
 * points to into a public Downloads subfolder. A click checks the storage permission and then
 * calls downloadInner. That method gets a download URL from the web service, starts the download,
 * and watches its state. When the download completes, it records the file in the per-user download
 * database through notifyDownloadCenterUI, then calls copyDownloadFile under a mutex.
 * copyDownloadFile either reuses an existing copy with the same MD5 or writes a new, numbered one.
 * A preferences entry mapping the MD5 to the target path is written before each copy and removed
 * after it succeeds, so a leftover entry marks an interrupted copy.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.Manifest
import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.lifecycleScope

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMDownloadMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.dialog.KDocsYunDocDownloadProgressDialogFragment
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds per-instance state shared by every click handled by this processor: two one-shot flags,
 * the copy mutex and the last chosen target file.
 */
class KEDocsDownloadMessageProcessor : KIMMessagePressExtProcessor() {

    companion object {
        private const val TAG = "KEDocsDownloadMessageMenuFactory"
    }

    /**
     * Set before the first state observer is registered, so observer registration happens at most
     * once for this instance.
     */
    @Volatile
    private var hasListenDownload = false

    /**
     * Becomes true once the progress dialog has been shown, so later downloading states do not
     * open it again; it is not reset here.
     */
    @Volatile
    private var mShowProgress = false

    // Lets only one copy into the public folder run at a time
    private val mCopyMutex = Mutex()
    /**
     * Target of the current copy; copyDownloadFile reassigns it while picking a name, and the
     * success toast reads its final value.
     */
    private var mDownloadFile: File? = null

    // Preferences file mapping a downloaded file's MD5 to the path it is being copied to
    private val SAVE_PATH_MAPPING_FILE = "pathMappingFile"

    /**
     * Resolves to Downloads/xiezuo on public external storage; it is computed on first use without
     * synchronization.
     */
    private val mExternalPublicDownload: String by lazy(LazyThreadSafetyMode.NONE) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + "xiezuo"
    }

    /**
     * Offers only the download entry for messages this processor handles.
     */
    override fun extMenuItems(): MutableList<KIMMessageMenuItem> {
        return mutableListOf(KIMDownloadMenuItem)
    }

    /**
     * Always reports the click as handled, whether or not a download starts.
     */
    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        // androidx findFragment throws if the view is not hosted in a fragment, so this runs
        // before any other check.
        val fragment = view.findFragment<Fragment>()
        DocsStat.statDocDownloadEntrance("msglist")
        // The permission request needs an Activity; any other context only logs.
        if (view.context is Activity) {
            // Without write permission, the download starts from the grant callback; with it, the
            // download starts at once, and both branches pass the same arguments.
            if (!WPermission.hasPermissions(
                    view.context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                WPermission.with(view.context as Activity)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(R.string.permission_rationale_input_album)
                    .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.permission_rationale_input_album))
                    .callback(object : WPermission.PermissionCallback {
                        override fun onPermissionsGranted(perms: List<String>) {
                            val content = message.content
                            // Only document card content starts a download; other content types
                            // are ignored silently.
                            if (content is KDocsCardMessage) {
                                // A missing link id or file name is passed on as an empty string,
                                // not null.
                                downloadInner(
                                    fragment,
                                    message.assumeId,
                                    message.chatId,
                                    content.linkId ?: "",
                                    content.fileName ?: "",
                                    content.fileSize(),
                                    message.msgId,
                                )
                            }
                        }
                    }).request()
            } else {
                val content = message.content
                if (content is KDocsCardMessage) {
                    downloadInner(
                        fragment,
                        message.assumeId,
                        message.chatId,
                        content.linkId ?: "",
                        content.fileName ?: "",
                        content.fileSize(),
                        message.msgId,
                    )
                }
            }
        } else {
            WLog.log(TAG, "onMenuItemClick fail")
        }
        return true
    }


    /**
     * Returns true only when WFileUtil.copyFile reports success, and returns false on any
     * exception. After a successful copy it finds a MIME type and asks the media scanner to index
     * the new file.
     */
    private fun copyFile(context: Context, srcFile: File, destFile: File?): Boolean {
        try {
            val copy = WFileUtil.copyFile(srcFile, destFile)
            if (copy) {
                var mimeType = IMMediaUtil.getMimeType(destFile)
                // When the MIME type cannot be read from the file, it is asked of the content
                // resolver for a URI to the file.
                if (TextUtils.isEmpty(mimeType)) {
                    var fileUri: Uri
                    // From Android N on, a content URI is built through FileProvider with the
                    // authority packageName + ".provider". It falls back to a file URI of the
                    // source when the target is null.
                    fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (destFile == null) {
                            Uri.fromFile(srcFile)
                        } else {
                            FileProvider.getUriForFile(
                                context,
                                context.packageName + ".provider",
                                destFile
                            ) ?: Uri.fromFile(srcFile)
                        }
                    } else {
                        Uri.fromFile(destFile)
                    }
                    mimeType =
                        WAppRuntime.getApplication().contentResolver.getType(fileUri)
                }
                // The scan has no completion callback, so the result is not waited for.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(destFile?.absolutePath ?: ""), arrayOf(mimeType), null
                )
            }
            return copy
        } catch (e: Exception) {
            WLog.log(TAG, "copyFile fail:${e.message}")
            return false
        }
    }


    /**
     * Inserts the count before the last extension. For example, "/d/report.pdf" with 2 gives
     * "/d/report(2).pdf", and "notes" with 2 gives "notes(2)".
     */
    private fun getUniqueFileName(fileName: String, count: Int): String {
        val extension = fileName.substringAfterLast(".", "")
        val duplicateNameWithoutExt =
            fileName.substringBeforeLast(".", fileName)
        return if (extension.isNotEmpty()) {
            "${duplicateNameWithoutExt}($count).${extension}"
        } else {
            return "${duplicateNameWithoutExt}($count)"
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks, so a file name like "../a.pdf" resolves outside
     * the folder and fails. The trailing separator keeps a sibling such as "xiezuo2" and the
     * folder itself from matching. Errors while resolving count as outside.
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the digits of a trailing "(n)", or null when there is none. For example, "report(3)"
     * gives "3", while "report(3) copy" and "report" give null.
     */
    private fun getLastNumberInParentheses(input: String): String? {
        val regex = "\\((\\d+)\\)$".toRegex()
        val matchResult = regex.find(input)
        return matchResult?.groupValues?.get(1)
    }

    /**
     * Runs in the view lifecycle scope, so the work pauses while the fragment is not started and
     * is cancelled when its view is destroyed.
     */
    private fun downloadInner(
        fragment: Fragment,
        assumerId: String,
        chatId: String,
        linkId: String,
        fileName: String,
        fileSize: Long,
        messageId: String,
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                // Suspends on the network call. A null response or URL ends the work quietly.
                val downloadResponse = WWebServiceManager.getService(WoaWebService::class.java)
                    .getYunDocDownloadUrl(assumerId, chatId, linkId).await()
                val url = downloadResponse?.downloadItem?.url
                if (url != null) {
                    KDownloadManager.getInstance().startDownload(url, fileName, null)
                    if (!hasListenDownload) {
                        hasListenDownload = true
                        // Observed with the view lifecycle owner, so callbacks stop when the view
                        // is destroyed.
                        KDownloadManager.getInstance().getDownloadState(url, fileName, null).observe(
                            fragment.viewLifecycleOwner
                        ) { apkDownloadState ->
                            if (apkDownloadState.isDownloaded()) {
                                WLog.log(TAG, "download")
                                apkDownloadState.downloadFile?.let { file ->
                                    fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                                        // The task id comes from the download's extra map. Without
                                        // one, the download-center record is skipped, but the copy
                                        // still runs.
                                        val taskId =
                                            (apkDownloadState.downloadExtra ?: emptyMap())["taskId"]
                                                ?: ""
                                        if (taskId.isNotEmpty() && url.isNotEmpty()) {
                                            // The download is complete, so the file size is passed
                                            // as both the total and the written bytes.
                                            notifyDownloadCenterUI(
                                                taskId.toInt(),
                                                fileName,
                                                file.absolutePath,
                                                fileSize,
                                                fileSize,
                                                "success",
                                                url,
                                                messageId
                                            )
                                        }
                                        // The copy runs on the IO dispatcher, and the mutex keeps
                                        // two completed downloads from choosing names or sharing
                                        // mDownloadFile at the same time.
                                        withContext(Dispatchers.IO) {
                                            mCopyMutex.withLock {
                                                copyDownloadFile(fileName, file, fragment)
                                            }
                                        }
                                    }
                                }
                            } else if (apkDownloadState.isDownloading()) {
                                if (!mShowProgress) {
                                    KDocsYunDocDownloadProgressDialogFragment.showYunDocDownloadProgressDialog(
                                        fragment.activity?.supportFragmentManager, url, fileName
                                    )
                                    mShowProgress = true
                                }
                            } else if (apkDownloadState.isFailed()) {
                                // A failed download only shows a toast; the progress flag and the
                                // listener flag stay as they are.
                                WToastUtil.show(R.string.docs_file_download_fail_tips)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Only WCommonError carries a message for the user; every exception is logged.
                if (e is WCommonError) {
                    withContext(Dispatchers.Main) {
                        WToastUtil.show(e.localString)
                    }
                }
                WLog.log(TAG, "${e.message}")
            }
        }
    }

    /**
     * Places the downloaded file into the public folder. It uses the plain name when that name is
     * free, reuses a same-content file, resumes an interrupted copy, or else picks the next
     * numbered name.
     */
    private suspend fun copyDownloadFile(
        fileName: String, downloadFile: File, fragment: Fragment
    ) {
        val targetFile = File(
            "${mExternalPublicDownload}${File.separator}${fileName}"
        )
        // Rejects file names that would resolve outside the public folder, and shows the failure
        // toast.
        if (!isInsideDirectory(File(mExternalPublicDownload), targetFile)) {
            WLog.log(TAG, "copyDownloadFile fail: invalid file name")
            withContext(Dispatchers.Main) {
                WToastUtil.show(R.string.docs_file_download_fail_tips)
            }
            return
        }
        mDownloadFile = targetFile
        // The MD5 identifies the content when checking for existing copies and serves as the key
        // of the preferences mapping.
        val fileMD5 = WMD5Util.getFileMD5(downloadFile)
        if (mDownloadFile?.exists() == false) {
            // commit writes the entry synchronously, so the target path is stored before the copy
            // begins and remains if the copy is interrupted.
            WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit()
                .putString(fileMD5, mDownloadFile?.absolutePath).commit()
            val isCopyFile =
                copyFile(fragment.requireContext(), downloadFile, mDownloadFile)
            if (isCopyFile) {
                WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().remove(fileMD5).commit()
            } else {
                withContext(Dispatchers.Main) {
                    WToastUtil.show(R.string.docs_file_download_fail_tips)
                }
                return
            }
        } else {
            // The name is taken, so every file whose name starts with the base name is a
            // candidate. That includes unrelated files such as "report-final.pdf", which count as
            // number 1.
            val fileNameWithoutExt = fileName.substringBeforeLast(".", fileName)
            val numberSet = ArrayList<Int>()
            val list =
                mDownloadFile?.parentFile?.listFiles()?.filter {
                    it.name.startsWith(fileNameWithoutExt)
                }?.map {
                    val absolutePath = it.absolutePath
                    // The extension is stripped from the full path first, so the "(n)" before it
                    // can be matched.
                    val lastFileNameWithoutExt = absolutePath.substringBeforeLast(".", absolutePath)
                    val lastNumberInParentheses =
                        getLastNumberInParentheses(lastFileNameWithoutExt)
                    // Each candidate proposes the number after its own: "report.pdf" gives 1 and
                    // "report(1).pdf" gives 2, so a folder holding both yields max 2 and the new
                    // name "report(2).pdf".
                    val number = if (!lastNumberInParentheses.isNullOrEmpty()) {
                        val i = lastNumberInParentheses.toInt() + 1
                        i
                    } else {
                        1
                    }
                    if (numberSet.contains(number).not()) {
                        numberSet.add(number)
                    }
                    return@map it
                } ?: listOf()
            val max = numberSet.maxOrNull() ?: 0
            var copyFileMd5Same = false
            // If any candidate already has the same MD5, no copy is made, and the success toast
            // shows that existing file's path.
            for (file in list) {
                val fileMD51 = WMD5Util.getFileMD5(file)
                if (fileMD51 == fileMD5) {
                    WLog.log(TAG, "md5 is same no need to copy")
                    mDownloadFile = file
                    copyFileMd5Same = true
                    break
                }
            }
            if (!copyFileMd5Same) {
                val cacheDownloadFilePath =
                    WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).getString(fileMD5, "")
                // A leftover entry means an earlier copy of this same content was interrupted. The
                // recorded path is deleted and rewritten.
                if (!cacheDownloadFilePath.isNullOrEmpty()) {
                    // The recorded path may differ from the current plain name; the copy resumes
                    // at whichever path was stored.
                    mDownloadFile = File(cacheDownloadFilePath)
                    WFileUtil.deleteFile(mDownloadFile)
                    val isCopyFile =
                        copyFile(fragment.requireContext(), downloadFile, mDownloadFile)
                    if (isCopyFile) {
                        WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().remove(fileMD5).commit()
                    } else {
                        withContext(Dispatchers.Main) {
                            WToastUtil.show(R.string.docs_file_download_fail_tips)
                        }
                        return
                    }
                } else {
                    // When the plain file name matches its own prefix, max is at least 1. The
                    // mapping is again written before the copy and removed after it succeeds.
                    if (max > 0) {
                        mDownloadFile = File(
                            getUniqueFileName(
                                mDownloadFile?.absolutePath ?: "",
                                max
                            )
                        )
                        WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit()
                            .putString(fileMD5, mDownloadFile?.absolutePath).commit()
                        val isCopyFile =
                            copyFile(fragment.requireContext(), downloadFile, mDownloadFile)
                        if (isCopyFile) {
                            WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().remove(fileMD5)
                                .commit()
                        } else {
                            withContext(Dispatchers.Main) {
                                WToastUtil.show(R.string.docs_file_download_fail_tips)
                            }
                            return
                        }
                    }
                }
            }
        }
        // Shows the final path, whether the file was newly copied or reused.
        withContext(Dispatchers.Main) {
            val format = String.format(
                WResourcesUtil.getString(R.string.docs_file_download_success_tips),
                mDownloadFile?.absolutePath ?: ""
            )
            WToastUtil.show(format)
        }
    }

    /**
     * Adds a row for a finished download to the download table of the current user's browser
     * database.
     */
    private suspend fun notifyDownloadCenterUI(
        taskId: Int,
        fileName: String,
        filePath: String,
        fileSize: Long,
        writeBytes: Long,
        downloadStatus: String,
        downloadUrl: String,
        source: String,
    ) {
        withContext(Dispatchers.IO) {
            val existDownloadEntity =
                BrowserDatabase.getInstance(LoginDataProvider.getUserId()
                    .toString()).downloadDao().findAppDownloadByTaskId(taskId)
            // A row with the same task id and the same status means this result is already stored.
            // Repeated state callbacks therefore add no duplicate rows.
            existDownloadEntity?.let {
                if (existDownloadEntity.downloadStatus == downloadStatus) {
                    WLog.log(TAG, "notifyDownloadCenterUI fail has been insert")
                    // Leaves only the IO block; the function then returns normally.
                    return@withContext
                }
            }
            val downloadEntity = DownloadEntity()
            downloadEntity.taskID = taskId
            downloadEntity.fileName = fileName
            downloadEntity.filePath = filePath
            downloadEntity.fileSize = fileSize
            downloadEntity.writtenBytes = writeBytes
            downloadEntity.downloadStatus = downloadStatus
            downloadEntity.downloadUrl = downloadUrl
            downloadEntity.downloadedTimestamp = System.currentTimeMillis()
            downloadEntity.sourceType = 2
            // The message id is stored as the source, which links the row back to its chat
            // message.
            downloadEntity.source = source
            BrowserDatabase.getInstance(LoginDataProvider.getUserId()
                .toString()).downloadDao().insert(downloadEntity)
        }
    }
}
