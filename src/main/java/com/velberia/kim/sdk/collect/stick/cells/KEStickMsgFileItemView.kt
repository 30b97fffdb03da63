/*
 * Binds a pinned file message row: title, formatted size, sticky label, sender, an icon chosen
 * from the file extension, and a download status shown on the right. Status starts with a
 * file-existence check on the disk IO pool. A local copy shows the downloaded state; otherwise the
 * row starts observing the media download state. DownloadStatusUI holds the item view only weakly
 * and posts every status change to the main thread, where it toggles and colours the two
 * right-hand text views. Each observed state is also written into the item's extra map.
 */
package com.velberia.kim.sdk.collect.stick.cells

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.utils.KConvertUtil
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickFileBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.velberia.kim.sdk.collect.stick.helper.KDownloadHelper
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import java.lang.ref.WeakReference

/**
 * 文档/音频/压缩包/其它
 */
class KEStickMsgFileItemView(
    val binding: CollectRvItemStickFileBinding
) : KIMExpStickBaseItemView<KIMExpStickMsgFileItem>(binding.root) {
    /**
     * The base binding runs first. The text fields are then filled synchronously, and the download
     * status is set last, because it reaches the views later through a posted main-thread task.
     */
    override fun onBindData(data: KIMExpStickMsgFileItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val tvTitle = binding.tvTitle
        val tvSubLeftOne = binding.tvSubLeftOne
        val tvSubLeftTwo = binding.tvSubLeftTwo
        val tvSubRightTwo = binding.tvSubRightTwo
        val ivFileIcon = binding.ivImage

        tvTitle.text = data.fileMsg.name
        tvSubRightTwo.text = KConvertUtil.getFormatSize(data.fileMsg.size)

        bindStickyLabel(tvSubLeftTwo)
        // The icon follows the extension of the display name, not the file content. The
        // placeholder covers the load.
        val fileExt = WFileUtil.getFileExtension(data.fileMsg.name)
        val fileIconRes = KFileTypeUtil.getDocIconResource(fileExt)
        KImageLoader.loadAssert(fileIconRes, ivFileIcon, placeholderResId = R.drawable.kim_ui_bg_image_placeholder)

        bindUserInfo(tvSubLeftOne)

        // A fresh DownloadStatusUI is made on every bind and holds this view only through a
        // WeakReference, so the background task and observer do not keep a recycled or destroyed
        // view alive.
        bindDownloadStatus(data, DownloadStatusUI(WeakReference(this)))
    }

    /**
     * Checks the expected local path for the message. Status 4 with progress 1 means already
     * downloaded. Status 0 with progress 0 means not on disk, and updateDownloadStatus then
     * subscribes to live download state.
     */
    private fun bindDownloadStatus(data: KIMExpStickMsgFileItem, downloadStatusUI: DownloadStatusUI) {
        ThreadManager.getInstance().diskIO().execute {
            if (WFileUtil.exist(KDownloadHelper.getMediaLocalPath(data.item.message, data.fileMsg))) {
                downloadStatusUI.updateDownloadStatus(4, 1f)
            } else {
                downloadStatusUI.updateDownloadStatus(0, 0f)
            }
        }
    }

    /**
     * Keeps the latest state under "fileDownloadState" in the item's extra map, creating and
     * assigning the map first when it is null.
     */
    private fun saveDownloadState(state: KDownloadState) {
        val extra = data.item.extra ?: HashMap<String, Any>()
        data.item.extra = extra
        extra["fileDownloadState"] = state
    }

    /**
     * Every branch below fetches the item view from the weak reference and returns early once it
     * has been collected, so late updates are dropped without touching views.
     */
    private class DownloadStatusUI(val itemViewRef: WeakReference<KEStickMsgFileItemView>) {
        private val downloadUiRef = WeakReference<DownloadStatusUI>(this)
        /**
         * Saves each emitted state on the item and redraws it. Progress is divided by 100 here, so
         * 45 becomes 0.45, and the downloading branch turns it back into "45%".
         */
        private val progressObserver = Observer<KDownloadState> { state ->
            itemViewRef.get()?.saveDownloadState(state)
            downloadUiRef.get()?.updateDownloadStatus(state.state, state.progress / 100f)
        }

        /**
         * Callers run on the disk IO pool or in the observer, so all view work is posted to the
         * main thread.
         */
        fun updateDownloadStatus(@KDownloadState.Companion.State status: Int, progress: Float) {
            ThreadManager.getInstance().mainThread().execute {
                try {
                    when (status) {
                        // download failed
                        -1 -> {
                            val itemView = itemViewRef.get() ?: return@execute
                            val tvSubRightOne = itemView.binding.tvSubRightOne
                            val tvSubRightTwo = itemView.binding.tvSubRightTwo
                            tvSubRightOne.isVisible = true
                            tvSubRightTwo.isVisible = true

                            UiModeHelper.setTextColor(tvSubRightOne, R.color.kd_color_text_error)
                            tvSubRightOne.setText(R.string.download_fail)
                        }
                        // not downloaded yet: observe the download state
                        0 -> {
                            val itemView = itemViewRef.get() ?: return@execute
                            val tvSubRightOne = itemView.binding.tvSubRightOne
                            val tvSubRightTwo = itemView.binding.tvSubRightTwo
                            tvSubRightOne.isVisible = false
                            tvSubRightTwo.isVisible = true

                            // Observes with the item view as lifecycle owner, so later states flow
                            // through progressObserver and redraw the row as failed, waiting,
                            // downloading or downloaded.
                            KDownloadHelper.getMediaState(
                                KDownloadExtData(itemView.data.item.message.chatId, itemView.data.item.message.msgId),
                                itemView.data.fileMsg.storeKey,
                                itemView.data.fileMsg.name
                            ).observe(itemView, progressObserver)
                        }
                        // waiting
                        1 -> {
                            val itemView = itemViewRef.get() ?: return@execute
                            val tvSubRightOne = itemView.binding.tvSubRightOne
                            val tvSubRightTwo = itemView.binding.tvSubRightTwo
                            tvSubRightOne.isVisible = true
                            tvSubRightTwo.isVisible = true

                            UiModeHelper.setTextColor(tvSubRightOne, R.color.kd_color_text_tertiary)
                            tvSubRightOne.setText(R.string.download_waiting)
                        }
                        // downloading
                        2 -> {
                            val itemView = itemViewRef.get() ?: return@execute
                            val tvSubRightOne = itemView.binding.tvSubRightOne
                            val tvSubRightTwo = itemView.binding.tvSubRightTwo
                            tvSubRightOne.isVisible = true
                            tvSubRightTwo.isVisible = true

                            // Progress is a 0..1 fraction, so 0.456 becomes 45.6 and is truncated
                            // by toInt to "45%".
                            val progressStr = "${(progress * 100f).toInt()}%"
                            tvSubRightOne.text = WResourcesUtil.getString(R.string.downloading_format, progressStr)
                            UiModeHelper.setTextColor(tvSubRightOne, R.color.kd_color_text_tertiary)
                        }
                        // downloaded
                        4 -> {
                            val itemView = itemViewRef.get() ?: return@execute
                            val tvSubRightOne = itemView.binding.tvSubRightOne
                            val tvSubRightTwo = itemView.binding.tvSubRightTwo
                            tvSubRightOne.isVisible = true
                            tvSubRightTwo.isVisible = true

                            tvSubRightOne.setText(R.string.search_downloaded)
                            UiModeHelper.setTextColor(tvSubRightOne, R.color.kd_color_text_success)
                        }
                        else -> {
                            // Any other status value only resets the colour and leaves the text
                            // and visibility as they were.
                            val itemView = itemViewRef.get() ?: return@execute
                            val tvSubRightOne = itemView.binding.tvSubRightOne
                            UiModeHelper.setTextColor(tvSubRightOne, R.color.kd_color_text_tertiary)
                        }
                    }
                } catch (e: Exception) {
                    // Errors are logged. Debuggable builds rethrow inside the main-thread task so
                    // the error surfaces, while other builds continue.
                    WLog.log(TAG, "updateDownloadStatus error:" + e.message)
                    if (WAppRuntime.isDebugable()) {
                        throw e
                    }
                }
            }
        }
    }
}
