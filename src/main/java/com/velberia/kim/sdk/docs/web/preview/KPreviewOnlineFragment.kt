/*
 * Previews a file in the browser view and lets the user share, open or save it, each of which
 * first needs a local copy from the download manager. A menu choice stores the wanted action, then
 * startDownloadIfNecessary either uses a finished download at once or starts one. The observer
 * installed by observeDownloadState keeps the progress panel current and calls downloadAction once
 * the state reports downloaded. Saving copies the file into a folder under the public Downloads
 * directory on an IO coroutine, reusing same-content copies found by MD5. Successful downloads
 * that carry task extras are also written to the per-user download table.
 */
package com.velberia.kim.sdk.docs.web.preview

import android.Manifest
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.api.docs.model.KPreviewFileInfo
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.KConvertUtil
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.KimKopPreviewOnlineDownloadPanelBinding
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.KShareUtil
import com.velberia.kim.sdk.docs.widget.AnimationFloatWithIconView
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.browser.db.entity.MsgDownloadBean
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @Description 本地文件预览
 *
 */
internal class KPreviewOnlineFragment : KIMBrowserFragment() {

    /**
     * Limits the action field to the four ACTION_ constants in the companion object.
     */
    @IntDef(ACTION_NONE, ACTION_SHARE, ACTION_OPEN, ACTION_SAVE)
    annotation class Action

