/*
 * Renders a file message card in the message list and drives its download, online-preview,
 * local-open and manual cloud-upload flows. Binding happens in stages: bindContentData fills the
 * title, size and icon and starts updateDownloadState, which attaches one download-state observer
 * whose callbacks rewrite the progress bars, status text and icon. bindExtData then adds the
 * cloud-upload controls, whose visibility follows the message ext and a live upload-status
 * LiveData. A click first tries online preview through the repository's preview URL and falls back
 * to checkFileLocalOpen, which opens a local copy or watches the download state to decide the next
 * step. The upload button waits for a finished download, lets the user pick a destination in a web
 * page and asks the repository to start the upload, showing a rename dialog when the name already
 * exists. Items whose style is 4 use a separate summary progress UI and skip the send-status and
 * upload handling.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velberia.kim.api.docs.model.KPreviewFileInfo
import com.velberia.kim.api.messageext.KIMDetailPageExtService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMCollectFavorite
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.utils.KConvertUtil
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.KDocsConfig
import com.velberia.kim.sdk.docs.autocloud.KDocsRepository
import com.velberia.kim.sdk.docs.autocloud.ui.KDocRenameDialog
import com.velberia.kim.sdk.docs.databinding.KimUiMessageListDocFileItemBinding
import com.velberia.kim.sdk.docs.kit.message.model.KDocFileExts
import com.velberia.kim.sdk.docs.kit.model.FilePreviewResult
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.KDocsFileUtil
import com.velberia.kim.sdk.docs.util.KPreviewOnlineUtil
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineActivity
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Item view for the doc-file layout, built from its binding and the list page config; it is passed
 * as the lifecycle owner to every observe call it makes, so those subscriptions end with its
 * lifecycle.
 */
