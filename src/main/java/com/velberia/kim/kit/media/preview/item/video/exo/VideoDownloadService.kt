/*
 * Runs an ExoPlayer DownloadService for video downloads. It keeps no state of its own and hands
 * the library the download manager and notification helper held in ExoVideoUtil.
 */
package com.velberia.kim.kit.media.preview.item.video.exo

import android.app.Notification
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.velberia.kim.kit.media.preview.R

/**
 * In DownloadService order, the arguments are foreground notification id 0, a 1000 ms notification
 * update interval, a null channel id, the app name as the channel name resource and 0 as the
 * channel description resource.
 */
class VideoDownloadService : DownloadService(0, 1000, null, R.string.app_name, 0) {

    override fun getForegroundNotification(
            downloads: MutableList<Download>,
            notMetRequirements: Int
    ): Notification {
        return ExoVideoUtil.downloadNotificationHelper.buildProgressNotification(
                this,
                R.drawable.kim_ui_ic_download,
                null,
                null,
                emptyList()
        )
    }

    override fun getDownloadManager(): DownloadManager {
        return ExoVideoUtil.downloadManager
    }

    /**
     * With a null scheduler, the library has no platform scheduler for restarting downloads while
     * this service is stopped.
     */
    override fun getScheduler(): PlatformScheduler? {
        return null
    }
}