    /**
     * Folder that saved copies go into. It is computed once, on first use, and serves both to
     * build the target path and to check that the target stays directly inside it.
     */
    private val mExternalPublicDownload by lazy(mode = LazyThreadSafetyMode.NONE) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                File.separator + "xiezuo"
    }

    /**
     * Source tag sent with every statistic. It falls back to "unKnown" when the intent has no
     * extra.
     */
    private var fromSource: String = ""

    /**
     * File being previewed, taken from the activity intent. When it is null, the panel,
     * statistics, downloads, cancel and actions all return early.
     */
    private var previewFileInfo: KPreviewFileInfo? = null
    /**
     * Progress panel. It is only inflated when previewFileInfo is present, so every use goes
     * through safe calls.
     */
    private var downloadBinding: KimKopPreviewOnlineDownloadPanelBinding? = null
    /**
     * Floating view shown after a save; clicking it opens mDownloadFile.
     */
    private var mAnimationFloatView: AnimationFloatWithIconView? = null
    /**
     * Location of the last saved copy. It is written on the IO thread during a save and read by
     * the float view's click handler.
     */
    private var mDownloadFile: File? = null

    /**
     * Action the user asked for. downloadAction reads it when the file becomes available, so it
     * must be set before a download is started or observed, and cancelling resets it to
     * ACTION_NONE.
     */
    @Action
    private var action: Int = ACTION_NONE

    /**
     * Share and open are the only built-in menu items; save is reachable only through the result
     * that onMoreClick handles.
     */
    override fun getMoreMenuItemList(): List<KMenuItem> {
        return listOf(PreviewShareMenuItem(), PreviewOpenMenuItem())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click handler opens whatever mDownloadFile points to at click time, so after a save
        // it opens the copy in the Downloads folder rather than the downloaded source.
        mAnimationFloatView = AnimationFloatWithIconView(requireContext())
        mAnimationFloatView?.setViewClickListener {
            try {
                val downloadFile = mDownloadFile
                if (downloadFile != null) {
                    KOpenFileUtil.openFile(requireActivity(), downloadFile, previewFileInfo?.fileName ?: "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Intent extras are read on every view creation, so previewFileInfo and fromSource always
        // mirror the current activity intent.
        activity?.intent?.let { intent ->
            previewFileInfo = intent.getParcelableExtra(PREVIEW_FILE_INFO)
            fromSource = intent.getStringExtra(PREVIEW_FROM_SOURCE) ?: "unKnown"
        }
        previewFileInfo?.let {
            // Inflated with attachToRoot false so that the layout params can be supplied below.
            // The cast needs the root view to be a ViewGroup.
            downloadBinding = KimKopPreviewOnlineDownloadPanelBinding.inflate(
                    LayoutInflater.from(view.context),
                    view as ViewGroup,
                    false
            )

            // The panel is attached only to a ConstraintLayout root; with any other root the
            // binding exists but never shows on screen.
            if (view is ConstraintLayout) {
                // -1 and -2 are the framework values for MATCH_PARENT and WRAP_CONTENT, giving a
                // full-width panel of natural height.
                view.addView(
                        downloadBinding!!.root,
                        ConstraintLayout.LayoutParams(
                                -1,
                                -2
                        ).apply {
                            // Pins the panel to the bottom-start corner of the parent.
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                )
            }
            // File size is reported with a "b" suffix; for example, 2048 becomes "2048b".
            DocsStat.statOpenLocalFilePreview(fromSource, "${it.fileSize}b")
        }

        // Must run after the panel is inflated, because it wires the cancel button on the binding
        // and starts observing the download state.
        observeDownloadState()
    }

    override fun onMoreClick() {
        KPreviewOnlineMoreFragment.showKPreviewOnlineMoreFragment(childFragmentManager)
        // Registered again on each click. The FragmentManager keeps one listener per request key,
        // so the new one replaces the old, and it is dropped when the view lifecycle ends.
        childFragmentManager.setFragmentResultListener(
                "previewOnlineOperateRequestKey",
                viewLifecycleOwner
        ) { requestKey, result ->
            if ("previewOnlineOperateRequestKey" == requestKey) {
                // Maps the business code chosen in the sheet to a menu item; a null or unknown
                // code is ignored.
                val businessCode = result.getString("businessCode")
                if (businessCode == PreviewShareMenuItem.MENU_ID) {
                    onMoreMenuItemClicked(PreviewShareMenuItem())
                } else if (businessCode == "PreviewOpen") {
                    onMoreMenuItemClicked(PreviewOpenMenuItem())
                } else if (businessCode == "PreviewSave") {
                    onMoreMenuItemClicked(PreviewSaveMenuItem())
                }
            }
        }
    }

    /**
     * All three branches share one security gate. When saving or opening is forbidden, only a
     * toast is shown and action keeps its previous value.
     */
    override fun onMoreMenuItemClicked(item: KMenuItem?) {
        // 安全策略-禁止保存或打开文件
        when (item?.menuId()) {
            PreviewShareMenuItem.MENU_ID -> {
                if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
                    WToastUtil.show(R.string.kim_ui_hint_forbid_download_or_open_file)
                } else {
                    // Set before starting, since a state that is already downloaded can reach
                    // downloadAction right away through the observer.
                    action = ACTION_SHARE
                    startDownloadIfNecessary()
                    downloadStat(PreviewShareMenuItem.MENU_ID)
                }
            }
            "PreviewOpen" -> {
                if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
                    WToastUtil.show(R.string.kim_ui_hint_forbid_download_or_open_file)
                } else {
                    action = ACTION_OPEN
                    startDownloadIfNecessary()
                    downloadStat("PreviewOpen")
                }
            }
            "PreviewSave" -> {
                if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
                    WToastUtil.show(R.string.kim_ui_hint_forbid_download_or_open_file)
                } else {
                    action = ACTION_SAVE
                    // Save needs write access to external storage. Only onPermissionsGranted is
                    // handled, so a denial leaves action as ACTION_SAVE without starting a
                    // download.
                    if (!WPermission.hasPermissions(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        WPermission.with(requireActivity())
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .rationale(R.string.permission_rationale_input_album)
                                .deniedPrompt(
                                        AppUtil.getFormatStringWithAppName(
                                                R.string.permission_rationale_input_album
                                        )
                                )
                                .callback(object : WPermission.PermissionCallback {

                                    override fun onPermissionsGranted(perms: List<String>) {
                                        startDownloadIfNecessary()
                                        downloadStat("PreviewSave")
                                    }
                                }).request()
                    } else {
                        startDownloadIfNecessary()
                        downloadStat("PreviewSave")
                    }
                }
            }
        }
    }

    /**
     * Reports one statistic per user action, saying whether the file was already downloaded when
     * the action was chosen. It reads the first state delivered and then unregisters.
     */
    private fun downloadStat(clickViewId: String) {
        val previewFileInfo = previewFileInfo ?: return
        var downloadState: LiveData<KDownloadState>
        // The key rule is shared by every lookup in this class. An empty downloadUrl means the
        // task is addressed by storeKey plus chat and message ids; otherwise it is addressed by
        // the URL with no extra data.
        if (previewFileInfo.downloadUrl.isEmpty()) {
            val extra = KDownloadExtData(
                    previewFileInfo.chatId,
                    previewFileInfo.messageId
            )
            downloadState = KDownloadManager.getInstance()
                .getDownloadState(
                    previewFileInfo.storeKey, previewFileInfo.fileName, extra
                )
        } else {
            downloadState = KDownloadManager.getInstance()
                .getDownloadState(
                    previewFileInfo.downloadUrl, previewFileInfo.fileName, null
                )
        }
        downloadState.observe(viewLifecycleOwner, object : Observer<KDownloadState> {
            override fun onChanged(it: KDownloadState) {
                // 统计类型：保存 2，打开 0，分享 1
                val type = when (clickViewId) {
                    "PreviewSave" -> 2
                    "PreviewOpen" -> 0
                    else -> 1
                }
                // fromSource can still be empty when the intent carried an empty string, so the
                // fallback is applied again here.
                DocsStat.trackingDownload(fromSource.ifEmpty { "unKnown" },
                    previewFileInfo.fileSize, it.isDownloaded(), true, type)
                downloadState.removeObserver(this)
            }
        })
    }

    /**
     * Ensures a local copy exists for the chosen action, acting only on the first state the
     * LiveData delivers.
     */
    private fun startDownloadIfNecessary() {
        val previewFileInfo = this@KPreviewOnlineFragment.previewFileInfo ?: return
        var downloadState: LiveData<KDownloadState>
        if (previewFileInfo.downloadUrl.isEmpty()) {
            val extra = KDownloadExtData(
                    previewFileInfo.chatId,
                    previewFileInfo.messageId
            )
            downloadState = KDownloadManager.getInstance()
                .getDownloadState(
                    previewFileInfo.storeKey, previewFileInfo.fileName, extra
                )
        } else {
            downloadState = KDownloadManager.getInstance()
                .getDownloadState(
                    previewFileInfo.downloadUrl, previewFileInfo.fileName, null
                )
        }

        downloadState.observe(viewLifecycleOwner, object : Observer<KDownloadState> {
            override fun onChanged(it: KDownloadState) {
                val downloadFile = it.downloadFile
                // Already downloaded with the file on disk: hide the panel and run the action now.
                if (it.isDownloaded() && downloadFile != null && downloadFile.exists()) {
                    downloadBinding?.root?.gone()
                    downloadAction(previewFileInfo.chatId, previewFileInfo.messageId, it.downloadFile, it)
                } else if (!it.isPending()
                        && !it.isDownloading()) {
                    val extra = KDownloadExtData(
                            previewFileInfo.chatId,
                            previewFileInfo.messageId
                    )
                    if (previewFileInfo.downloadUrl.isEmpty()) {
                        KDownloadManager.getInstance().startDownload(previewFileInfo.storeKey,
                                previewFileInfo.fileName,
                                extra)
                    } else {
                        KDownloadManager.getInstance().startDownload(previewFileInfo.downloadUrl,
                                previewFileInfo.fileName,
                                null)
                    }
                }
                // Removing the observer keeps this one-shot; otherwise every later state change
                // would start the download again.
                downloadState.removeObserver(this)
            }
        })
    }

    /**
     *  下载中心通知
     */
    private fun notifyDownloadCenterUI(
            taskId: Int,
            chatID: String,
            msgID: String,
            fileName: String,
            filePath: String,
            fileSize: Long,
            writeBytes: Long,
            downloadStatus: String,
            downloadUrl: String,
            storeKey: String,
            source: String?
            ) {
        // Runs only while the fragment is at least started, with database work on the IO
        // dispatcher.
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                val downloadData =
                        BrowserDatabase.getInstance(LoginDataProvider.getUserId().toString())
                                .downloadDao().findAppDownloadByTaskId(taskId)
                // Skips the insert when a row for this task id already has the same status, so
                // repeated success deliveries from the observers do not add duplicates.
                if (downloadData?.downloadStatus == downloadStatus) {
                    WLog.log(TAG, "notifyDownloadCenterUI fail has been insert")
                    return@withContext
                }
                val entity = DownloadEntity()
                entity.taskID = taskId
                entity.fileName = fileName
                entity.filePath = filePath
                entity.fileSize = fileSize
                entity.writtenBytes = writeBytes
                entity.downloadStatus = downloadStatus
                entity.downloadUrl = downloadUrl
                entity.downloadedTimestamp = System.currentTimeMillis()
                // Rows from a message carry the source and a JSON extra with chat id, message id
                // and store key; rows without a message id get only a different sourceType.
                if (msgID.isNotEmpty()) {
                    entity.sourceType = 2
                    entity.source = source
                    entity.extraData = getExtraString(chatID, msgID, storeKey)
                } else {
                    entity.sourceType = 0
                }

                BrowserDatabase.getInstance(LoginDataProvider.getUserId().toString())
                        .downloadDao().insert(entity)
            }
        }
    }

    private fun getExtraString(
            chatID: String,
            msgID: String,
            storeKey: String): String {
        // Serialises the message ids and store key into the JSON stored in the download row's
        // extraData.
        return MsgDownloadBean().apply {
            this.msgID = msgID
            this.chatId = chatID
            this.storeKey = storeKey
        }.let {
            WJsonUtil.toJson(it)
        }
    }

    /**
     * Drives the progress panel for the whole life of the view and hands finished downloads to
     * downloadAction.
     */
    private fun observeDownloadState() {
        val previewFileInfo = previewFileInfo ?: return

        downloadBinding?.ivCancelDownload?.debounceClickListener {
            // Resetting action first ensures that a completion arriving later runs no share, open
            // or save.
            action = ACTION_NONE
            cancelDownload()
        }

        var downloadState: LiveData<KDownloadState>
        if (previewFileInfo.downloadUrl.isEmpty()) {
            val extra = KDownloadExtData(
                    previewFileInfo.chatId,
                    previewFileInfo.messageId
            )
            downloadState = KDownloadManager.getInstance()
                .getDownloadState(
                    previewFileInfo.storeKey,
                    previewFileInfo.fileName,
                    extra
                )
        } else {
            downloadState = KDownloadManager.getInstance()
                .getDownloadState(
                    previewFileInfo.downloadUrl,
                    previewFileInfo.fileName,
                    null
                )
        }
        downloadState.observe(viewLifecycleOwner) { downloadState ->
            if (downloadState.isDownloaded()) {
                downloadBinding?.root?.gone()
                downloadAction(previewFileInfo.chatId, previewFileInfo.messageId, downloadState.downloadFile, downloadState)
            } else if (downloadState.isPending()
                    || downloadState.isDownloading()) {
                downloadBinding?.root?.visible()
                // The plain message is used when there is nothing to measure: the task is pending,
                // the size is unknown (0 or less), or progress has not started. The
                // action-specific text set just after replaces it.
                if (downloadState.isPending()
                        || previewFileInfo.fileSize <= 0
                        || downloadState.progress <= 0) {
                    downloadBinding?.downloadDesc?.setText(
                            R.string.kim_ui_message_list_downloading
                    )
                    if (action == ACTION_SAVE) {
                        downloadBinding?.downloadDesc?.setText(
                                R.string.docs_local_file_float_path_saving_tips
                        )
                    } else {
                        downloadBinding?.downloadDesc?.setText(
                                R.string.kim_ui_message_list_downloading
                        )
                    }
                } else if (downloadState.isDownloading()) {
                    // Shows the bytes done out of the total, with the product taken in Long before
                    // dividing. For example, a size of 10,000,000 at progress 25 gives 2,500,000
                    // bytes, formatted against the 10,000,000 total.
                    downloadBinding?.downloadDesc?.text =
                            WResourcesUtil.getString(
                                if (action ==
                                    ACTION_SAVE) {
                                    R.string.docs_local_file_float_path_saving_tips
                                } else {
                                    R.string.kim_ui_message_list_downloading
                                }) + "...(" +
                                    KConvertUtil.getFormatSize(previewFileInfo.fileSize * downloadState.progress / 100) +
                                    "/" +
                                    KConvertUtil.getFormatSize(previewFileInfo.fileSize) +
                                    ")"

                }
                // The bar takes the raw progress value, which the text above treats as a
                // percentage from 0 to 100.
                downloadBinding?.downloadProgressBar?.progress = downloadState.progress
            } else if (downloadState.isPaused()
                    || downloadState.isFailed()) {
                // Paused and failed both hide the panel. A toast appears only on failure with a
                // null or "unknown" error code; other codes are not surfaced here.
                downloadBinding?.root?.gone()
                if (downloadState.isFailed()) {
                    if (downloadState.errorCode == null || downloadState.errorCode == "unknown") {
                        WToastUtil.show(R.string.kim_ui_message_list_download_failed)
                    }
                }
            } else {
                downloadBinding?.root?.gone()
            }
        }
    }

    /**
     * Runs the chosen action on a finished download, after recording it in the download table when
     * task extras allow.
     */
    private fun downloadAction(
            chatID: String,
            msgID: String,
            file: File?,
            downloadState: KDownloadState?
    ) {
        if(file == null || !file.exists()){
            return
        }
        // Does nothing when the fragment is detached or its activity is finishing, since sharing,
        // opening and saving all need a live activity.
        val activity = activity ?: return

        if (activity.isFinishing) {
            return
        }
        val taskIDString = downloadState?.downloadExtra?.get("taskId") ?: ""
        val downloadUrl = downloadState?.downloadExtra?.get("downloadUrl") ?: ""
        val fileStoreKey = downloadState?.downloadExtra?.get("downloadStoreKey") ?: ""
        // A row is written only when both the taskId and downloadUrl extras are present. Written
        // bytes equals the file size because the state is success.
        if (taskIDString.isNotEmpty() && downloadUrl.isNotEmpty()) {
            val id = taskIDString.toInt()
            notifyDownloadCenterUI(
                id,
                chatID,
                msgID,
                previewFileInfo?.fileName ?: "",
                file.absolutePath,
                previewFileInfo?.fileSize ?: 0,
                previewFileInfo?.fileSize ?: 0,
                "success",
                downloadUrl,
                fileStoreKey,
                previewFileInfo?.messageId)
        }
        // With ACTION_NONE, for example after cancel or when a finished download is first
        // observed, only the table record above happens.
        when(action) {
            ACTION_SHARE -> {
                KShareUtil.shareLocalFile(activity, file, previewFileInfo?.fileName ?: "")
            }
            ACTION_OPEN -> {
                KOpenFileUtil.openFile(activity, file, previewFileInfo?.fileName ?: "")
            }
            ACTION_SAVE -> {
                // Tied to the view lifecycle, so the save coroutine is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    withContext(Dispatchers.IO) {
                        val targetFile = File(mExternalPublicDownload + File.separator + previewFileInfo?.fileName)
                        // The name must resolve to a direct child of the save folder. A name such
                        // as "../x" or "a/b.pdf" resolves elsewhere and is refused with a toast.
                        if (!isInsideDirectory(targetFile, File(mExternalPublicDownload))) {
                            WLog.log(TAG, "invalid save file name")
                            withContext(Dispatchers.Main) {
                                WToastUtil.show(R.string.save_fail)
                            }
                            return@withContext
                        }
                        mDownloadFile = targetFile
                        // The source's MD5 is both the key of the pending-copy map and the test
                        // for identical content among existing files.
                        val md5 = WMD5Util.getFileMD5(file)
                        // The path is recorded under the MD5 before copying and removed after a
                        // successful copy. An entry left behind therefore marks a copy that did
                        // not finish, which a later save of the same content redoes in place.
                        if (mDownloadFile?.exists() == false) {
                            // 拷贝文件
                            WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().putString(md5, mDownloadFile?.absolutePath).commit()
                            if(copyFile(file, mDownloadFile)) {
                                WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().remove(md5).commit()
                            } else {
                                withContext(Dispatchers.Main) {
                                    WToastUtil.show(R.string.save_fail)
                                }
                                return@withContext
                            }
                        } else {
                            // 查找最后一个可用的重名文件
                            val fileName = previewFileInfo?.fileName?.substringBeforeLast(".", previewFileInfo?.fileName ?: "")
                            val listFiles = mDownloadFile?.parentFile?.listFiles()?.filter {
                                it.name.startsWith(fileName ?: "")
                            } ?: arrayListOf()
                            val index = mutableListOf<Long>()
                            for (listFile in listFiles) {
                                // Each match proposes its trailing "(n)" plus one, or 1 when it
                                // has none. For example, report.pdf, report(1).pdf and
                                // report(3).pdf propose 1, 2 and 4, so a new copy becomes
                                // report(4).pdf.
                                val tempFilePath:String = listFile.absolutePath.substringBeforeLast(".", listFile.absolutePath)
                                val tempIndex = getLastNumberInParentheses(tempFilePath)
                                var lastIndex = 1L
                                if (tempIndex?.isNotEmpty() == true) {
                                    lastIndex = (tempIndex.trim().toLong() + 1L)
                                }
                                if (!index.contains(lastIndex)) {
                                    index.add(lastIndex)
                                }
                                val fileMD5 = WMD5Util.getFileMD5(listFile)
                                // Identical content already saved under one of these names is
                                // reused without copying, and the float view points at it.
                                if (md5 == fileMD5) {
                                    WLog.log(TAG, "md5 is same no need to copy")
                                    mDownloadFile = listFile
                                    withContext(Dispatchers.Main) {
                                        if (isAdded) {
                                            mAnimationFloatView?.show(requireActivity().window.decorView as FrameLayout, mDownloadFile!!.absolutePath, mTitleBar.height)
                                        }
                                    }
                                    return@withContext
                                }
                            }
                            // 检查保存文件映射表
                            val path = WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).getString(md5, "")
                            // A pending entry means an earlier copy to that path did not finish,
                            // so the partial file is deleted and copied again.
                            if (path?.isNotEmpty() == true) {
                                mDownloadFile = File(path)
                                WFileUtil.deleteFile(mDownloadFile)
                                if (copyFile(file, mDownloadFile)) {
                                    WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().remove(md5).commit()
                                } else {
                                    withContext(Dispatchers.Main) {
                                        WToastUtil.show(R.string.save_fail)
                                    }
                                    return@withContext
                                }
                            } else {
                                // 复制文件
                                val maxIndex = index.maxOrNull() ?: 0L
                                // A numbered copy is made only when some index was collected;
                                // otherwise mDownloadFile stays the existing target and nothing is
                                // copied.
                                if (maxIndex > 0) {
                                    mDownloadFile =
                                        File(getUniqueFileName(mDownloadFile?.absolutePath ?: "", maxIndex))
                                    WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().putString(md5, mDownloadFile?.absolutePath).commit()
                                    if(copyFile(file, mDownloadFile)) {
                                        WSharedPreferences.get(SAVE_PATH_MAPPING_FILE).edit().remove(md5).commit()
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            WToastUtil.show(R.string.save_fail)
                                        }
                                        return@withContext
                                    }
                                }
                            }
                        }
                        // Shows the float view for the saved or reused file, but only when the
                        // fragment is still added.
                        withContext(Dispatchers.Main) {
                            if (isAdded && mDownloadFile != null) {
                                mAnimationFloatView?.show(requireActivity().window.decorView as FrameLayout, mDownloadFile!!.absolutePath, mTitleBar.height)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false without copying when the fragment is detached, because the media scan and
     * FileProvider need its context. Any exception is logged and reported as failure.
     */
    private fun copyFile(srcFile: File, destFile: File?): Boolean {
        if (!isAdded) {
            return false
        }
        return try {
            val success = WFileUtil.copyFile(srcFile, destFile)
            if (success) {
                var mimeType = IMMediaUtil.getMimeType(destFile)
                if (TextUtils.isEmpty(mimeType)) {
                    val uri: Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = destFile?.let {
                        	FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider",
                        		it
                    		)
                    	} ?: Uri.fromFile(srcFile)
                    } else {
                        uri = Uri.fromFile(destFile)
                    }
                    mimeType = WAppRuntime.getApplication().contentResolver.getType(uri)
                }
                // Scans the new file into the media store so that other apps can see it; no
                // completion callback is used.
                MediaScannerConnection.scanFile(requireContext(), arrayOf(destFile?.absolutePath ?: ""), arrayOf(mimeType), null)
            }
            success
        } catch (e: Exception) {
            WLog.log(TAG, "copyFile fail:${e.message}")
            false
        }
    }

    /**
     * True only when the canonical parent of target equals the canonical directory, so subfolders
     * count as outside. Canonicalisation errors give false.
     */
    private fun isInsideDirectory(target: File, directory: File): Boolean {
        return try {
            target.canonicalFile.parentFile == directory.canonicalFile
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Inserts "(count)" before the last extension of a full path; for example, "/d/a.tar.gz" with
     * 2 gives "/d/a.tar(2).gz", and "/d/notes" gives "/d/notes(2)".
     */
    private fun getUniqueFileName(fileName: String, count: Long): String {
        // 获取文件扩展名
        val fileExtension = fileName.substringAfterLast(".", "")
        // 获取不带扩展名的文件名部分
        val baseFileName = fileName.substringBeforeLast(".", fileName)
        // 构造新的文件名
        return if (fileExtension.isNotEmpty()) {
            "$baseFileName($count).$fileExtension"
        } else {
            "$baseFileName($count)"
        }
    }

    private fun getLastNumberInParentheses(input: String): String? {
        // Matches digits in parentheses only at the very end; "report(12)" yields "12", while
        // "report(12)x" yields null.
        val regex = Regex("\\((\\d+)\\)$")
        val matchResult = regex.find(input)
        return matchResult?.groupValues?.get(1)
    }

    private fun cancelDownload() {
        val previewFileInfo = previewFileInfo ?: return
        val extra = KDownloadExtData(
                previewFileInfo.chatId,
                previewFileInfo.messageId
        )
        // Always addresses the task by storeKey with the chat and message extra, whichever key
        // started it.
        KDownloadManager.getInstance().pauseDownload(
                previewFileInfo.storeKey,
                previewFileInfo.fileName,
                extra
        )
    }

    override fun watermarkGroup(): String {
        // Watermark group name returned to the base browser fragment.
        return "group_doc"
    }

    override fun getContainerIndex(): ContainerIndex? = null

    override fun getTabIndex(): TabIndex? = null

    companion object {
        const val TAG = "KPreviewOnlineFragment"
        /**
         * Intent extra key for the parcelable file info read in onViewCreated.
         */
        const val PREVIEW_FILE_INFO = "preview_file_info"
        const val PREVIEW_FROM_SOURCE = "fromSource"
        /**
         * Shared-preferences file that maps a source MD5 to the save path of a copy still in
         * progress.
         */
        private const val SAVE_PATH_MAPPING_FILE = "pathMappingFile"

        private const val ACTION_NONE = 0
        private const val ACTION_SHARE = 1
        private const val ACTION_OPEN = 2
        private const val ACTION_SAVE = 3
    }
}
