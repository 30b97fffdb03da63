/*
 * Binds one video message cell in the message list. It sizes and loads the cover, shows the
 * duration, and switches a progress group, a play button and a download button based on send
 * status or download state. Content and send-status binding each run only when the payload diff
 * flags that change, and both look up local cover and video files on diskIODispatcher before
 * touching views. Download state arrives through a LiveData observed with this view as lifecycle
 * owner, and its callbacks change views only while `outer` is non-null. A click either hands the
 * message to the image/video listener or runs the download path: open, pause or start.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.KExtConfig
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListVideoItemBinding
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.models.videoName
import com.velberia.kim.kit.utils.KMediaUtil
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.velberia.kim.message.ext.p.message.ui.MessageHelper
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.oom.oomSafe
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KEMessageVideoView(val binding: KimUiMessageListVideoItemBinding) :
    KIMExpMessageDefaultItemView<KIMCoreVideoMessage, VideoItem>(binding.root) {

    /**
     * Captured from the inflated layout so non-style-4 binds can restore it after a style-4 bind
     * switched the recycled cover to CENTER_CROP.
     */
    private val defaultCoverScaleType: ImageView.ScaleType = binding.videoCover.scaleType
    /**
     * Cleared at the start of updateDownloadState and set only after its observe block runs, so
     * any early return leaves it false. The click path reads it to register a state observer only
     * when binding has not.
     */
    private var hasDownloadObserver = false

    /**
     * Content binding ignores everything else in the item and leaves the diff checks to
     * configureContent.
     */
    override fun bindContentData(data: VideoItem, diff: KMessageListItemPayloadDiff) {
        configureContent(data.item, diff)
    }

    /**
     * The parent's send-status handling runs first; the cell-specific button and progress changes
     * are applied after it.
     */
    override fun bindSendStatus(data: VideoItem, diff: KMessageListItemPayloadDiff?) {
        super.bindSendStatus(data, diff)
        configureSendStatus(data.item, diff)
    }

    /**
     * A null diff never rebinds content here, so a full rebind must come with a diff whose
     * contentChanged is true. A message whose content is not a video message is also skipped.
     */
    private fun configureContent(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        if (diff == null || !diff.contentChanged) {
            return
        }
        val content = data.message.content as? KIMCoreVideoMessage ?: return
        // formatElapsedTime reads its argument as seconds, so a duration of 75 renders as "01:15".
        binding.videoDurationView.text = DateUtils.formatElapsedTime(content.duration)
        // Style 4 is a fixed 54dp square, cropped and without duration text. Other styles restore
        // the layout's scale type and get their size from the cover's own width and height through
        // dealImageParams.
        val (width, height) = if (data.style == 4) {
            binding.videoDurationView.visibility = View.GONE
            binding.videoCover.scaleType = ImageView.ScaleType.CENTER_CROP
            Pair(WDisplayUtil.dip2px(54f), WDisplayUtil.dip2px(54f))
        } else {
            binding.videoDurationView.visibility = View.VISIBLE
            binding.videoCover.scaleType = defaultCoverScaleType
            // 动态设置视频封面的宽高
            KMediaUtil.dealImageParams(
                content.coverWidth, content.coverHeight, false
            )
        }
        // Only the cover's width and height change, so it keeps its anchors. ConstraintSet.clone
        // would throw on a child of the root without an id.
        binding.videoCover.layoutParams = binding.videoCover.layoutParams.apply {
            this.width = width
            this.height = height
        }

        // The cover key wins when present; otherwise the video's store key is used, and if both
        // are null the result falls back to an empty string.
        val key = if (!content.coverStoreKey.isNullOrEmpty()) {
            content.coverStoreKey
        } else {
            content.storeKey
        }.orEmpty()
        // 查找本地是否有封面或视频文件
        launch {
            // findLocalMedia returns a pair that the code treats as local cover path first and
            // local video path second; the second is the one later checked with File.exists.
            val localMedia = withContext(diskIODispatcher) {
                MessageHelper.findLocalMedia(data.message)
            }
            // Local files override the remote key: a local cover path is tried first, then the
            // local video path, and only when both are empty is the store key kept.
            var loadKey: String? = key
            if (localMedia.first.isNotEmpty()) {
                loadKey = localMedia.first
            } else if (localMedia.second.isNotEmpty()) {
                loadKey = localMedia.second
            }
            // The cover loads at the same width and height just written into the layout params, so
            // image size and view size match.
            KImageLoader.load(context, loadKey.orEmpty(), binding.videoCover, width, height, null, null)
            // Style 4 never shows download state; it always offers play only.
            if (data.style == 4) {
                // 不显示下载按钮, 只显示播放按钮
                visible(binding.videoPlayButton)
                gone(binding.videoDownloadButton)
            } else {
                // 更新下载按钮状态
                updateDownloadState(data, content, localMedia)
            }
        }
    }

    /**
     * Send status matters only for the user's own messages, and only when the diff says it
     * changed.
     */
    private fun configureSendStatus(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        if (diff == null || !diff.sendStatusChanged || !data.isMine) {
            return
        }

        // Status 0 hides progress and checks the disk, status 1 shows upload progress, and any
        // other value shows the play button.
        when (data.message.sendStatus?.messageStatus) {
            0 -> {
                gone(binding.progressGroup)
                launch {
                    val localMedia = withContext(diskIODispatcher) {
                        MessageHelper.findLocalMedia(data.message)
                    }
                    // A local video file, or online-play support, is enough to offer play;
                    // otherwise the user must download first.
                    if (localMedia.second.isNotEmpty()) {
                        // 本地视频文件存在, 显示播放按钮
                        gone(binding.videoDownloadButton)
                        visible(binding.videoPlayButton)
                    } else if (KExtConfig.supportVideoOnlinePlay) {
                        // 本地文件不存在, 但支持在线播放, 显示播放按钮
                        gone(binding.videoDownloadButton)
                        visible(binding.videoPlayButton)
                    } else {
                        visible(binding.videoDownloadButton)
                        gone(binding.videoPlayButton)
                    }
                }
            }
            1 -> {
                // A null progress becomes 0, which makes setProgress show the spinner instead of a
                // value.
                setProgress(data.message.sendStatus?.progress ?: 0)
                gone(binding.videoDownloadButton)
                gone(binding.videoPlayButton)
            }
            else -> {
                gone(binding.videoDownloadButton)
                visible(binding.videoPlayButton)
                gone(binding.progressGroup)
            }
        }
    }

    /**
     * Progress is a percentage: 35 sets the bar to 0.35f and the text to "35%". Zero or a negative
     * value spins the bar and shows "0%".
     */
    private fun setProgress(progress: Int) {
        visible(binding.progressGroup)
        val p = if (progress > 0) {
            // 存在进度值，设置进度值展示
            binding.progressBar.setProgress(progress * 1.0f / 100f)
            progress
        } else {
            binding.progressBar.spin()
            0
        }
        binding.progressTextView.text = "$p%"
    }

    /**
     * Decides whether the cell follows the download manager's state, then subscribes to it.
     */
    private fun updateDownloadState(
        data: MessageItem,
        videoMessage: KIMCoreVideoMessage,
        pair: Pair<String, String>
    ) {
        hasDownloadObserver = false
        // For the user's own message, a local video file shows play unless the status is null or
        // still sending; those cases return without changing any view. With no local file,
        // sending, failed or canceled sends also return, leaving the views to configureSendStatus.
        if (data.isMine) {
            val sendStatus = data.message.sendStatus
            if (pair.second.isNotEmpty() && File(pair.second).exists()) {
                if (sendStatus == null || sendStatus.isSending) {
                    return
                }
                gone(binding.progressGroup)
                visible(binding.videoPlayButton)
                gone(binding.videoDownloadButton)
                return
            } else if (sendStatus?.isSending == true ||
                sendStatus?.isFailed == true ||
                sendStatus?.isCanceled == true
            ) {
                return
            }
        }
        val videoName = videoMessage.videoName()
        // The state is keyed by store key, video name and the style-specific extra data, so the
        // click path asks for the same entry with the same three values.
        val stateLiveData = KDownloadManager.getInstance()
            .getDownloadState(
                videoMessage.storeKey.orEmpty(), videoName, MessageUtil.getDownloadExtData(data.style, data.message),
            )
        oomSafe {
            // Each call adds a new observer with this view as lifecycle owner.
            stateLiveData.observe(this@KEMessageVideoView) {
                when {
                    // The branches are tested in this order, so a state matching several checks
                    // takes the first match.
                    it.isDownloading() -> {
                        // 下载中
                        val outer = outer
                        if (outer != null) {
                            with(outer.binding) {
                                visible(progressGroup)
                                // Same percentage mapping as setProgress: progress 60 gives a bar
                                // at 0.6f and "60%".
                                progressBar.setProgress(it.progress * 1.0f / 100f)
                                progressTextView.text = "${it.progress}%"
                                gone(videoPlayButton)
                                gone(videoDownloadButton)
                            }
                        }
                    }
                    it.isDownloaded() -> {
                        // 已下载，显示播放按钮
                        val outer = outer
                        if (outer != null) {
                            with(outer.binding) {
                                gone(progressGroup)
                                visible(videoPlayButton)
                                gone(videoDownloadButton)
                            }
                        }
                    }
                    it.isFailed() -> {
                        // 下载失败
                        val outer = outer
                        if (outer != null) {
                            with(outer.binding) {
                                gone(progressGroup)
                                gone(videoPlayButton)
                                visible(videoDownloadButton)
                            }
                        }
                    }
                    it.isPaused() -> {
                        // 下载暂停
                        val outer = outer
                        if (outer != null) {
                            with(outer.binding) {
                                gone(progressGroup)
                                gone(videoPlayButton)
                                visible(videoDownloadButton)
                            }
                        }
                    }
                    // A pending download shows an empty bar at "0%" and hides both buttons until
                    // bytes arrive.
                    it.isPending() -> {
                        // 下载等待
                        val outer = outer
                        if (outer != null) {
                            with(outer.binding) {
                                visible(progressGroup)
                                progressBar.setProgress(0f)
                                progressTextView.text = "0%"
                                gone(videoDownloadButton)
                                gone(videoPlayButton)
                            }
                        }
                    }
                    else -> {
                        // 下载取消
                        val outer = outer
                        if (outer != null) {
                            with(outer.binding) {
                                gone(progressGroup)
                                if (KExtConfig.supportVideoOnlinePlay) {
                                    visible(videoPlayButton)
                                    gone(videoDownloadButton)
                                } else {
                                    gone(videoPlayButton)
                                    visible(videoDownloadButton)
                                }
                            }
                        }
                    }
                }
            }
        }
        hasDownloadObserver = true
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        // The click is counted before any check, so even a non-video content or an online-play tap
        // is recorded.
        KExtStat.statMessageClick(data.item)
        // 获取文件下载扩展信息
        val kDownloadExtData: KDownloadExtData =
                MessageUtil.getDownloadExtData(data.item.style, data.item.message)
        val content = message.content as? KIMCoreVideoMessage ?: return
        // 播放模式
        if (KExtConfig.supportVideoOnlinePlay) {
            listeners?.imageVideoClickListener?.onImageVideoClick(data.item.message, null)
            return
        }
        // 下载模式
        launch {
            // The user's own message checks disk first, mirroring updateDownloadState, so an
            // existing local file opens without asking the download manager.
            if (data.item.isMine) {
                val pair = withContext(diskIODispatcher) {
                    MessageHelper.findLocalMedia(data.item.message)
                }
                if (pair.second.isNotEmpty() && File(pair.second).exists()) {
                    // 本地文件存在
                    openVideo(content, pair.second, kDownloadExtData)
                    return@launch
                } else if (message.sendStatus?.isSending == true ||
                    message.sendStatus?.isFailed == true ||
                    message.sendStatus?.isCanceled == true
                ) {
                    WToastUtil.show(R.string.kim_ui_common_file_not_exist)
                    return@launch
                }
                // Binding may have returned before observing, for example when send status was
                // null; this makes the cell show the download state too.
                if (!hasDownloadObserver) {
                    updateDownloadState(data.item, content, pair)
                }
            }
            val videoName = content.videoName()
            val downloadData = KDownloadManager.getInstance()
                .getDownloadState(content.storeKey.orEmpty(), videoName, kDownloadExtData)
            this@KEMessageVideoView.oomSafe {
                // A one-shot observer: it removes itself after its first callback, so a tap acts
                // once on the state then delivered. Downloaded opens the file or restarts if it
                // vanished, pending or downloading pauses, and anything else starts.
                downloadData.observe(
                    this@KEMessageVideoView,
                    object : Observer<KDownloadState> {
                        override fun onChanged(t: KDownloadState) {
                            if (t.isDownloaded()) {
                                // 文件已下载
                                val downloadFile = t.downloadFile
                                // A finished state whose file no longer exists is treated as not
                                // downloaded and restarts the download.
                                if (downloadFile != null && downloadFile.exists()) {
                                    outer?.openVideo(content, downloadFile.absolutePath, kDownloadExtData)
                                } else {
                                    // 文件丢失，重新下载
                                    outer?.startDownload(content, videoName, kDownloadExtData)
                                }
                            } else if (t.isPending() || t.isDownloading()) {
                                // 停止下载
                                KDownloadManager.getInstance()
                                    .pauseDownload(content.storeKey.orEmpty(), videoName, kDownloadExtData)
                            } else {
                                // 开始下载
                                outer?.startDownload(content, videoName, kDownloadExtData)
                            }
                            downloadData.removeObserver(this)
                        }
                    }
                )
            }
        }
    }

    /**
     * Formats that MediaUtil reports as unsupported are handed to an external app through
     * localOpenFile. All others go to the in-app image/video click listener.
     */
    private fun openVideo(
        videoMessage: KIMCoreVideoMessage,
        filePath: String,
        kDownloadExtData: KDownloadExtData
    ) {
        val mediaFile = File(filePath)
        val videoName = videoMessage.videoName()
        if (MediaUtil.isNotSupportFormat(videoMessage.format)) {
            localOpenFile(mediaFile, videoMessage, videoName, kDownloadExtData)
        } else {
            listeners?.imageVideoClickListener?.onImageVideoClick(data.item.message, null)
        }
    }

    private fun localOpenFile(
        file: File?,
        videoMessage: KIMCoreVideoMessage,
        videoName: String,
        kDownloadExtData: KDownloadExtData
    ) {
        // A null or missing file falls back to downloading again rather than failing to open.
        if (file != null && file.exists()) {
            KOpenFileUtil.openFile(context, file, videoName)
        } else {
            startDownload(videoMessage, videoName, kDownloadExtData)
        }
    }

    private fun startDownload(
        videoMessage: KIMCoreVideoMessage,
        videoName: String,
        kDownloadExtData: KDownloadExtData
    ) {
        // Offline taps only show a network error toast; nothing is queued, so the user must tap
        // again once connected.
        if (WNetworkUtil.isNetworkAvailable()) {
            // 开始下载
            KDownloadManager.getInstance().startDownload(
                videoMessage.storeKey.orEmpty(), videoName, kDownloadExtData
            )
        } else {
            WToastUtil.show(R.string.kim_ui_common_network_error)
        }
    }
}
