/*
 * A cancelable package download: callers set one listener for progress and PackageInfo results,
 * and two state codes are defined.
 */
package com.velberia.kim.api.webapp.interf

interface KIMIDownloadTask {
    companion object {
        const val STATE_CANCELED = -1

        const val STATE_DOWNLOADING = 1
    }

    /**
     * 设置下载监听器
     * @param listener [KIMDownloadListener]<[PackageInfo]>
     */
    fun setListener(listener: KIMDownloadListener<PackageInfo>?)

    /**
     * 取消下载任务
     */
    fun cancel()
}
