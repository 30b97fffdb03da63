/*
 * Shows a preview page for a chat file attachment and lets the user save the file into a folder
 * under the public Downloads directory or pass it to another app. The file and message details
 * come from Bundle arguments, and a KDownloadManager state observer reacts to pending, progress,
 * completion, failure and pause. A click on save or share records the chosen action in
 * mUserInteract and in the shared USER_INTERACT_MAP, starts the download and disables the buttons.
 * When the download completes, the observer carries out the recorded action. Saving copies the
 * file on an IO coroutine: it reuses an identical copy found by MD5, or else picks a numbered name
 * when the plain name is taken. It also writes the finished download into the user's browser
 * download database.
 */
package com.velberia.kim.message.ext.p.message.preview

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageLocalFilePreviewFragmentLayoutBinding
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.KConvertUtil
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.velberia.kim.message.ext.p.message.ui.widget.KMessageAnimationFloatView
import com.velberia.kim.message.ext.p.message.utils.KEMessageShareUtil
import com.velberia.kim.message.ext.p.message.utils.argument
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.media.utils.image.IMFileUtil
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.browser.db.entity.MsgDownloadBean
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.lib.utils.WUrlUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All views come from the lazily inflated binding, and the fragment handles clicks on its four
 * buttons itself through onClick.
 */
class KIMLocalFilePreviewFragment : BaseFragment(), View.OnClickListener {

    /**
     * Inflated on first access with the fragment's layoutInflater. initTitleBar inside
     * onCreateView is that first access, and the same root view is returned from then on.
     */
    private val mViewBinding by lazy {
        KimUiMessageLocalFilePreviewFragmentLayoutBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Each argument property reads its key from the Bundle built in showLocalFilePreviewFragment
     * and falls back to the given default when the key is absent, so the key strings here must
     * match the ones written there.
     */
    private val mFileName by argument("fileName", "")

    private val mFileSize by argument("fileSize", 0L)

    private val mChatId by argument("chatIdKey", "")

    private val mMessageId by argument("messageIdKey", "")

    /**
     * Holds either an http URL or a storage key. notifyDownloadCenterUI tells the two apart with
     * WUrlUtil.isHttpUrl.
     */
    private val mDownloadUrl by argument("downloadUrlOrKey", "")

    private val mDownloadHeader by argument("messageHeader", "")

    private val mDownloadPath by argument("downloadPath", "")

    private val mFromSource by argument("fromSource", "")

    /**
     * The saved copy in the public folder, set by the save path on the IO dispatcher and read on
     * the main thread. The float view's click opens it.
     */
    private var mDownloadFile: File? = null

    private val mDownloadingTips: String by lazy(LazyThreadSafetyMode.NONE) {
        getText(R.string.kim_ui_message_list_downloading).toString()
    }

    private val mSaveTips: String by lazy(LazyThreadSafetyMode.NONE) {
        getText(R.string.kim_ui_msg_local_file_saving).toString()
    }

    private val mSaveDots: String by lazy(LazyThreadSafetyMode.NONE) {
        getText(R.string.kim_ui_msg_local_file_saving_dot).toString()
    }

    /**
     * Empty when no downloadPath argument was passed. Otherwise it is the public folder plus that
     * sub-path; for example, downloadPath "a" gives "<public Downloads>/xiezuo/a".
     */
    private val mDownloadPathDownload: String by lazy(LazyThreadSafetyMode.NONE) {
        kotlin.run {
            if (mDownloadPath.isNotEmpty()) {
                mExternalPublicDownload + File.separator + mDownloadPath
            } else {
                ""
            }
        }
    }

    /**
     * Set once the observer sees a finished download. It stops the pending branch from redrawing
     * the progress bar, and startDownload reports it in the click statistics.
     */
    private var mDownloaded = false

    /**
     * Fixed target folder for the save action. Both the copy target and the isInsideDirectory
     * check are built from it.
     */
    private val mExternalPublicDownload: String by lazy(LazyThreadSafetyMode.NONE) {
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).absolutePath + File.separator + "xiezuo"
    }

    /**
     * MD5 of the URL, chat id and message id joined together. It keys this file in
     * USER_INTERACT_MAP, so a new fragment for the same message picks up a save or share that is
     * still pending.
     */
    private val mDownloadUniqueId by lazy(LazyThreadSafetyMode.NONE) {
        WMD5Util.encode(mDownloadUrl + mChatId + mMessageId)
    }


    private var mMessageAnimationFloatView: KMessageAnimationFloatView? = null

