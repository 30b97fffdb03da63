/*
 * Binds video search results as grid cells: each bind sizes the thumbnail, parses the item's
 * content into a video message, shows its duration and cover, and observes a LiveData of that
 * video's download status. Updates from that observer and DownloadStatus payloads both go through
 * dealTaskStatus, which copies the status into the item and switches between play, download and
 * progress views. Each holder keeps a cleanup lambda, so a recycled cell drops its old observer
 * before it observes a new item.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.holder

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.resp.data.SearchMsgFile.SearchMsgMedia
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.util.APICallback
import com.velberia.kim.sdk.search.util.DownloadUtil
import com.velberia.kim.sdk.search.util.ImageLoader
import com.velberia.kim.sdk.search.util.VideoMsgUtil
import com.velberia.kim.sdk.search.widget.BaseItemViewBinder
import com.velberia.kim.sdk.search.widget.IArgumentProvider
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.ProgressWheel

/**
 * Description: 聊天会话内搜索媒体
 */
open class SearchInChatMediaViewBinder(argumentProvider: IArgumentProvider)
    : BaseItemViewBinder<SearchMsgMedia, SearchInChatMediaViewBinder.VH>(argumentProvider) {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(
            inflater.inflate(
                R.layout.search_item_search_media_grid,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: VH, item: SearchMsgMedia) {
        // Size and margins are reapplied on every bind: 84 by 84, with 10 as the only nonzero
        // margin argument.
        KIMSdkDisplayUtils.standFontDpSize(holder.messageImage, 84, 84)
        KIMSdkDisplayUtils.standFontDpMargin(holder.messageImage, 0, 0, 10, 0)

        // Binding stops here when the content gives no video message or no media, before duration,
        // thumbnail, status or tag are set.
        val videoMsg = VideoMsgUtil.getVideoMsg(item.content)
            ?: return

        val media = videoMsg.media ?: return

        val storeKey = videoMsg.store_key ?: ""
        var storeKeyPreview = ""
        val duration: Long
        // With no video part the duration is 0, which formatElapsedTime shows as 00:00; 75 seconds
        // would show as 01:15.
        if (media.video != null) {
            duration = media.video!!.duration
            storeKeyPreview = media.video!!.cover_store_key ?: ""
        } else {
            duration = 0L
        }
        holder.videoDuration.text = DateUtils.formatElapsedTime(duration)
        // The cover key is never null here, so the placeholder is set and a load is always
        // started.
        loadThumbnailImage(holder.messageImage, storeKeyPreview)

        //存在videoStoreKey，则可能已经在本地了
        val videoName = VideoMsgUtil.getVideoName(videoMsg)
        updateVideoState(holder = holder, item = item, storeKey = storeKey, fileName = videoName)

        holder.itemView.tag = item
    }

    private fun updateVideoState(
        holder: VH,
        item: SearchMsgMedia,
        storeKey: String,
        fileName: String
    ) {
        // Removes the observer left by the item this holder showed before, so a recycled cell
        // stops reacting to another video's status.
        holder.statusCleanup?.invoke()
        holder.statusCleanup = null
        // Without a LiveData the method returns with no observer attached and the status views
        // unchanged.
        val downloadStatusLiveData =
            DownloadUtil.getDownloadStatus(item.chatId, item.id, storeKey, fileName)
                ?: return

        val observer = Observer<DownloadStatus?> {
            dealTaskStatus(holder, item, it)
        }
        // The observer follows the current fragment's lifecycle; the cast fails if that fragment
        // is not a LifecycleOwner.
        downloadStatusLiveData.observe(
            mArgumentProvider.getCurrentFragment() as LifecycleOwner,
            observer)
        holder.statusCleanup = { downloadStatusLiveData.removeObserver(observer) }
    }


    /**
     * An empty payload list means a full bind; otherwise only DownloadStatus payloads are applied,
     * so a status change updates the views without reloading the thumbnail.
     */
    override fun onBindViewHolder(holder: VH, item: SearchMsgMedia, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            for (payload in payloads) {
                when (payload) {
                    is DownloadStatus -> {
                        dealTaskStatus(holder, item, payload)
                    }
                }
            }
        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var messageImage: ImageView = itemView.findViewById(R.id.messageImage)
        var videoPlayButton: ImageView = itemView.findViewById(R.id.video_play_button)
        var videoDownloadButton: ImageView = itemView.findViewById(R.id.video_download_button)
        var videoDuration: TextView = itemView.findViewById(R.id.video_duration)
        var progressCsl: ConstraintLayout = itemView.findViewById(R.id.progressCsl)
        var progressBar: ProgressWheel = itemView.findViewById(R.id.progressBar)
        var progressTv: TextView = itemView.findViewById(R.id.progressTv)
        /**
         * Set by updateVideoState and invoked at the start of its next call; null while nothing is
         * observed.
         */
        var statusCleanup: (() -> Unit)? = null
    }

    /**
     * The placeholder goes in first so a recycled cell does not show the previous image while the
     * new one loads.
     */
    protected fun loadThumbnailImage(targetImage: ImageView, imageKey: String?) {
        targetImage.setImageDrawable(
            WResourcesUtil.getDrawable(
                R.drawable.search_bg_image_placeholder
            )
        )
        if (imageKey != null) {
            loadImage(targetImage, imageKey)
        }
    }

    /**
     * Success does nothing; failure makes handleLoadFailed request the same key once more without
     * a callback, so there is at most one retry.
     */
    protected fun loadImage(
        targetImage: ImageView,
        imageKey: String
    ) {
        ImageLoader.loadImage(
            mArgumentProvider.getCurrentFragment(),
            targetImage,
            imageKey,
            object :
                APICallback.Callback<View> {
                override fun onSuccess(t: View) {}
                override fun onFailure(t: Throwable?) {
                    handleLoadFailed(
                        targetImage,
                        imageKey
                    )
                }
            })
    }

    protected fun handleLoadFailed(
        targetImage: ImageView,
        imageKey: String
    ) {
        try {
            ImageLoader.loadImage(
                mArgumentProvider.getCurrentFragment(),
                targetImage,
                imageKey,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    * 处理任务状态
    */
    private fun dealTaskStatus(holder: VH, item: SearchMsgMedia, downloadStatus: DownloadStatus?) {
        // A null status is ignored; otherwise state, progress and local path are stored in the
        // item before any view changes, and states other than the four listed change no views.
        downloadStatus?.let {
            item.downloadState = it.state
            item.progress = it.progress
            item.localPath = it.localPath

            when (it.state) {
                "success" -> {
                    holder.videoPlayButton.visibility = View.VISIBLE
                    holder.videoDownloadButton.visibility = View.GONE
                    holder.progressCsl.visibility = View.GONE
                }

                "progress" -> {
                    holder.progressCsl.visibility = View.VISIBLE
                    holder.videoPlayButton.visibility = View.GONE
                    holder.videoDownloadButton.visibility = View.GONE
                    // Progress is treated as a fraction: 0.375 becomes 37.5, truncated by toInt to
                    // 37%, while the wheel gets the raw 0.375.
                    holder.progressTv.text = "${(it.progress * 100.0).toInt()}%"
                    holder.progressBar.progress = it.progress
                }

                "not_download", "fail" -> {
                    holder.videoDownloadButton.visibility = View.VISIBLE
                    holder.videoPlayButton.visibility = View.GONE
                    holder.progressCsl.visibility = View.GONE
                }

                else -> {}
            }
        }
    }
}
