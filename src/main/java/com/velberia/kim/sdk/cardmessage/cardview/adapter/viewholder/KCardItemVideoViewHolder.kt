/*
 * Shows a video entry inside a card message as a cover image with a download-status overlay, and
 * turns taps into download control or a click report. bindData sizes and loads the cover through
 * bindVideoCover, then observes the download manager's state for the video key and name and maps
 * each state to a code on the status view. Cover aspect ratios are shared through
 * KCardImageRatioCache: the first successful load stores a ratio and posts a second cover pass
 * that applies it. A tap reads the current download state once and then opens, pauses or starts
 * the download; opening is handed to the listener group and card event listener.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.videoName
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.common.cache.KCardImageRatioCache
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemVideoBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.transform.FitCenter
import com.norvavio.woa.sdk.imagecore.transform.MultiTransformation
import com.norvavio.woa.sdk.imagecore.transform.RoundedCorners

/**
 * The default binding inflates into parent without attaching, so the root is attached later by
 * whoever holds the view.
 */
internal class KCardItemVideoViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val binding: KimUiMessageCardItemVideoBinding = KimUiMessageCardItemVideoBinding.inflate(
        parent.inflater,
        parent,
        false
    )
) : KBaseCardItemViewHolder<KCardItem.VideoItem>(binding.root) {
    companion object {
        const val TAG = "KCardItemVideoViewHolder"
        /**
         * Used whenever the cache holds no ratio for the cover key yet, such as before that
         * cover's first successful load.
         */
        const val defaultRatio = 0.45f
        /**
         * Caps the width-to-height ratio given to the view; a cached ratio at or above it also
         * switches the cover to centre crop.
         */
        const val maxRatio = 1.78f
    }

    init {
        // The cover image is stretched to fill the status view with no end margin, so its box is
        // sized only by the ratio set in setImageAspectRatio.
        binding.videoStatusView.findViewById<ImageView>(R.id.video_cover_iv)?.run {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
        }
        // Both lookups use a safe call, so a status layout without either id is left unchanged.
        binding.videoStatusView.findViewById<View>(R.id.progress_csl)?.run {
            layoutParams.width = 0
            layoutParams.height = 0
        }

        // Debouncing keeps a quick double tap from running onVideoClicked twice, which would start
        // and then pause the same download.
        WClickDebounceUtil.debounce(binding.videoStatusView) {
            onVideoClicked()
        }
        binding.videoStatusView.setOnLongClickListener {
            rootLongClick()
        }
    }

    /**
     * The cover is bound first, so it shows even when the video has no key or name.
     */
    override fun bindData(data: KCardItem.VideoItem, diff: KCardItemPayloadDiff?) {
        bindVideoCover(data)
        //绑定视频
        // 视频 key
        val videoKey = data.video.content?.videoStoreKey ?: ""
        // 视频名称
        val videoName = data.video.videoName()
        // With no key or name, the view gets media state 1 and no download state is observed.
        if (videoKey.isNullOrEmpty() || videoName.isEmpty()) {
            binding.videoStatusView.setMediaState(1, 0f)
            return
        }

        // Observed with this holder as lifecycle owner; branches are checked top-down, so a state
        // reporting several flags takes the first match.
        KDownloadManager.getInstance().getDownloadState(
            videoKey,
            videoName,
            KDownloadExtData(data.message?.chatId, data.message?.msgId)
        ).observe(this) { downloadEvent ->
            when {
                downloadEvent.isDownloading() -> {
                    // Progress becomes a fraction, e.g. 45 gives 0.45f; toFloat runs first so the
                    // division is not integer division.
                    binding.videoStatusView.setMediaDownloadState(
                        5,
                        downloadEvent.progress.toFloat() / 100
                    )
                }

                downloadEvent.isDownloaded() -> {
                    binding.videoStatusView.setMediaDownloadState(7, 0f)
                }

                downloadEvent.isFailed() -> {
                    binding.videoStatusView.setMediaDownloadState(8, 0f)
                }

                downloadEvent.isPaused() -> {
                    binding.videoStatusView.setMediaDownloadState(6, 0f)
                }

                downloadEvent.isPending() -> {
                    binding.videoStatusView.setMediaDownloadState(4, 0f)
                }

                else -> {
                    // A state matching no check gets the same media state as a missing key or
                    // name.
                    binding.videoStatusView.setMediaState(1, 0f)
                }
            }
        }
    }

    /**
     * Example: a cached 2.4 is clamped to 1.78 and the cover uses CENTER_CROP; a cached 1.2 stays
     * 1.2 with FIT_CENTER; no cached value gives 0.45 with FIT_CENTER.
     */
    private fun bindVideoCover(item: KCardItem.VideoItem) {
        // A missing cover key becomes an empty string and still goes to the cache and the loader.
        val coverStoreKey = item.video.content?.coverStoreKey.orEmpty()
        val ratio = KCardImageRatioCache.getImageAspectRatio(coverStoreKey)
        setImageAspectRatio(ratio ?: defaultRatio)

        KImageLoader.load(
            coverStoreKey,
            binding.videoStatusView.videoCoverIV,
            placeholderResId = com.velberia.kim.sdk.cardmessage.R.drawable.kim_ui_common_image_placeholder,
            requestListener = object : WImageLoadCallback<Drawable>() {
                // Only a load that finds no cached ratio stores one and posts a rerun of
                // bindVideoCover, which then runs after this callback returns; once the cache
                // holds a value, later loads neither store nor rebind.
                override fun onResourceReady(resView: View?, resource: Drawable) {
                    //设置图片宽高比
                    val saveRatio = KCardImageRatioCache.getImageAspectRatio(coverStoreKey)
                    if (saveRatio == null) {
                        saveImageInfo(coverStoreKey, resource)
                        resView?.post { bindVideoCover(item) }
                    }
                }

                // Cancel, failure and start are ignored here.
                override fun onLoadCancel(targetView: View?, placeholder: Drawable?) {
                }

                override fun onLoadFailed(targetView: View?, exception: Exception?) {
                }

                override fun onLoadStarted(targetView: View?, placeholder: Drawable?) {
                }
            },
            targetBlock = {
                it.transform(
                    MultiTransformation(
                        FitCenter(),
                        RoundedCorners(
                            WDisplayUtil.dip2px(2f)
                        )
                    )
                )
            }
        )

        // Uses the unclamped ratio: at or above maxRatio the cover crops to fill the capped box,
        // while a smaller or missing ratio fits the whole cover.
        binding.videoStatusView.videoCoverIV?.run {
            scaleType = if (ratio != null && ratio >= maxRatio) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
        }
    }

    /**
     * Reads the bound data at tap time, so it acts on whatever item the holder shows when tapped.
     */
    private fun onVideoClicked() {
        val videoKey = data.video.content?.videoStoreKey ?: ""
        val videoName = data.video.videoName()
        if (videoKey.isNullOrEmpty() || videoName.isEmpty()) return

        val kDownloadExtData = KDownloadExtData(data.message?.chatId, data.message?.msgId)
        // 尝试获取下载状态
        val downloadState = KDownloadManager.getInstance().getDownloadState(
            videoKey,
            videoName,
            kDownloadExtData
        )
        // One-shot observer: it acts on the first state it receives and then removes itself, so
        // later state changes do not repeat the action.
        downloadState.observe(this, object : Observer<KDownloadState> {
            override fun onChanged(t: KDownloadState) {
                if (t.isDownloaded()) {
                    // A downloaded state whose file is absent or deleted on disk leads to a fresh
                    // download.
                    t.downloadFile?.takeIf { it.exists() }?.let {
                        openVideo(it.absolutePath)
                    } ?: run {
                        startDownload(videoKey, videoName, kDownloadExtData)
                    }
                } else if (t.isPending() || t.isDownloading()) {
                    // 已经在下载中,暂停下载
                    KDownloadManager.getInstance().pauseDownload(
                        videoKey,
                        videoName,
                        kDownloadExtData
                    )
                } else if (t.isPaused() || t.isFailed()) {
                    // Paused and failed downloads go to startDownload, the same as the
                    // never-downloaded case below.
                    startDownload(videoKey, videoName, kDownloadExtData)
                } else {
                    // 未下载,开始下载
                    startDownload(videoKey, videoName, kDownloadExtData)
                }

                // 无论如何都移除观察者
                downloadState.removeObserver(this)
            }
        })
    }

    /**
     * Reports the click with the video store key rather than a local path; when that key is null
     * it only logs.
     */
    private fun openVideo(filePath: String) {
        // 调用SDK外部回调，不播放，跳转到视频播放页，由SDK使用者自行实现
        data.video.content?.videoStoreKey?.run {
            onMediaClick(this, data.message)
        } ?: let {
            WLog.log(TAG, "data.video.content?.videoStoreKey is null")
        }
    }

    private fun startDownload(videoKey: String, videoName: String, extData: KDownloadExtData) {
        KDownloadManager.getInstance().startDownload(videoKey, videoName, extData)
    }

    private fun saveImageInfo(coverStoreKey: String, t: Drawable) {
        KCardImageRatioCache.saveImageAspectRatio(coverStoreKey, t)
    }

    private fun setImageAspectRatio(ratio: Float) {
        // Clamps only the upper end: 2.4 becomes 1.78, while a small value such as 0.45 passes
        // through.
        val setRatio = if (ratio > maxRatio) maxRatio else ratio
        val constraintSet = ConstraintSet()
        // Cloning the root's current constraints keeps every other constraint, so applying changes
        // only the status view's ratio; the "w," prefix makes width the side derived from the
        // width:height ratio, e.g. "w,1.78:1".
        constraintSet.clone(binding.root as ConstraintLayout)
        constraintSet.setDimensionRatio(binding.videoStatusView.id, "w,$setRatio:1")
        constraintSet.setDimensionRatio(binding.videoStatusView.id, "w,$setRatio:1")
        constraintSet.applyTo(binding.root)
    }

    /**
     * The list listener is called only when a core message exists; the card event listener is
     * always called, with the holder's context, the fixed value 2 and the url.
     */
    fun onMediaClick(url: String, coreMessage: KIMCoreMessage?) {
        listeners?.imageVideoClickListener?.takeIf { coreMessage != null }?.onImageVideoClick(coreMessage!!, url)
        cardEventListener?.onMediaClick(context, 2, url, null)
    }

}