    /**
     * Holds exactly one of DEFAULT_EVENT, SHARE_CLICKED_EVENT or SAVE_CLICK_EVENT. The code tests
     * it with masks ("value and FLAG == FLAG"), but it only ever assigns single values.
     */
    private var mUserInteract: Int = DEFAULT_EVENT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is ignored; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        initTitleBar()
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
    }

    private fun initViewAndListener() {
        // The size is sent in bytes with a "b" suffix; for example, 2048 becomes "2048b".
        MessageExtStat.statOpenLocalFilePreview(mFromSource, "${mFileSize}b")
        // Restores an action recorded for the same file by an earlier instance, so the state
        // observer still finishes a save or share that was interrupted.
        mUserInteract = USER_INTERACT_MAP.get(mDownloadUniqueId) ?: DEFAULT_EVENT
        mViewBinding.messageextLocalFilePreviewSave.setOnClickListener(this)
        mViewBinding.messageextLocalFilePreviewTitleBarBack.setOnClickListener(this)
        mViewBinding.messageextLocalFilePreviewExternalShare.setOnClickListener(this)
        mViewBinding.ivCancelDownload.setOnClickListener(this)
        mViewBinding.messageextLocalFilePreviewFileName.text = mFileName
        mViewBinding.messageextLocalFilePreviewFileSize.text =
            String.format(
                getString(R.string.kim_ui_msg_local_file_size_tips), KConvertUtil.getFormatSize(
                    mFileSize
                )
            )
        mViewBinding.messsageextLocalFileContent.standFontDpPadding(false, true, false, false)
        mViewBinding.messageextLocalFilePreviewExternalShare.standFontDpMargin(
            false,
            true,
            false,
            false
        )
        // After a save, the float view opens the saved file when tapped. Any exception thrown
        // while opening is printed and swallowed.
        mMessageAnimationFloatView = KMessageAnimationFloatView(requireContext()).apply {
            setViewClickListener {
                try {
                    localOpenFile(mDownloadFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Picks the document icon from the file name's extension.
        WImageLoader.loadImage(
            requireContext(),
            KFileTypeUtil.getDocIconResource(WFileUtil.getFileExtension(mFileName)),
            mViewBinding.messageextLocalFilePreviewFileIcon
        )
        // onClick (for pausing) and downloadInner (for starting) build the same chat, message,
        // path, size and msgType values again; only downloadInner adds the header.
        val extData = KDownloadExtData(mChatId, mMessageId).apply {
            downloadPath = mDownloadPathDownload
            size = mFileSize
            msgType = "12"
        }
        // Observed with the view lifecycle, so updates stop when the view is destroyed and a newly
        // created view receives the current state.
        KDownloadManager.getInstance().getDownloadState(mDownloadUrl, mFileName, extData).observe(
            viewLifecycleOwner
        ) { downloadState ->
            when {
                downloadState.isDownloading() -> {
                    mViewBinding.messsageextLocalFileBottomBar.visible()
                    val currentProgress = mViewBinding.downloadProgressBar.progress
                    // A zero progress report is written only while the bar is still at zero, so a
                    // late zero never moves back a bar that has already advanced.
                    if (downloadState.progress > 0 || currentProgress <= 0) {
                        mViewBinding.downloadProgressBar.progress = downloadState.progress
                        // Bytes so far are estimated from the percentage: a 2,000,000-byte file at
                        // 25 gives 500,000. The label uses the saving text when the save flag is
                        // set, and the downloading text otherwise.
                        val soFarBytes = (mFileSize * downloadState.progress / 100)
                        mViewBinding.messsageextLocalFileBottomDownloadProgressTips.text =
                            "${if (mUserInteract and SAVE_CLICK_EVENT == SAVE_CLICK_EVENT) mSaveTips else mDownloadingTips}${
                                "...(${KConvertUtil.getFormatSize(soFarBytes)}/${KConvertUtil.getFormatSize(mFileSize)})"
                            }"
                    }
                }
                downloadState.isDownloaded() -> {
                    mDownloaded = true
                    mViewBinding.messsageextLocalFileBottomBar.gone()
                    // Share or save runs only after a click. A file that is already downloaded
                    // when the page opens just hides the progress bar.
                    if (mUserInteract != DEFAULT_EVENT) {
                        val downloadFile = downloadState.downloadFile
                        if (downloadFile != null) {
                            // The download center record is written only when the extras carry a
                            // non-empty task id and the URL is non-empty. The task id is parsed as
                            // an Int.
                            downloadState.downloadExtra?.let {
                                val taskId = it["taskId"] ?: ""
                                val downloadUrl = mDownloadUrl
                                if (taskId.isNotEmpty() && downloadUrl.isNotEmpty()) {
                                    notifyDownloadCenterUI(
                                        taskId.toInt(),
                                        mFileName,
                                        downloadFile.absolutePath,
                                        mFileSize,
                                        mFileSize,
                                        "success",
                                        downloadUrl,
                                        mMessageId
                                    )
                                }
                            }
                            // Share path: re-enables the share button while the mode is still
                            // share, restores its label, then opens an executable file locally or
                            // sends any other file to the system share. The recorded action is
                            // cleared afterwards.
                            if (mUserInteract and SHARE_CLICKED_EVENT == SHARE_CLICKED_EVENT) {
                                enableInteract(true)
                                mViewBinding.messageextLocalFilePreviewExternalShare.text =
                                    getText(R.string.kim_ui_msg_local_file_external_share)
                                if (isApk()) {
                                    localOpenFile(downloadFile)
                                } else {
                                    KEMessageShareUtil.shareLocalFile(
                                        requireContext(),
                                        downloadFile,
                                        mFileName
                                    )
                                }
                                USER_INTERACT_MAP.remove(mDownloadUniqueId)
                                mUserInteract = DEFAULT_EVENT
                            } else {
                                // The save work runs on the IO dispatcher. launchWhenStarted holds
                                // it until the view lifecycle is at least started.
                                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                                    withContext(Dispatchers.IO) {
                                        // The target is the public folder plus the bare file name,
                                        // with no sub-path.
                                        mDownloadFile = File(
                                            mExternalPublicDownload +
                                                    File.separator + mFileName
                                        )
                                        // A name whose canonical path leads out of the folder,
                                        // such as "../x.pdf", is refused: the buttons are restored
                                        // and a save-failed toast is shown.
                                        if (!isInsideDirectory(mDownloadFile, File(mExternalPublicDownload))) {
                                            WLog.log(TAG, "save path is outside of download directory")
                                            withContext(Dispatchers.Main) {
                                                restoreDefaultStatus()
                                                WToastUtil.show(R.string.kim_ui_msg_local_file_save_failed)
                                            }
                                            return@withContext
                                        }
                                        // MD5 of the downloaded source. It is used to spot an
                                        // identical copy already saved and as the key in the path
                                        // mapping preferences.
                                        val md5 = WMD5Util.getFileMD5(downloadFile)
                                        // This branch is taken when the plain target name already
                                        // exists. The else branch copies straight to the plain
                                        // name.
                                        if (mDownloadFile?.exists() != false) {
                                            // The prefix is the name without its last extension,
                                            // so "report.pdf" gives "report". Every file in the
                                            // folder starting with that prefix is a candidate, and
                                            // each adds its trailing "(n)" plus one to
                                            // sequenceList, or 1 when it has no number.
                                            val fileNamePrefix = mFileName.substringBeforeLast(".", mFileName)
                                            val sequenceList = mutableListOf<Long>()
                                            val candidateFiles = mDownloadFile?.parentFile?.listFiles()
                                                ?.filter { it.name.startsWith(fileNamePrefix) }
                                                ?.map {
                                                    // Example: "report.pdf" gives 1 and "report(1).pdf"
                                                    // gives 2, so the highest sequence is 2. Duplicate
                                                    // values are added only once.
                                                    val sequence =
                                                        (
                                                                getLastNumberInParentheses(
                                                                    it.absolutePath.substringBeforeLast(
                                                                        ".",
                                                                        it.absolutePath
                                                                    )
                                                                )
                                                                    ?.takeIf { it.isNotEmpty() }
                                                                    ?.trim()
                                                                    ?.toLong()
                                                                    ?.plus(1)
                                                                    ?: 1L
                                                                )
                                                    if (!sequenceList.contains(sequence)) {
                                                        sequenceList.add(sequence)
                                                    }
                                                    return@map it
                                                } ?: listOf()
                                            // 检测目标文件夹是否有MD5 相同的文件, 有则无需copy，正常取消操作提示即可
                                            var hasSame = false
                                            // Any candidate with the same MD5 as the source
                                            // becomes the saved file, no copy is made, and the
                                            // float view later shows that existing file.
                                            for (candidateFile in candidateFiles) {
                                                if (WMD5Util.getFileMD5(candidateFile) == md5) {
                                                    WLog.log(TAG, "md5 is same no need to copy")
                                                    mDownloadFile = candidateFile
                                                    hasSame = true
                                                    break
                                                }
                                            }
                                            if (!hasSame) {
                                                val fileName =
                                                    WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).getString(md5, "")
                                                // A non-empty entry for this MD5 means an earlier
                                                // copy of the same content was interrupted, because
                                                // each entry is written before its copy starts and
                                                // removed once the copy succeeds. The recorded
                                                // file is deleted and copied again instead of taking
                                                // a new numbered name.
                                                if (!fileName.isNullOrEmpty()) {
                                                    mDownloadFile = File(fileName)
                                                    WFileUtil.deleteFile(mDownloadFile)
                                                    if (!copyFile(downloadFile, mDownloadFile)) {
                                                        withContext(Dispatchers.Main) {
                                                            restoreDefaultStatus()
                                                            WToastUtil.show(R.string.kim_ui_msg_local_file_save_failed)
                                                        }
                                                        return@withContext
                                                    } else {
                                                        WSharedPreferences.get(SAVE_PATH_MAPPING_FILE)
                                                            .edit()
                                                            .remove(md5)
                                                    }
                                                } else {
                                                    // The highest sequence names the new copy. With
                                                    // sequences 1 and 2, ".../report.pdf" becomes
                                                    // ".../report(2).pdf" through getUniqueFileName.
                                                    val maxSequence = sequenceList.maxOrNull() ?: 0
                                                    if (maxSequence > 0) {
                                                        val newName = getUniqueFileName(
                                                            mDownloadFile?.absolutePath ?: "",
                                                            maxSequence
                                                        )
                                                        mDownloadFile = File(
                                                            newName
                                                        )
                                                        // The mapping entry is committed synchronously
                                                        // before the copy, so an interrupted copy leaves an
                                                        // entry that the next save of the same content
                                                        // finds. The entry is removed once the copy
                                                        // succeeds.
                                                        WSharedPreferences.get(SAVE_PATH_MAPPING_FILE)
                                                            .edit()
                                                            .putString(md5, mDownloadFile?.absolutePath)
                                                            .commit()
                                                        if (!copyFile(downloadFile, mDownloadFile)) {
                                                            withContext(Dispatchers.Main) {
                                                                restoreDefaultStatus()
                                                                WToastUtil.show(R.string.kim_ui_msg_local_file_save_failed)
                                                            }
                                                            return@withContext
                                                        } else {
                                                            WSharedPreferences.get(SAVE_PATH_MAPPING_FILE)
                                                                .edit().remove(md5).commit()
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // The plain name is free here, and the same order
                                            // applies: record the mapping, copy, then remove the
                                            // mapping.
                                            WSharedPreferences.get(SAVE_PATH_MAPPING_FILE)
                                                .edit()
                                                .putString(md5, mDownloadFile?.absolutePath)
                                                .commit()
                                            if (!copyFile(downloadFile, mDownloadFile)) {
                                                withContext(Dispatchers.Main) {
                                                    restoreDefaultStatus()
                                                    WToastUtil.show(R.string.kim_ui_msg_local_file_save_failed)
                                                }
                                                return@withContext
                                            } else {
                                                WSharedPreferences.get(SAVE_PATH_MAPPING_FILE)
                                                    .edit()
                                                    .remove(md5)
                                            }
                                        }
                                        // Back on the main thread. The float view and the save
                                        // label change only while the fragment is still added.
                                        // enableInteract runs before the reset to DEFAULT_EVENT,
                                        // so it takes the save branch and re-enables only the save
                                        // button.
                                        withContext(Dispatchers.Main) {
                                            if (isAdded) {
                                                mDownloadFile?.let {
                                                    mMessageAnimationFloatView?.show(
                                                        mViewBinding.messsageextLocalFileContentTipsContainer,
                                                        it.absolutePath
                                                    )
                                                    mViewBinding.messageextLocalFilePreviewSave.text =
                                                        getText(R.string.kim_ui_msg_local_file_save)
                                                }
                                            }
                                            enableInteract(true)
                                            USER_INTERACT_MAP.remove(mDownloadUniqueId)
                                            mUserInteract = DEFAULT_EVENT
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                downloadState.isFailed() -> {
                    // "(mUserInteract and 1) != 1" holds only for the share and save values, so
                    // the failure toast appears only after a click, and never for errorCode
                    // "ErrFileControlCommon". Buttons and state are reset in every case.
                    if (mUserInteract and DEFAULT_EVENT != DEFAULT_EVENT) {
                        if (downloadState.errorCode != "ErrFileControlCommon") {
                            WToastUtil.show(R.string.kim_ui_msg_local_file_download_failed)
                        }
                    }
                    restoreDefaultStatus()
                }
                // A pause, including one from the cancel button, resets the buttons, the state and
                // the bottom bar.
                downloadState.isPaused() -> {
                    restoreDefaultStatus()
                }
                downloadState.isPending() -> {
                    // Before any completion, labels the clicked action with zero progress and
                    // shows the bar at 0. The share button stays dimmed to 0.4 until
                    // enableInteract restores its alpha.
                    if (!mDownloaded) {
                        if (mUserInteract and SHARE_CLICKED_EVENT == SHARE_CLICKED_EVENT) {
                            mViewBinding.messageextLocalFilePreviewExternalShare.alpha = 0.4F
                            mViewBinding.messageextLocalFilePreviewExternalShare.text =
                                getText(R.string.kim_ui_msg_local_file_downloading)
                            mViewBinding.messsageextLocalFileBottomDownloadProgressTips.text =
                                "$mDownloadingTips${getProgressDesc(0, mFileSize)}"
                        } else if (mUserInteract and SAVE_CLICK_EVENT == SAVE_CLICK_EVENT) {
                            mViewBinding.messageextLocalFilePreviewSave.text =
                                "${mSaveTips}${mSaveDots}"
                            mViewBinding.messsageextLocalFileBottomDownloadProgressTips.text =
                                "$mSaveTips${getProgressDesc(0, mFileSize)}"
                        }
                        mViewBinding.messsageextLocalFileBottomBar.visible()
                        mViewBinding.downloadProgressBar.progress = 0
                    }
                }
            }
        }
    }

    /**
     * Copies srcFile to destFile and hands destFile to the media scanner so other apps can see it.
     * Returns false when the fragment is not added (requireContext would throw), when the copy
     * fails, or on any exception.
     */
    private fun copyFile(srcFile: File, destFile: File?): Boolean {
        if (!isAdded) return false
        return try {
            val copyResult = WFileUtil.copyFile(srcFile, destFile)
            if (copyResult) {
                // When no MIME type can be derived from destFile, the type is asked from the
                // content resolver instead. On API 24 and up it uses a FileProvider URI for
                // destFile with authority packageName + ".provider"; below that it uses a file URI
                // of destFile.
                var fileMimeType = IMMediaUtil.getMimeType(destFile)
                if (TextUtils.isEmpty(fileMimeType)) {
                    // 无法通过 FileProvider 获取目标文件 uri 时回退到源文件 uri
                    val saveUri = srcFile.takeIf {
                        Build.VERSION.SDK_INT >= 24
                    }?.let {
                        destFile?.let {
                            FileProvider.getUriForFile(
                                requireContext(),
                                requireContext().packageName + ".provider",
                                destFile
                            ) ?: Uri.fromFile(srcFile)
                        } ?: Uri.fromFile(srcFile)
                    } ?: Uri.fromFile(destFile)
                    fileMimeType =
                        WAppRuntime.getApplication().contentResolver.getType(saveUri)
                }
                // The scan runs only after a successful copy, and the copy result is returned
                // whatever the scan does.
                MediaScannerConnection.scanFile(
                    requireContext(),
                    arrayOf(destFile?.absolutePath ?: ""),
                    arrayOf(fileMimeType),
                    null
                )
            }
            copyResult
        } catch (e: Exception) {
            WLog.log(TAG, "copyFile fail:${e.message}")
            false
        }
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. The added separator keeps
     * "/d/xiezuo2/a" from counting as inside "/d/xiezuo". A null file or a failed canonicalisation
     * counts as outside.
     */
    private fun isInsideDirectory(file: File?, dir: File): Boolean {
        if (file == null) return false
        return try {
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Inserts "(count)" before the last extension of the whole path. For example,
     * ("/d/report.pdf", 2) gives "/d/report(2).pdf", "a.tar.gz" gives "a.tar(2).gz", and "notes"
     * gives "notes(2)".
     */
    private fun getUniqueFileName(fileName: String, count: Long): String {
        val extension = fileName.substringAfterLast(".", "")
        val baseName = fileName.substringBeforeLast(".", fileName)

        return if (extension.isNotEmpty()) {
            "$baseName($count).$extension"
        } else {
            "$baseName($count)"
        }
    }

    private fun isApk(): Boolean {
        return IMFileUtil.isExcutableFile(mFileName)
    }

    /**
     * Returns the digits only when "(digits)" ends the input: "report(12)" gives "12", while
     * "report(12)x" and "report(a)" give null.
     */
    private fun getLastNumberInParentheses(input: String): String? {
        val regex = Regex("\\((\\d+)\\)\$")
        return regex.find(input)?.groupValues?.get(1)
    }

    /**
     * Writes this file's record into the current user's download database on IO, in the fragment's
     * lifecycleScope once it is started. If the record found by taskId already has the same
     * status, it skips the write, so repeated completion events insert only once.
     */
    private fun notifyDownloadCenterUI(
        taskId: Int,
        fileName: String,
        filePath: String,
        fileSize: Long,
        writeBytes: Long,
        downloadStatus: String,
        downloadUrl: String,
        source: String
    ) {
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                val cache = BrowserDatabase.getInstance(LoginDataProvider.getUserId().toString())
                    .downloadDao().findAppDownloadByTaskId(taskId)
                if (cache?.downloadStatus == downloadStatus) {
                    WLog.log(TAG, "notifyDownloadCenterUI fail has been insert")
                    return@withContext
                }
                val downloadEntity = DownloadEntity().apply {
                    this.taskID = taskId
                    this.fileName = fileName
                    this.filePath = filePath
                    this.fileSize = fileSize
                    this.writtenBytes = writeBytes
                    this.downloadStatus = downloadStatus
                    this.downloadUrl = downloadUrl
                    this.downloadedTimestamp = System.currentTimeMillis()
                    this.sourceType = 2
                    this.source = source
                    // Only a non-http storage key gets extra data naming the message, chat and
                    // key. For an http URL the field is left unset.
                    if (!WUrlUtil.isHttpUrl(downloadUrl)) {
                        this.extraData = getExtraString(cache, downloadUrl)
                    }
                }
                BrowserDatabase.getInstance(LoginDataProvider.getUserId().toString()).downloadDao()
                    .insert(downloadEntity)
            }
        }
    }

    /**
     * Keeps the extra data of a cached record whose sourceType is 2. Otherwise it builds the JSON
     * of a MsgDownloadBean from this message's ids and the given key.
     */
    private fun getExtraString(cache: DownloadEntity?, storeKey: String): String {
        val oldExtraString = cache?.extraData
        return if (cache != null && cache.sourceType == 2 && oldExtraString != null) {
            oldExtraString
        } else {
            val msgDownloadBean = MsgDownloadBean()
            msgDownloadBean.msgID = mMessageId
            msgDownloadBean.chatId = mChatId
            msgDownloadBean.storeKey = storeKey
            WJsonUtil.toJson(msgDownloadBean)
        }
    }

    /**
     * Sets DEFAULT_EVENT before enableInteract, so both buttons are re-enabled and the share alpha
     * returns to 1. It clears every entry in USER_INTERACT_MAP, not only the one for this file.
     */
    private fun restoreDefaultStatus() {
        mUserInteract = DEFAULT_EVENT
        USER_INTERACT_MAP.clear()
        enableInteract(true)
        mViewBinding.messageextLocalFilePreviewExternalShare.text =
            getText(R.string.kim_ui_msg_local_file_external_share)
        mViewBinding.messageextLocalFilePreviewSave.text = getText(R.string.kim_ui_msg_local_file_save)
        mViewBinding.messsageextLocalFileBottomBar.gone()
    }

    private fun initTitleBar() {
        // The top padding equals the status bar height, which keeps the title bar content below
        // the status bar.
        mViewBinding.messsageextLocaclFileTitleBar.setPadding(
            0,
            WStatusBarUtil.getStatusBarHeight(requireContext()),
            0,
            0
        )
        mViewBinding.messageextLocalFilePreviewTitleBarName.text = mFileName
    }

    private fun localOpenFile(file: File?) {
        // Does nothing when the file is null or missing. Otherwise it opens the file, passing
        // mFileName as the display name.
        if (file?.exists() == true) {
            KOpenFileUtil.openFile(requireContext(), file, mFileName)
        }
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    /**
     * Back closes the hosting activity. Save and share each start a download with their own
     * action, and cancel pauses the download.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.messageext_local_file_preview_title_bar_back -> {
                requireActivity().finish()
            }
            R.id.messageext_local_file_preview_save -> {
                // Save is refused while the share button is disabled, that is while a share
                // download is running. openByOtherApp applies the mirror check, so only one action
                // is pending at a time.
                if (!mViewBinding.messageextLocalFilePreviewExternalShare.isEnabled()) {
                    WToastUtil.show(getString(R.string.kim_ui_msg_local_file_downloading))
                    return
                }
                // WRITE_EXTERNAL_STORAGE is requested when missing. The grant callback and the
                // already-granted path then run the same steps.
                val needPermission = "android.permission.WRITE_EXTERNAL_STORAGE"
                if (!WPermission.hasPermissions(requireContext(), needPermission)) {
                    WPermission.with(requireActivity())
                        .permissions(needPermission)
                        .rationale(R.string.kim_ui_permission_rationale_image_ext)
                        .deniedPrompt(AppUtil.getFormatStringWithAppName(R.string.permission_denied_prompt_input_file))
                        .callback(object : WPermission.PermissionCallback {
                            override fun onPermissionsGranted(perms: List<String>) {
                                // startDownload shows the network error itself and returns. The
                                // second check then leaves the state untouched so the user can
                                // retry; only with a network are the flag, the map entry and the
                                // disabled save button set.
                                if (mUserInteract and SAVE_CLICK_EVENT != SAVE_CLICK_EVENT) {
                                    startDownload(true)
                                    if (!WNetworkUtil.isNetworkAvailable()) return
                                    mUserInteract = SAVE_CLICK_EVENT
                                    USER_INTERACT_MAP[mDownloadUniqueId] = SAVE_CLICK_EVENT
                                    enableInteract(false)
                                }
                            }
                        })
                        .request()
                } else {
                    if (mUserInteract and SAVE_CLICK_EVENT != SAVE_CLICK_EVENT) {
                        startDownload(true)
                        if (!WNetworkUtil.isNetworkAvailable()) return
                        mUserInteract = SAVE_CLICK_EVENT
                        USER_INTERACT_MAP[mDownloadUniqueId] = SAVE_CLICK_EVENT
                        enableInteract(false)
                    }
                }
            }
            R.id.messageext_local_file_preview_external_share -> {
                openByOtherApp(mDownloadUrl, mFileName)
            }
            R.id.iv_cancel_download -> {
                // Pauses with the same values used to observe the state. The observer's paused
                // branch then resets the page.
                val extData = KDownloadExtData(mChatId, mMessageId).apply {
                    downloadPath = mDownloadPathDownload
                    size = mFileSize
                    msgType = "12"
                }
                KDownloadManager.getInstance().pauseDownload(mDownloadUrl, mFileName, extData)
            }
        }
    }

    /**
     * Reads the "success" records for this URL and name from the current user's database as
     * LiveData and removes the observers at the first emission, which makes it a one-shot query.
     * If the first record's file exists, it is opened directly; otherwise a share download starts,
     * unless a save is already running.
     */
    private fun openByOtherApp(url: String, fileName: String) {
        val successLiveData = BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId())
            .downloadDao()
            .findDownloadLiveData(url, fileName, "success")
        successLiveData
            .observe(viewLifecycleOwner) {
                successLiveData.removeObservers(viewLifecycleOwner)
                if (!it.isNullOrEmpty() && isAbleToOpen(it)) {
                    localOpenFile(File(it[0].filePath!!))
                    MessageExtStat.statOpenLocalFilePreviewClick(mFromSource, "${mFileSize}b", 1, 0)
                } else {
                    if (!mViewBinding.messageextLocalFilePreviewSave.isEnabled()) {
                        WToastUtil.show(getString(R.string.kim_ui_msg_local_file_saving))
                        return@observe
                    }
                    if (mUserInteract and SHARE_CLICKED_EVENT != SHARE_CLICKED_EVENT) {
                        startDownload(false)
                        if (!WNetworkUtil.isNetworkAvailable()) return@observe
                        mUserInteract = SHARE_CLICKED_EVENT
                        USER_INTERACT_MAP[mDownloadUniqueId] = SHARE_CLICKED_EVENT
                        enableInteract(false)
                    }
                }
            }
    }

    /**
     * Checks only the first record. Returns false for a null or empty path and for a missing file.
     */
    private fun isAbleToOpen(values: List<DownloadEntity>): Boolean {
        return values[0].filePath?.takeIf {
            it.isNotEmpty()
        }?.let {
            WFileUtil.exist(it)
        } ?: false
    }

    /**
     * Applies enable to the buttons of the current action: both buttons for DEFAULT_EVENT, share
     * only for share, save only for save. The alpha reset undoes the 0.4 dimming set while
     * pending.
     */
    private fun enableInteract(enable: Boolean) {
        when (mUserInteract) {
            DEFAULT_EVENT -> {
                mViewBinding.messageextLocalFilePreviewSave.isEnabled = enable
                mViewBinding.messageextLocalFilePreviewSave.isClickable = enable
                mViewBinding.messageextLocalFilePreviewExternalShare.isEnabled = enable
                mViewBinding.messageextLocalFilePreviewExternalShare.isClickable = enable
                mViewBinding.messageextLocalFilePreviewExternalShare.alpha = 1F
            }
            SHARE_CLICKED_EVENT -> {
                mViewBinding.messageextLocalFilePreviewExternalShare.isEnabled = enable
                mViewBinding.messageextLocalFilePreviewExternalShare.isClickable = enable
                mViewBinding.messageextLocalFilePreviewExternalShare.alpha = 1F
            }
            SAVE_CLICK_EVENT -> {
                mViewBinding.messageextLocalFilePreviewSave.isEnabled = enable
                mViewBinding.messageextLocalFilePreviewSave.isClickable = enable
            }
        }
    }

    /**
     * Produces "...(so far/total)" with both sizes formatted, the same shape as the progress label
     * in the observer.
     */
    private fun getProgressDesc(soFarBytes: Int, totalBytes: Long): String {
        val formatSoFarSize = KConvertUtil.getFormatSize(soFarBytes.toLong())
        val formatTotalSize = KConvertUtil.getFormatSize(totalBytes)

        return "...($formatSoFarSize/$formatTotalSize)"
    }

    /**
     * Without a network it shows a toast and starts nothing. Otherwise it logs the click, with 1
     * or 0 for an earlier finished download and 2 for save or 0 for share, and then starts the
     * download.
     */
    private fun startDownload(saveClick: Boolean) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_common_network_error)
            return
        }
        MessageExtStat.statOpenLocalFilePreviewClick(
            mFromSource, "${mFileSize}b",
            if (mDownloaded) 1 else 0,
            if (saveClick) 2 else 0
        )
        downloadInner()
    }

    /**
     * The only caller that passes the download header. Exceptions from the manager are logged and
     * dropped.
     */
    private fun downloadInner() {
        try {
            val extData = KDownloadExtData(mChatId, mMessageId).apply {
                downloadPath = mDownloadPathDownload
                downloadHeader = mDownloadHeader
                size = mFileSize
                msgType = "12"
            }
            KDownloadManager.getInstance().startDownload(mDownloadUrl, mFileName, extData)
        } catch (e: Exception) {
            WLog.log(TAG, "download fail:${e.message}")
        }
    }

    companion object {

        /**
         * Lazily created and shared by every instance in the process, keyed by mDownloadUniqueId.
         * Its entries outlive a single fragment, so a recreated page can find a pending action.
         */
        internal val USER_INTERACT_MAP by lazy {
            ConcurrentHashMap<String, Int>()
        }

        /**
         * 默认什么都没干，文件预览初始状态
         */
        private const val DEFAULT_EVENT = 1

        /**
         * 点击分享，用以标记文件下载完成后是否调用分享
         */
        private const val SHARE_CLICKED_EVENT = 2

        /**
         * 点击保存，用以标记文件下载完成后是否保存文件
         */
        private const val SAVE_CLICK_EVENT = 4

        /**
         * 重名文件存储映射表
         */
        private const val SAVE_PATH_MAPPING_FILE = "pathMappingFile"

        const val TAG = "KIMLocalFilePreviewFragment"
        /**
         * Reuses the fragment already registered under TAG, replacing its arguments and showing
         * it; otherwise it adds a new one to containerViewId under TAG. Missing extraData values
         * become "" and present ones are converted with toString. The transaction commits allowing
         * state loss, and any exception is logged.
         */
        fun showLocalFilePreviewFragment(
            fragmentManager: FragmentManager,
            containerViewId: Int,
            fileName: String,
            fileSize: Long,
            downloadUrlOrKey: String,
            extraData: Map<String, Any>? = null
        ) {
            try {
                val fragment = fragmentManager.findFragmentByTag(TAG)
                val isAttached: Boolean
                val localFilePreviewFragment: KIMLocalFilePreviewFragment
                if (fragment != null && fragment is KIMLocalFilePreviewFragment) {
                    localFilePreviewFragment = fragment
                    isAttached = true
                } else {
                    localFilePreviewFragment = KIMLocalFilePreviewFragment()
                    isAttached = false
                }
                localFilePreviewFragment.apply {
                    val argument = Bundle()
                    argument.putString("fileName", fileName)
                    argument.putLong("fileSize", fileSize)
                    argument.putString("chatIdKey", extraData?.get("chatIdKey")?.toString() ?: "")
                    argument.putString("messageIdKey", extraData?.get("messageIdKey")?.toString() ?: "")
                    argument.putString(
                        "downloadUrlOrKey",
                        downloadUrlOrKey
                    )
                    argument.putString(
                        "downloadPath",
                        extraData?.get("downloadPath")?.toString() ?: ""
                    )
                    argument.putString("messageHeader", extraData?.get("messageHeader")?.toString() ?: "")
                    argument.putString("fromSource", extraData?.get("fromSource")?.toString() ?: "")
                    localFilePreviewFragment.arguments = argument
                }
                val transaction = fragmentManager.beginTransaction()
                if (isAttached) {
                    transaction.show(localFilePreviewFragment)
                } else {
                    transaction.add(containerViewId, localFilePreviewFragment, TAG)
                }
                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                WLog.log(TAG, "showLocalFilePreviewFragment fail:${e.message}")
            }
        }
    }
}