class KEMessageDocFileView(
    val binding: KimUiMessageListDocFileItemBinding,
    val config: KIMCfgPageMessageList
) : KIMExpMessageDefaultItemView<KIMCoreFileMessage, DocFileItem>(
    binding.root
) {
    /**
     * Set false at the start of each updateDownloadState run and true only once an observer is
     * attached; onMessageContentClick reads it to run updateDownloadState again for the sender's
     * own messages when an earlier run returned early.
     */
    private var hasDownloadObserver: Boolean = false
    /**
     * LiveData and observer from the last updateDownloadState run, kept so the next run can detach
     * the old observer before attaching a new one; without this a reused view would keep receiving
     * states for the message it showed before.
     */
    private var downloadStateLiveData: LiveData<KDownloadState>? = null
    private var downloadStateObserver: Observer<KDownloadState>? = null
    companion object {
        /**
         * Summary codes passed to setSummaryDownloadStatus; they only pick a display string and
         * are separate from the download manager's own states.
         */
        const val UN_DOWNLOAD = -1 //未下载
        const val DOWNLOADING = 0 //下载中
        const val DOWNLOADED = 1 //下载完成
        const val WAITING = 2 //等待中

        /**
         * Keys of the extras map given to openLocalFilePreviewPage; PARAM_LOCAL_FILE_FROM_PATH is
         * also used as the extra name for the source place of the online preview activity.
         */
        const val PARAM_LOCAL_FILE_MESSAGE_ID = "messageIdKey"
        const val PARAM_LOCAL_FILE_CHAT_ID = "chatIdKey"
        const val PARAM_LOCAL_FILE_HEADER = "messageHeader"
        const val PARAM_LOCAL_FILE_FROM_PATH = "fromSource"

        //记录点击下载的消息
        private val clickDownloadSet = HashSet<String>()
    }

    /**
     * Rebuilds only when the payload diff reports a content change, so other payload updates leave
     * the card and its download observer untouched. Every progress and upload view is hidden first
     * because views are reused between messages; later callbacks show only what applies to the
     * current message.
     */
    override fun bindContentData(data: DocFileItem, diff: KMessageListItemPayloadDiff) {
        val binding = binding
        WLog.debugLog(
            "KDocFileMessageViewHolder",
            "bindContentData diff:$diff"
        )
        if (diff?.contentChanged == true) {
            //绑定基础UI
            val fileMessage = data.item.message.content as? KIMCoreFileMessage ?: return
            binding.docTitleView.text = WFileUtil.getFileNameNoExtension(fileMessage.name)
            binding.docSizeView.text = KConvertUtil.getFormatSize(fileMessage.size)
            binding.docIcon.visible()
            binding.progressBar.gone()
            binding.summaryProgressBar.gone()
            binding.summaryProgressTv.gone()
            binding.manualUploadView.gone()//隐藏上传按钮
            binding.manualUploadingView.gone()//隐藏上传中进度ui
            binding.openCloudDocView.gone()//隐藏前往云文档
            // Style 4 cards hide the divider, upload progress, status line and spacer; every other
            // style shows the status line, whose text the send-status and download callbacks then
            // set.
            if (data.item.style == 4) {
                binding.dividerLine.gone()//隐藏底部分割线
                binding.manualUploadPb.gone()
                binding.statusView.gone()//隐藏底部状态ui
                binding.spaceHolder.gone()//隐藏空白占位
            } else {
                binding.statusView.visible()
            }
            // Called on every content change so the download observer follows the message now
            // bound to this reused view.
            updateDownloadState(data.item, fileMessage)
            KImageLoader.loadAssert(
                ImageUtils.getDocIconResource(
                    fileMessage.name
                ), binding.docIcon, placeholderResId = com.velberia.kim.sdk.docs.R.drawable.wui_bg_image_placeholder
            )
        }
    }

    /**
     * Maps one of the four summary codes to its string and passes it to setDownloadStatus, only
     * while the bound item has style 4; for other styles, or a code outside the four, nothing
     * happens.
     */
    private fun setSummaryDownloadStatus(downloadStatus: Int) {
        if (data.item.style == 4) {
            when (downloadStatus) {
                UN_DOWNLOAD -> {
                    val un_downloaded = WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.kim_ui_un_download)
                    setDownloadStatus(un_downloaded)
                }
                DOWNLOADING -> {
                    val downloading = WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.kim_ui_downloading)
                    setDownloadStatus(downloading)
                }
                DOWNLOADED -> {
                    val downloaded = WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.kim_ui_download)
                    setDownloadStatus(downloaded)
                }
                WAITING -> {
                    val waiting = WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.kim_ui_downloading_wait)
                    setDownloadStatus(waiting)
                }
            }
        }
    }
    /**
     * After the base class handles send status, this shows sending progress or the outcome text
     * for the sender's own messages when the diff marks a send-status change; style 4 returns
     * before that. Example: a message sending at 40 shows the bar at 40 with the sending text;
     * once it stops sending, a cancel is checked before a failure, and a message that is neither
     * gets the click-to-view text.
     */
    override fun bindSendStatus(data: DocFileItem, diff: KMessageListItemPayloadDiff?) {
        super.bindSendStatus(data, diff)
        if (data.item.style == 4) return
        val binding = binding
        if (diff?.sendStatusChanged == true && data.item.isMine) {
            if (data.item.message.sendStatus?.isSending == true) {
                binding.progressBar.visible()
                // A missing progress value starts the bar at 0.
                val progress = data.item.message.sendStatus?.progress ?: 0
                binding.statusView.text = context.getText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_sending)
                binding.progressBar.progress = progress
            } else {
                binding.progressBar.gone()
                if (data.item.message.sendStatus?.isCanceled == true) {
                    binding.statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_send_cancel)
                } else {
                    if (data.item.message.sendStatus?.isFailed == true) {
                        binding.statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_send_fail)
                    } else {
                        binding.statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_click_to_view)
                    }
                }
            }
        }
    }

    /**
     * Upload controls depend on the message ext, so they are refreshed here rather than in
     * bindContentData; style 4 cards never show them.
     */
    override fun bindExtData(data: DocFileItem, diff: KMessageListItemPayloadDiff) {
        WLog.debugLog("KDocFileMessageViewHolder", "bindExtData diff:$diff")
        if (data.item.style == 4) return
        updateUploadCloudStatus(data.item)
    }

    /**
     * For style 4 the icon's start margin is set to zero and only the base background applies;
     * other styles get a card background built from the item and the page config.
     */
    override fun setBackground(
        context: Context, data: MessageItem, contentWrapper: View, contentView: View, isShowQuickReply: Boolean,
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        if (data.style == 4){
            val params = binding.docIcon.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = WDisplayUtil.dip2px(0f)
        } else {
            contentView.background = MessageBackgroundUtil.cardBackground(context, data, config)
        }
    }

    /**
     * Caps the item width at 245dp converted to pixels for the display density, about 735 px at
     * density 3.
     */
    override fun constraintMaxWidth(): Int = WDisplayUtil.dip2px(245f)

    /**
     * Picks which of the three upload controls to show from the message ext alone, then subscribes
     * to the live upload status, which can change that choice. Local messages, non-file content
     * and files that KDocsFileUtil does not allow to the cloud hide all upload UI and get no
     * listeners. Example: an ext with fileId 123 shows the open-cloud-doc view, while a missing
     * ext or fileId 0 shows the upload button.
     */
    private fun updateUploadCloudStatus(data: MessageItem) {
        val fileMessage = data.message.content as? KIMCoreFileMessage
        if (data.message.isLocalMsg() || fileMessage == null || !KDocsFileUtil.supportToCloud(fileMessage)) {
            //非云文档消息隐藏上传模块ui
            binding.openCloudDocView.gone()
            binding.manualUploadingView.gone()
            binding.manualUploadView.gone()
            binding.manualUploadPb.gone()
        } else {
            // Any missing level of the ext JSON, or a parse returning null, falls back to 0, which
            // is treated as no cloud file yet.
            val fileId = data.message.ext?.let { WJsonUtil.fromJson(it, KDocFileExts::class.java) }?.ext?.fileId ?: 0L
            if (fileId == 0L) {
                binding.openCloudDocView.gone()
                binding.manualUploadingView.gone()
                binding.manualUploadView.visible()//展示上传按钮
                binding.manualUploadPb.gone()
            } else {
                binding.openCloudDocView.visible()
                binding.manualUploadingView.gone()
                binding.manualUploadView.gone()
                binding.manualUploadPb.gone()
            }
            // The status observer is bound after the ext-based choice, so a live state such as an
            // upload in progress replaces it.
            observeUploadStatus(data.message)
            setManualUploadListener(data, fileMessage)
        }
        // Runs after both branches, so on V7 it overrides whatever they set for the upload button.
        if (PrivateUtil.isV7) {
            //V7不需要上传按钮
            binding.manualUploadView.visibility = View.GONE
        }
    }

    /**
     * [fileMessage] 文件消息
     */
    private fun updateDownloadState(data: MessageItem, fileMessage: KIMCoreFileMessage) {
        // Runs in a coroutine: it drops the previous observer, then for the sender's own messages
        // skips observing when the file already exists locally or the send is in progress, failed
        // or canceled. Otherwise it gets this file's download-state LiveData and attaches an
        // observer that maps each state to the progress bar, status text, status icon and, for
        // style 4, the summary progress views.
        launch {
            // Cleared before any early return so a later click can tell that no observer is
            // attached for this binding.
            hasDownloadObserver = false
            // Detached here too so that an early return below still leaves no observer from the
            // previous message.
            downloadStateObserver?.let { downloadStateLiveData?.removeObserver(it) }
            if (data.isMine) {
                var localPath: String? = null
                // The local path is looked up on the disk IO dispatcher and only its result comes
                // back to this coroutine.
                localPath = withContext(diskIODispatcher) {
                    data.localMediaPath()
                }

                // An empty or missing path, or a path whose file no longer exists, goes on to the
                // send-status check.
                if (localPath.isNullOrEmpty().not() && File(localPath).exists()) {
                    //本地文件已经存在,已下载文件不需要观测状态
                    return@launch
                }
                val sendStatus = data.message.sendStatus
                // A message that is sending, failed or canceled has its status shown by
                // bindSendStatus, so no download observer is attached.
                if (sendStatus != null && (sendStatus.isSending || sendStatus.isFailed || sendStatus.isCanceled)) {
                   return@launch
                }
            }
            // Captured into locals so the observer lambda works with the values of this call.
            val bindingRef: KimUiMessageListDocFileItemBinding = binding
            val messageRef: KIMCoreFileMessage = fileMessage
            val viewRef: KEMessageDocFileView = this@KEMessageDocFileView
            val messageItemRef= data

            // The ext data decides which chat and message ids key the download; for style 4 they
            // may come from the source recorded in the ext, see getDownloadExtData.
            val downloadStateData = KDownloadManager.getInstance()
            .getDownloadState(
                messageRef.storeKey,
                messageRef.name,
                viewRef.getDownloadExtData(messageItemRef.style, messageItemRef.message)
            )
            // States are checked in the order downloading, downloaded, failed, paused, pending,
            // then anything else; every branch also reports a summary code, which only takes
            // effect for style 4.
            val downloadObserver = Observer<KDownloadState> { downloadState ->
                bindingRef.run {
                    if (downloadState.isDownloading()) {
                        if (messageItemRef.style == 4) {
                            summaryProgressTv.visible()
                            summaryProgressBar.visible()
                            progressBar.gone()
                            // Example: progress 37 shows "37%" and sets the summary bar to 0.37,
                            // since that bar takes a fraction while the regular bar is given the
                            // raw value.
                            summaryProgressTv.text = "${downloadState.progress}%"
                            summaryProgressBar.setProgress(downloadState.progress.toFloat() / 100)
                            viewRef.setSummaryDownloadStatus(DOWNLOADING)
                        } else {
                            // Only a message recorded in clickDownloadSet shows the progress bar
                            // and a cancelable icon; a download not recorded there keeps the idle
                            // click-to-view look.
                            if (viewRef.isClickDownload(messageItemRef.message.msgId)) {
                                progressBar.visible()
                                statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_downloading)
                                viewRef.updateStatusIcon(messageItemRef.style, "cancelable")
                            } else {
                                progressBar.gone()
                                statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_click_to_view)
                                viewRef.updateStatusIcon(messageItemRef.style, "not_set")
                            }
                            progressBar.progress = downloadState.progress
                        }
                    } else if (downloadState.isDownloaded()) {
                        progressBar.gone()
                        summaryProgressTv.gone()
                        summaryProgressBar.gone()
                        statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_click_to_view)
                        viewRef.updateStatusIcon(messageItemRef.style, "not_set")
                        viewRef.setSummaryDownloadStatus(DOWNLOADED)
                    } else if (downloadState.isFailed()) {
                        progressBar.gone()
                        summaryProgressTv.gone()
                        summaryProgressBar.gone()
                        statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_download_failed)
                        viewRef.updateStatusIcon(messageItemRef.style, "not_set")
                        viewRef.setSummaryDownloadStatus(UN_DOWNLOAD)
                    } else if (downloadState.isPaused()) {
                        progressBar.gone()
                        summaryProgressTv.gone()
                        summaryProgressBar.gone()
                        statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_click_to_view)
                        viewRef.updateStatusIcon(messageItemRef.style, "not_set")
                        // A paused download reports WAITING to the summary status while the card
                        // itself goes back to click-to-view.
                        viewRef.setSummaryDownloadStatus(WAITING)
                    } else if (downloadState.isPending()) {
                        // Pending mirrors the downloading branch with progress fixed at 0.
                        if (messageItemRef.style == 4) {
                            summaryProgressTv.visible()
                            summaryProgressBar.visible()
                            progressBar.gone()
                            summaryProgressTv.text = "0%"
                            summaryProgressBar.setProgress(0f)
                            viewRef.setSummaryDownloadStatus(DOWNLOADING)
                        } else {
                            if (viewRef.isClickDownload(messageItemRef.message.msgId)) {
                                progressBar.visible()
                                statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_downloading)
                                viewRef.updateStatusIcon(messageItemRef.style, "cancelable")
                            } else {
                                progressBar.gone()
                                statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_click_to_view)
                                viewRef.updateStatusIcon(messageItemRef.style, "not_set")
                            }
                            progressBar.progress = 0
                        }
                    } else {
                        // Any other state is shown as not downloaded; when the ext marks the cloud
                        // file as deleted, the status text becomes the expired message instead.
                        progressBar.gone()
                        summaryProgressTv.gone()
                        summaryProgressBar.gone()
                        statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_click_to_view)
                        viewRef.updateStatusIcon(messageItemRef.style, "not_set")
                        viewRef.setSummaryDownloadStatus(UN_DOWNLOAD)
                        if (messageItemRef.message.ext != null) {
                            val exts = WJsonUtil.fromJson(messageItemRef.message.ext, KDocFileExts::class.java)
                            if (exts?.ext?.fileStatus?.isCloudDelete == true) {
                                statusView.setText(com.velberia.kim.sdk.docs.R.string.kim_ui_cloud_file_expired)
                            }
                        }
                    }
                }
            }
            // Detached again right before observing because another run of this method may have
            // attached an observer while this one was suspended on the disk lookup.
            viewRef.downloadStateObserver?.let { viewRef.downloadStateLiveData?.removeObserver(it) }
            // Observed with this view as lifecycle owner, so callbacks stop with the view's
            // lifecycle.
            downloadStateData.observe(viewRef, downloadObserver)
            viewRef.downloadStateLiveData = downloadStateData
            viewRef.downloadStateObserver = downloadObserver
            viewRef.hasDownloadObserver = true
        }
    }

    /**
     * For style 4 it reads ext.ext as a KIMCollectFavorite and, when that has a src, keys the
     * download by the source chat and message ids. Any exception, such as a null ext or a missing
     * inner ext object, yields null and falls back to the message's own ids, as do all other
     * styles. Example: src chatId 10 and msgId 20 give KDownloadExtData("10", "20").
     */
    private fun getDownloadExtData(style: Int, message: KIMCoreMessage): KDownloadExtData {
        return if (style == 4){
            val collectFiles = try { WJsonUtil.fromJson<KIMCollectFavorite>(JSONObject(message.ext).optJSONObject("ext")!!.toString(), KIMCollectFavorite::class.java) } catch (e: Exception) { null }
            val src = collectFiles?.src
            if (src != null){
                KDownloadExtData(src.chatId.toString(), src.msgId.toString())
            } else {
                KDownloadExtData(message.chatId, message.msgId)
            }
        } else {
            KDownloadExtData(message.chatId, message.msgId)
        }
    }

    /**
     * Forwards the status string unchanged to setDeliveryStatus for style 1 and ignores every
     * other style.
     */
    private fun updateStatusIcon(style: Int, status: String) {
        if (style == 1) {
            setDeliveryStatus(status)
        }
    }


    /**
     * A message still sending is cancelled by the base class; otherwise the cancel pauses this
     * file's download keyed by the message's own chat and message ids. A message with no send
     * status does nothing.
     */
    override fun onCancel(message: KIMCoreMessage) {
        message.sendStatus?.let { sendStatus ->
            if (sendStatus.isSending) {
                super.onCancel(message)
                return
            }
            val fileMessage = (message.content as? KIMCoreFileMessage) ?: return
            KDownloadManager.getInstance()
                .pauseDownload(
                    fileMessage.storeKey,
                    fileMessage.name,
                    KDownloadExtData(message.chatId, message.msgId)
                )
        }
    }


    /**
     * Records a local-file click stat when the upload button is visible and a cloud-doc click
     * otherwise. Then, in a coroutine, it blocks the sender's own unsent messages with a toast,
     * attaches the download observer if none is attached, and tries online preview. If preview
     * cannot start the file goes straight to checkFileLocalOpen; if it starts but the URL request
     * fails, the failure callback launches that same path.
     */
    override fun onMessageContentClick(message: KIMCoreMessage) {
        val fileMessage = (message.content as? KIMCoreFileMessage) ?: return
        if (binding.manualUploadView.visibility == View.VISIBLE){
            DocsStat.statLocalFileClick(data.item.chatType,message.chatId)
        } else {
            DocsStat.statCloudDocClick(message.chatId, data.item.chatType,false)
        }

        launch {
            if (data.item.isMine) {
                // Failed and canceled messages get the same sending toast as a message in
                // progress.
                if (message.sendStatus?.isSending == true || message.sendStatus?.isFailed == true || message.sendStatus?.isCanceled == true) {
                    WToastUtil.show(com.velberia.kim.sdk.docs.R.string.kim_ui_message_list_sending)
                    return@launch
                }
                if (!hasDownloadObserver) {
                    updateDownloadState(data.item, fileMessage)
                }
            }
            // previewOnline returns true as soon as the request is subscribed, before its outcome
            // is known, so the local fallback is passed in as a callback.
            val can = previewOnline(
                data.item.style,
                message
            ) {
                //在线预览失败时改为本地打开
                this@KEMessageDocFileView.launch {
                    checkFileLocalOpen(message)
                }
            }
            if (!can) {
                checkFileLocalOpen(message)
            }
        }
    }

    /**
     * Suspends only for the disk lookup of the local path and opens the file when it exists.
     * Otherwise it watches the download state: a finished download with a path opens that file, a
     * running download keeps waiting, a pending one only records the click, and any other state
     * calls checkToStart. The security switch stops all of this with a toast.
     */
    suspend fun checkFileLocalOpen(message: KIMCoreMessage) {
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(com.velberia.kim.sdk.docs.R.string.kim_ui_hint_forbid_download_or_open_file)
            return
        }
        val fileMessage = (message.content as? KIMCoreFileMessage) ?: return
        var localPath: String? = null
        localPath = withContext(diskIODispatcher) {
            message.localMediaPath()
        }
        // An empty path, or a path whose file no longer exists, falls through to the
        // download-state check.
        if (localPath.isNullOrEmpty().not() && File(localPath).exists()) {
            localOpenFile(message, fileMessage, File(localPath))
        } else {
            val downloadState = KDownloadManager.getInstance().getDownloadState(fileMessage.storeKey, fileMessage.name,
                KDownloadExtData(message.chatId,message.msgId))
            // The observer removes itself in every branch except downloading, so it stays attached
            // until another state arrives or the lifecycle ends.
            downloadState.observe(this, object :Observer<KDownloadState>{
                override fun onChanged(state: KDownloadState) {
                    if (state.isDownloaded() && !state.downloadFile?.path.isNullOrEmpty()) {
                        downloadState.removeObserver(this)
                        localOpenFile(message, fileMessage, File(state.downloadFile!!.path))
                    } else if (state.isDownloading()) {
                        //下载中继续等待
                    } else if (state.isPending()) {
                        downloadState.removeObserver(this)
                        // Recording the click makes the list observer show progress and a
                        // cancelable icon once the pending download reports.
                        recordClickDownload(message.msgId)
                    } else {
                        downloadState.removeObserver(this)
                        checkToStart(message, fileMessage)
                    }
                }

            })
        }
    }

    /**
     * Adds the message id to the set kept in the companion object; add returns false for an id
     * already present. Every instance shares the set and nothing in this class removes entries, so
     * a message stays marked after its card is rebound.
     */
    private fun recordClickDownload(msgId: String): Boolean {
        return clickDownloadSet.add(msgId)
    }
    private fun isClickDownload(msgId: String): Boolean {
        return clickDownloadSet.contains(msgId)
    }

    /**
     * Reads the upload-cloud state on the disk IO dispatcher; state 1 marks an upload to the cloud
     * in progress and pauses the download, any other state or null opens the local file preview
     * page with the filecard source.
     */
    fun checkToPause(
        message: KIMCoreMessage,
        fileMessage: KIMCoreFileMessage
    ) {
        launch {
            val uploadCloudState = withContext(diskIODispatcher) {
                message.uploadCloudStatusOf()
            }
            if (uploadCloudState?.state == 1) {
                //正在上传文件云文档中
                KDownloadManager.getInstance()
                    .pauseDownload(
                        fileMessage.storeKey,
                        fileMessage.name,
                        KDownloadExtData(message.chatId, message.msgId)
                    )
            } else {
                KIM.getService().getLinkUpService(KIMDetailPageExtService::class.java)?.openLocalFilePreviewPage(context, fileMessage.name, fileMessage.size, fileMessage.storeKey,
                    mapOf(
                        PARAM_LOCAL_FILE_CHAT_ID to message.chatId,
                        PARAM_LOCAL_FILE_MESSAGE_ID to message.msgId,
                        PARAM_LOCAL_FILE_FROM_PATH to "filecard",
                    )
                )

            }
        }
    }

    /**
     * Does nothing while the upload-cloud state is 1; otherwise calls startDownload and then
     * records the click so the list observer treats later progress as user-started.
     */
    fun checkToStart(message: KIMCoreMessage, fileMessage: KIMCoreFileMessage) {
        launch {
            val uploadCloudState = withContext(diskIODispatcher) {
                message.uploadCloudStatusOf()
            }
            if (uploadCloudState?.state != 1) {
                //没有上传云文档中
                startDownload(message, fileMessage)
                recordClickDownload(message.msgId)
            }
        }
    }

    /**
     * Checks the security switch again because this is also reached from a download callback,
     * after the first check. Opens the preview page with the file's name, size and store key plus
     * the chat id, message id and filecard source.
     */
    fun localOpenFile(
        message: KIMCoreMessage,
        fileMessage: KIMCoreFileMessage,
        file: File
    ) {
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(com.velberia.kim.sdk.docs.R.string.kim_ui_hint_forbid_download_or_open_file)
            return
        }

        KIM.getService().getLinkUpService(KIMDetailPageExtService::class.java)?.openLocalFilePreviewPage(context, fileMessage.name, fileMessage.size, fileMessage.storeKey, mapOf(
            PARAM_LOCAL_FILE_CHAT_ID to message.chatId,
            PARAM_LOCAL_FILE_MESSAGE_ID to message.msgId,
            PARAM_LOCAL_FILE_FROM_PATH to "filecard",
        ))
    }

    /**
     * With no network it shows a toast and stops; otherwise it opens the local file preview page
     * with the same arguments as localOpenFile.
     */
    private fun startDownload(message: KIMCoreMessage, fileMessage: KIMCoreFileMessage) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(com.velberia.kim.sdk.docs.R.string.wui_network_fail)
            return
        }
        KIM.getService().getLinkUpService(KIMDetailPageExtService::class.java)?.openLocalFilePreviewPage(context, fileMessage.name, fileMessage.size, fileMessage.storeKey, mapOf(
            PARAM_LOCAL_FILE_CHAT_ID to message.chatId,
            PARAM_LOCAL_FILE_MESSAGE_ID to message.msgId,
            PARAM_LOCAL_FILE_FROM_PATH to "filecard",
        ))

    }

    /**
     * Sets the click handlers for the upload button and the open-cloud-doc view; the download
     * state is fetched at click time, so it reflects the file at that moment rather than at bind
     * time.
     */
    private fun setManualUploadListener(data: MessageItem, fileMessage: KIMCoreFileMessage) {
        // Uploading needs the downloaded file. A finished download opens the path selector. While
        // downloading, a tip is shown once and the observer is removed. In any other state the
        // click is recorded and a tip asks for a download first.
        binding.manualUploadView.debounceClickListener {
            val downloadState = KDownloadManager.getInstance()
                .getDownloadState(
                    fileMessage.storeKey,
                    fileMessage.name,
                    KDownloadExtData(data.message.chatId, data.message.msgId)
                )
            // LiveData hands an existing value to a new active observer right away, so a known
            // state is handled during the click itself.
            downloadState.observe(this@KEMessageDocFileView, object : Observer<KDownloadState> {
                    override fun onChanged(state: KDownloadState) {
                        // selectCloudUploadPath needs a FragmentActivity; any other context
                        // returns from the callback after the observer has already been removed.
                        if (state.isDownloaded() && !state.downloadFile?.path.isNullOrEmpty()) {
                            downloadState.removeObserver(this)
                            //本地文件已经存在
                            selectCloudUploadPath(
                                data,
                                context as? FragmentActivity ?: return,
                                data.message
                            )
                        } else if (state.isDownloading()) {
                            downloadState.removeObserver(this)
                            WToastUtil.show(com.velberia.kim.sdk.docs.R.string.kim_ui_file_manual_download_tip)
                        } else {
                            downloadState.removeObserver(this)
                            recordClickDownload(data.message.msgId)
                            WToastUtil.show(com.velberia.kim.sdk.docs.R.string.kim_ui_file_manual_upload_tip)
                        }
                    }

                })
        }
        binding.openCloudDocView.debounceClickListener {
            // Example: fileId 42 builds the kdocs base URL plus "/p/42?from=koa" and passes it to
            // the link listener if one is set; fileId 0 or an unreadable ext does nothing.
            val fileId = data.message.ext?.let { WJsonUtil.fromJson(it, KDocFileExts::class.java) }?.ext?.fileId ?: 0L
            if (fileId != 0L) {
                val openLink = WpsServiceEntry.kdocs().baseUrl() + "/p/$fileId?from=koa"
                listeners?.onLinkClickListener?.onLinkClick(
                    context,
                    data.message,
                    openLink
                )
            }
        }
    }

    /**
     * Binds the repository's upload-status LiveData for this chat and message under the key
     * upload_cloud_status. State 1 shows upload progress and the in-progress view, 2 shows only
     * the open-cloud-doc view, -1 shows only the upload button, and null or any other state leaves
     * the views as updateUploadCloudStatus set them. Example: progress 60 sets the bar to 0.6.
     */
    private fun observeUploadStatus(message: KIMCoreMessage) {
        rebindObserver(
            "upload_cloud_status",
            KDocsRepository.getInstance().getUploadCloudStatus(message.chatId, message.msgId)
        ) {
            when (it?.state) {
                1 -> {
                    binding.manualUploadPb.setProgress(it!!.progress * 1.0f / 100)
                    binding.manualUploadPb.visible()
                    binding.manualUploadingView.visible()
                    binding.manualUploadView.gone()
                    binding.openCloudDocView.gone()
                }
                2 -> {
                    binding.manualUploadPb.gone()
                    binding.manualUploadingView.gone()
                    binding.manualUploadView.gone()
                    binding.openCloudDocView.visible()
                }
                -1 -> {
                    binding.manualUploadPb.gone()
                    binding.manualUploadingView.gone()
                    binding.manualUploadView.visible()
                    binding.openCloudDocView.gone()
                }
            }

        }
    }

    /**
     * Opens the path-selector page from KDocsConfig without a title bar and waits for its result;
     * a null intent from the builder ends the flow. Only RESULT_OK with data continues, and
     * group_id and parent_id default to -1 when absent and go to uploadToCloud unchanged.
     */
    fun selectCloudUploadPath(
        data: MessageItem, activity: FragmentActivity,
        message: KIMCoreMessage,
    ) {
        val url = KDocsConfig.pathSelectorUrl
        val intent = KimBrowser
            .from(activity)
            .setTitleBarVisible(false) // 设置标题栏是否可见
            .get(url) // 打开网页的intent
        intent ?: return
        activity.startForResult(intent) {
            if (it.resultCode != Activity.RESULT_OK) {
                return@startForResult
            }
            val data2 = it.data ?: return@startForResult

            uploadToCloud(
                data, message,
                data2.getLongExtra("group_id", -1),
                data2.getLongExtra("parent_id", -1)
            )
        }
    }


    /**
     * Looks up the local path on the disk IO dispatcher, asks the repository to check and start
     * the upload, and observes its string result. Only "fileNameDuplicated" is handled here: the
     * dialog's positive action restarts the upload with false as the last argument and the
     * negative action with true, matching the overwrite and rename comments. Other results are not
     * handled in this view.
     */
    private fun uploadToCloud(
        data: MessageItem,
        message: KIMCoreMessage,
        groupId: Long,
        parentId: Long
    ) {
        launch {
            val localPath = withContext(diskIODispatcher) {
                data.localMediaPath()
            }
            val fileMessage = message.content as KIMCoreFileMessage
            KDocsRepository.getInstance().checkStartManualToCloud(
                message.assumeId,
                message.chatId,
                message.msgId,
                fileMessage,
                groupId,
                parentId,
                localPath
            ).observe(this@KEMessageDocFileView) {
                when (it) {
                    "fileNameDuplicated" -> {
                        //重名弹窗
                        showRenameDialog(fileMessage.name, {
                            //覆盖
                            KDocsRepository.getInstance().startManualToCloud(
                                message.assumeId,
                                message.chatId,
                                message.msgId,
                                fileMessage,
                                groupId,
                                parentId,
                                localPath,
                                false
                            )
                        }, {
                            //重命名
                            KDocsRepository.getInstance().startManualToCloud(
                                message.assumeId,
                                message.chatId,
                                message.msgId,
                                fileMessage,
                                groupId,
                                parentId,
                                localPath,
                                true
                            )
                        })

                    }
                }
            }
        }
    }
    /**
     * Returns without showing anything when the activity is finishing. The message joins the two
     * duplicate-name hints on separate lines with the file name filled into the first, and
     * touching outside cancels the dialog.
     */
    private fun showRenameDialog(fileName: String, positive: () -> Unit, negative: () -> Unit) {
        val activity = binding.root.context as FragmentActivity
        if (activity.isFinishing) {
            return
        }
        val dialog = KDocRenameDialog(activity)
        dialog.setTitle(com.velberia.kim.sdk.docs.R.string.kim_ui_cover_file)
        dialog.setMessage(activity.getString(com.velberia.kim.sdk.docs.R.string.kim_ui_cloud_has_same_file_hint_0, fileName) + "\n" +
                activity.getString(com.velberia.kim.sdk.docs.R.string.kim_ui_cloud_has_same_file_hint_1))
        dialog.setButtonActionListener(object: KDocRenameDialog.OnActionClickListener {
            override fun onPositive() {
                positive()
            }

            override fun onNegative() {
                negative()
            }
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Returns false with no side effects when the message cannot be previewed online or the
     * repository gives no preview request; otherwise it subscribes and returns true at once.
     * Results go to the view tree's lifecycle owner when one is found, else to this view; success
     * starts the preview with the URL, or an empty string when the result or URL is null, and
     * failure runs the caller's fallback.
     */
    private fun previewOnline(
        itemStyle: Int,
        message: KIMCoreMessage,
        failed: () -> Unit
    ): Boolean {
        if (!KPreviewOnlineUtil.canPreviewOnline(context, message)) return false
        val filePreviewResult = KDocsRepository.getInstance()
            .getPreviewUrl(message.assumeId, message.chatId, message.msgId) ?: return false
        filePreviewResult.subscribe(
            rootView.findViewTreeLifecycleOwner() ?: this,
            object : WResult.Callback<FilePreviewResult?> {
                override fun onSuccess(result: FilePreviewResult?) {
                    startPreviewOnline(itemStyle, result?.url.orEmpty(), message)
                }

                override fun onFailure(error: WCommonError) {
                    failed()
                }
            }
        )
        return true
    }

    /**
     * Needs a FragmentActivity that is not finishing and file content. Opens the preview activity
     * in single-task mode with the file info as a Parcelable and a source place: style 1 gives
     * filecard, style 2 gives mergecard, and any other style, including 4, gives unKnown.
     */
    fun startPreviewOnline(
        itemStyle: Int,
        url: String,
        message: KIMCoreMessage
    ) {
        val activity = context as? FragmentActivity ?: return
        if (activity.isFinishing) {
            return
        }
        val fileMessage = message.content as? KIMCoreFileMessage ?: return
        val info = KPreviewFileInfo(
            message.chatId,
            message.msgId,
            fileMessage.storeKey,
            fileMessage.name,
            fileMessage.size
        )
        var place = "unKnown"
        if (itemStyle == 1) {
            place = "filecard"
        } else if (itemStyle == 2) {
            place = "mergecard"
        }
        val kimBrowser = KimBrowser
            .from(activity)
            .setActivityClass(KPreviewOnlineActivity::class.java)
            .singleTaskStack()
            .putExtra("preview_file_info", info as Parcelable)
            .putExtra(PARAM_LOCAL_FILE_FROM_PATH, place)
        kimBrowser.start(url)
    }

}
