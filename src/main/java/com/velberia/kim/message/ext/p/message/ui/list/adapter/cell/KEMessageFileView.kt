/*
 * Shows a file message as a list cell and updates it from two sources: the message's send status
 * and the download state that KDownloadManager reports. When content changes, the cell sets the
 * title, size and icon and calls updateDownloadState. For the user's own file, that coroutine
 * stops early if a local copy exists or the send is still pending, failed or canceled. Otherwise
 * it observes the download state, and each update switches between bar and ring progress, the
 * status text and the style 4 summary label. hasDownloadObserver links that coroutine to the click
 * handler, which subscribes again before opening the preview if no observer was registered.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListFileItemBinding
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.kit.utils.KConvertUtil
import com.velberia.kim.message.ext.p.message.preview.KIMLocalFilePreviewActivity
import com.velberia.kim.message.ext.p.message.ui.MessageHelper
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each visible view comes from the generated binding, and the base class receives the binding's
 * root as the item view.
 */
class KEMessageFileView(
    val binding: KimUiMessageListFileItemBinding
) : KIMExpMessageDefaultItemView<KIMCoreFileMessage, FileItem>(binding.root){
    /**
     * Download state codes passed to setSummaryDownloadStatus, which only maps these four values
     * (-1, 0, 1, 2) to label strings; any other Int leaves the label unchanged.
     */
    var DOWNLOADING = 0 // 下载中
        private set
    /**
     * Compared with the errorCode of a failed download state; on a match the cell shows "click to
     * download" instead of "download failed".
     */
    val ERR_FILE_CONTROL_COMMON = "ErrFileControlCommon"
    val UN_DOWNLOAD = -1 // 未下载
    val DOWNLOADED = 1 // 已下载
    val WAITING = 2 // 待手动下载

    /**
     * Set to false at the start of every updateDownloadState coroutine and to true only after
     * observe is registered, so it stays false whenever that coroutine returns early.
     */
    private var hasDownloadObserver: Boolean = false

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        // Style 4 removes the document icon's start margin and keeps the background set by super;
        // every other style replaces the content background with the state background.
        if (data.style == 4) {
            val layoutParams = binding.docIcon.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = WDisplayUtil.dip2px(0f)
        } else {
            contentView.background = MessageBackgroundUtil.stateBackground(context, data)
        }
    }

    override fun bindSendStatus(data: FileItem, diff: KMessageListItemPayloadDiff?) {
        super.bindSendStatus(data, diff)
        binding.apply {
            // Only the user's own messages react here, and only when the diff reports a send
            // status change; a null diff changes nothing beyond super.
            if (diff != null && diff.sendStatusChanged && data.item.isMine) {
                val status = data.item.message.sendStatus
                if (status != null && status.isSending) {
                    progressBar.visible()
                    // A missing send status or progress falls back to 0, so the bar shows empty
                    // rather than keeping a stale value.
                    val progress = data.item.message.sendStatus?.progress ?: 0
                    statusView.text = context.getText(R.string.kim_ui_message_list_sending)
                    progressBar.progress = progress
                } else {
                    val fileMessageContent = data.item.message.content as? KIMCoreFileMessage

                    // The bar is hidden only at zero progress; a bar with positive progress stays
                    // visible unless the canceled or failed branch below hides it.
                    if (binding.progressBar.progress <= 0){
                        binding.progressBar.gone()
                    }

                    when {
                        data.item.message.sendStatus?.isCanceled == true -> {
                            statusView.setText(R.string.kim_ui_message_list_send_cancel)
                            progressBar.gone()
                        }
                        data.item.message.sendStatus?.isFailed == true -> {
                            statusView.setText(R.string.kim_ui_message_list_send_fail)
                            progressBar.gone()
                        }
                        // A null local path becomes File(""), which does not exist, so no branch
                        // matches and the status text keeps its previous value.
                        fileMessageContent != null && File(fileMessageContent.getLocalPath() ?: "").exists() -> {
                            statusView.setText(R.string.kim_ui_message_list_click_to_view)
                        }
                    }
                }
            }
        }
    }

    /**
     * Works only when the diff reports a content change. It first resets all progress views and
     * shows the icon, so that a recycled cell starts from a clean state before the download
     * observer fills them in again.
     */
    override fun bindContentData(data: FileItem, diff: KMessageListItemPayloadDiff) {
        binding.apply {
            WLog.debugLog("KMessageFileViewHolder","bindContentData diff:$diff")
            // 文件的基础信息在卡片上都可以显示
            if (diff != null && diff.contentChanged) {
                progressBar.gone()
                summaryProgressBar.gone()
                summaryProgressTv.gone()
                docIcon.visible()
                // 如果是摘要文件，分割线不需要显示
                if (data.item.style == 4) {
                    // Style 4 hides both the status and the divider. Other styles show both the
                    // status and the divider.
                    statusView.isVisible = false
                    // The status text and divider are set together, so the style 4 summary card
                    // never shows one without the other.
                    dividerLine.isVisible = false
                } else {
                    statusView.isVisible = true
                    dividerLine.isVisible = true
                }

                // Content that is not a file message leaves the title, size, icon and download
                // state as they were.
                val fileMsgContent = data.item.message.content as? KIMCoreFileMessage
                if (fileMsgContent != null) {
                    docTitleView.text = fileMsgContent.name
                    docSizeView.text = KConvertUtil.getFormatSize(fileMsgContent.size)

                    // Starts the download state coroutine before the icon loads. Its observer can
                    // overwrite the progress views that were reset above.
                    updateDownloadState(data.item, fileMsgContent)
                    // The icon is chosen from the extension of the file name, so a name without an
                    // extension falls to whatever default getDocIconResource returns for it.
                    val id = WFileUtil.getFileExtension(fileMsgContent.name)
                    val drawableRes = KFileTypeUtil.getDocIconResource(id)
                    KImageLoader.loadAssert(
                        drawableRes,
                        docIcon,
                        placeholderResId = R.drawable.kim_ui_bg_image_placeholder
                    )
                }
            }
        }
    }

    /**
     * Runs in a coroutine launched from the cell. For the user's own message it checks the local
     * media on the disk IO dispatcher first, then registers an observer on the manager's download
     * state for this file. Each emission sets the views for that state: downloading, downloaded,
     * failed, paused, pending or other.
     */
    private fun updateDownloadState(
        data: MessageItem,
        fileMessage: KIMCoreFileMessage
    ) {
        launch {
            // 重置下载状态，如果自己发的成功还需要手动更新
            hasDownloadObserver = false
            if (data.isMine) {
                // The file lookup runs off the main thread; its second value is a path string, and
                // an empty or missing path continues on to the checks below.
                val findLocalMedia = withContext(diskIODispatcher){
                    MessageHelper.findLocalMedia(data.message)
                }
                // A local copy already exists, so no observer is registered and the cell keeps the
                // status set by bindSendStatus.
                if (findLocalMedia.second.isNotEmpty() && File(findLocalMedia.second).exists()) {
                    return@launch
                }
                val message = data.message
                // A send that is in progress, failed or canceled is left to bindSendStatus.
                // Observing the download here would overwrite the send state views.
                val flag = ((message.sendStatus?.isSending == true)
                        || (message.sendStatus?.isFailed == true)
                        || (message.sendStatus?.isCanceled == true))
                if (flag) {
                    return@launch
                }
                // 自己发的消息默认存在，点击查看即可
                setSummaryDownloadStatus(DOWNLOADED)
            }
            binding.apply {
                // The state is keyed by storeKey, file name and the extra data built from style
                // and message, the same key that onCancel uses to pause. Each call registers a new
                // observer with the cell as its owner.
                KDownloadManager.getInstance().getDownloadState(
                    fileMessage.storeKey,
                    fileMessage.name,
                    MessageUtil.getDownloadExtData(data.style, data.message)
                )
                    .observe(this@KEMessageFileView) {
                        // 摘要文件（style 4）显示环形进度和百分比，其他样式显示条形进度
                        if (it.isDownloading()) {
                            // Style 4 shows a ring. For example, progress 37 gives the text "37%"
                            // and the ring 0.37, while other styles feed the raw 0 to 100 value to
                            // the bar.
                            if (data.style == 4){
                                summaryProgressTv.visible()
                                summaryProgressBar.visible()
                                progressBar.gone()
                                summaryProgressTv.text = "${it.progress}%"
                                summaryProgressBar.setProgress(it.progress.toFloat()/100)
                                setSummaryDownloadStatus(DOWNLOADING)
                            }else{
                                summaryProgressBar.gone()
                                summaryProgressTv.gone()
                                progressBar.visible()
                                progressBar.progress = it.progress
                                // The delivery icon turns cancelable while downloading, and only
                                // style 1 cells apply it.
                                updateStatusIcon(data.style, "cancelable")
                                setSummaryDownloadStatus(DOWNLOADING)
                            }
                        } else if (it.isDownloaded()) {
                            progressBar.gone()
                            summaryProgressTv.gone()
                            summaryProgressBar.gone()
                            updateStatusIcon(data.style, "not_set")
                            statusView.setText(R.string.kim_ui_message_list_click_to_view)
                            setSummaryDownloadStatus(DOWNLOADED)
                        } else if (it.isFailed()){
                            progressBar.gone()
                            summaryProgressTv.gone()
                            summaryProgressBar.gone()
                            updateStatusIcon(data.style, "not_set")
                            // A failed download whose errorCode equals ERR_FILE_CONTROL_COMMON
                            // shows the same "click to download" prompt as a paused one, rather
                            // than a failure message.
                            if (ERR_FILE_CONTROL_COMMON == it.errorCode){
                                statusView.setText(R.string.kim_ui_message_list_click_to_download)
                            }else{
                                statusView.setText(R.string.kim_ui_message_list_download_failed)
                            }
                            setSummaryDownloadStatus(UN_DOWNLOAD)
                        } else if (it.isPaused()){
                            progressBar.gone()
                            summaryProgressTv.gone()
                            summaryProgressBar.gone()
                            updateStatusIcon(data.style, "not_set")
                            statusView.setText(R.string.kim_ui_message_list_click_to_download)
                            setSummaryDownloadStatus(WAITING)
                        }else if (it.isPending()) {
                            // A pending download shows 0% before any progress arrives. Style 4
                            // leaves the status text alone because that view is hidden for this
                            // style.
                            if (data.style == 4){
                                summaryProgressTv.visible()
                                summaryProgressBar.visible()
                                progressBar.gone()
                                summaryProgressTv.text = "0%"
                                summaryProgressBar.setProgress(0f)
                                setSummaryDownloadStatus(DOWNLOADING)
                            }else{
                                progressBar.visible()
                                progressBar.progress = 0
                                updateStatusIcon(data.style, "cancelable")
                                statusView.setText(R.string.kim_ui_message_list_downloading)
                                setSummaryDownloadStatus(DOWNLOADING)
                            }
                        } else {
                            // Any state not matched above is treated as not downloaded and hides
                            // every progress view.
                            progressBar.gone()
                            summaryProgressTv.gone()
                            summaryProgressBar.gone()
                            updateStatusIcon(data.style, "not_set")
                            statusView.setText(R.string.kim_ui_message_list_click_to_download)
                            setSummaryDownloadStatus(UN_DOWNLOAD)
                        }
                    }
                // Reached only after the observer is registered, in the same coroutine; the click
                // handler reads this to decide whether to subscribe again.
                hasDownloadObserver = true
            }
        }
    }

    /**
     * Acts only when the bound item is style 4, and reads the style from the bound data, not from
     * a parameter. A call made before data is initialized would depend on how the base class
     * handles that.
     */
    private fun setSummaryDownloadStatus(downloadState: Int) {
        if (data.item.style == 4){
            if (downloadState == UN_DOWNLOAD){
                val string = WResourcesUtil.getString(R.string.kim_ui_un_download)
                setDownloadStatus(string);
            } else if (downloadState == DOWNLOADING){
                val string = WResourcesUtil.getString(R.string.kim_ui_downloading)
                setDownloadStatus(string)
            } else if (downloadState == WAITING){
                val string = WResourcesUtil.getString(R.string.kim_ui_downloading_wait)
                setDownloadStatus(string)
            } else if (downloadState == DOWNLOADED){
                val string = WResourcesUtil.getString(R.string.kim_ui_download)
                setDownloadStatus(string)
            }
        }
    }

    /**
     * 只有普通样式（style 1）的消息才更新 statusIcon
     */
    private fun updateStatusIcon(
        type: Int,
        status: String
    ) {
        // Only style 1 shows a delivery status icon, so calls for any other style do nothing.
        if(type == 1){
            setDeliveryStatus(status)
        }
    }

    override fun onCancel(message: KIMCoreMessage) {
        // A message without a send status is ignored completely, so neither cancel nor pause
        // happens.
        val sendStatus = message.sendStatus ?: return
        if (sendStatus.isSending) {
            // While sending, the base class handles the cancel, and the download manager is never
            // touched.
            super.onCancel(message)
            return
        }
        val fileMessage = message.content as? KIMCoreFileMessage ?: return
        //是否初始化
        if (!isDataInitialized()) return
        // Pauses the download under the same key the observer watches. A paused state then reaches
        // the observer's paused branch and shows "click to download".
        KDownloadManager.getInstance().pauseDownload(
            fileMessage.storeKey,
            fileMessage.name,
            MessageUtil.getDownloadExtData(data.item.style, data.item.message)
        )
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        // When the security config forbids it, a toast appears and nothing opens, for both own and
        // received files.
        if (SecurityControlConfig.isForbidSaveOrOpenFile()){
            WToastUtil.show(R.string.kim_ui_hint_forbid_download_or_open_file)
            return
        }
        val fileMsgContent = message.content as? KIMCoreFileMessage ?: return
        launch {
            // Style 1 maps to "filecard" and style 2 to "mergecard"; style 4 and any other style
            // report "unKnown".
            val oriSource = when(data.item.style){
                1 -> "filecard"
                2 -> "mergecard"
                else -> "unKnown"
            }
            // Computed once and reused by every preview call below; a null chatId or messageId is
            // passed as "".
            val downloadExtData = MessageUtil.getDownloadExtData(data.item.style, data.item.message)
            // 别人发的消息，需要点开再下载
             if (!data.item.isMine){
                // 如果别人发的文件，直接跳转到预览文件
                KIMLocalFilePreviewActivity.startLocalFilePreviewActivity(
                    context = context,
                    fileName = fileMsgContent.name,
                    fileSize = fileMsgContent.size,
                    downloadUrl = fileMsgContent.storeKey,
                    mapOf(
                        "chatIdKey" to (downloadExtData.chatId ?: ""),
                        "messageIdKey" to (downloadExtData.messageId ?: ""),
                        "fromSource" to oriSource
                    )
                )
                // The click is recorded only after the preview has been started, and each branch
                // that opens a preview records it the same way.
                KExtStat.statLocalFileClick(data.item.chatType, data.item.message.chatId)
                return@launch
            }
            // For the user's own file, a copy already on disk opens the preview directly, with no
            // further status checks.
            val findLocalMedia = withContext(diskIODispatcher){
                MessageHelper.findLocalMedia(data.item.message)
            }
            if (findLocalMedia.second.isNotEmpty() && File(findLocalMedia.second).exists()) {
                KIMLocalFilePreviewActivity.startLocalFilePreviewActivity(
                    context = context,
                    fileName = fileMsgContent.name,
                    fileSize = fileMsgContent.size,
                    downloadUrl = fileMsgContent.storeKey,
                    mapOf(
                        "chatIdKey" to (downloadExtData.chatId ?: ""),
                        "messageIdKey" to (downloadExtData.messageId ?: ""),
                        "fromSource" to oriSource
                    )
                )
                KExtStat.statLocalFileClick(data.item.chatType, data.item.message.chatId)
                return@launch
            }

            // A send that is pending, failed or canceled shows the "sending" toast and opens
            // nothing.
            val sendStatus = data.item.message.sendStatus
            val flag = ((sendStatus?.isSending == true)
                    || (sendStatus?.isFailed == true)
                    || (sendStatus?.isCanceled == true))
            if (flag) {
                WToastUtil.show(R.string.kim_ui_message_list_sending)
                return@launch
            }
            // 如果没有初始化过下载监听，需要手动监听一次，触发更新
            if (!hasDownloadObserver){
                // Subscribes again if the earlier coroutine returned before observing, so that the
                // cell tracks the download the preview may start.
                updateDownloadState(data.item,fileMsgContent)
            }
            KIMLocalFilePreviewActivity.startLocalFilePreviewActivity(
                context = context,
                fileName = fileMsgContent.name,
                fileSize = fileMsgContent.size,
                downloadUrl = fileMsgContent.storeKey,
                mapOf(
                    "chatIdKey" to (downloadExtData.chatId ?: ""),
                    "messageIdKey" to (downloadExtData.messageId ?: ""),
                    "fromSource" to oriSource
                )
            )
            KExtStat.statLocalFileClick(data.item.chatType, data.item.message.chatId)
        }
    }

    /**
     * Caps the cell width at 245 dp, converted to pixels on each call.
     */
    override fun constraintMaxWidth() = WDisplayUtil.dip2px(245f)

}
