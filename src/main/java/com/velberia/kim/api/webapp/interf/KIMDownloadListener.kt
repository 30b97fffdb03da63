package com.velberia.kim.api.webapp.interf

import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * Byte counts are Int, which caps the size that can be reported. onFail may receive null.
 */
interface KIMDownloadListener<T> {
    /**
     * 下载进度回调
     * @param downloadedBytes 已下载
     * @param totalBytes 总大小
     */
    fun onProgress(downloadedBytes: Int, totalBytes: Int)

    /**
     * 下载成功回调
     */
    fun onSuss(suscess: T)

    /**
     * 下载失败回调
     */
    fun onFail(failed: KIMISdkLinkupService.Error?)
}
