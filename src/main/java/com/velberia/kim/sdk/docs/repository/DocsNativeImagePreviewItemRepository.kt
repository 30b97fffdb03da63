/*
 * Starts and pauses image downloads for the preview screen through FileDownloader.
 * startDownloadImage builds a file path in the common cache directory and starts the task. It
 * saves the task id and path as JSON under cache key 10002 for the fileId, then emits the task id.
 * pauseDownloadImage reads that same entry back to find the task, so it only affects a download
 * begun through startDownloadImage. fetchImagePreviewImageCacheInfo has no lookup and always
 * reports true.
 */
package com.velberia.kim.sdk.docs.repository

import android.content.Context
import android.webkit.CookieManager
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewDownloadInfoBean
import com.velberia.kim.sdk.docs.util.manager.DocsNativeImagePreviewDataCacheManager
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 *
 * @description 图片壳图片预览仓库层
 */
object DocsNativeImagePreviewItemRepository {
    /**
     * Emits a single true and completes, delivered on the main thread, with nothing read from any
     * cache.
     */
    fun fetchImagePreviewImageCacheInfo(): Flowable<Boolean> {
        return Flowable.create<Boolean>({
            it.onNext(true)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun startDownloadImage(
        fileId: Long,
        dstFileName: String,
        imageUrl: String,
        fileDownloadListener: FileDownloadListener
    ): Flowable<Int> {
        return Flowable.create<DocsNativeImagePreviewDownloadInfoBean>({
            val applicationContext = WAppRuntime.getApplication() as Context
            val path = File(WCachePathUtil.getFileCommonDir(applicationContext), dstFileName).path
            // The download starts inside the create block, on the io thread, at subscription time.
            // Each subscription starts a new task.
            val downloadImageId = downloadImageWithDownloadManager(path, imageUrl, fileDownloadListener)
            val downloadInfo = DocsNativeImagePreviewDownloadInfoBean(
                downloadImageId,
                path, false
            )
            it.onNext(downloadInfo)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
            .map {
                // The cache entry is written before the task id is emitted. pauseDownloadImage
                // finds the task through this entry, keyed by 10002 and fileId.
                val downloadInfo = WJsonUtil.toJson(it)
                DocsNativeImagePreviewDataCacheManager.putCache(
                    10002,
                    fileId, downloadInfo
                )
                it.taskId
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * If there is no cache entry, or it does not parse, nothing is paused and the Completable
     * still completes. subscribeOn keeps the work on io even though it is written after observeOn.
     */
    fun pauseDownloadImage(fileId: Long): Completable {
        return Completable.create {
            val jsonIn =
                DocsNativeImagePreviewDataCacheManager.getCache(
                    10002,
                    fileId
                )
            val downloadInfo =
                WJsonUtil.fromJson(jsonIn, DocsNativeImagePreviewDownloadInfoBean::class.java)
            downloadInfo?.let {
                FileDownloader.getImpl().pause(downloadInfo.taskId)
            }
            it.onComplete()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun downloadImageWithDownloadManager(
        dstPath: String,
        imageUrl: String,
        fileDownloadListener: FileDownloadListener
    ): Int {
        val cookie = CookieManager.getInstance().getCookie(imageUrl)
        // A Cookie header is sent only when PrivateUtil.isV7 is true and CookieManager holds a
        // cookie for this URL.
        val header: Map<String, String> = if (PrivateUtil.isV7 && !cookie.isNullOrEmpty()) {
            mapOf("Cookie" to cookie)
        } else {
            mapOf()
        }
        // The header filter only passes non-empty keys and values, and the map built above already
        // holds at most the single Cookie entry.
        val downloadTask = FileDownloader.getImpl().create(imageUrl)
        header.forEach { (key, value) ->
            if (key.isNotEmpty() && value.isNotEmpty()) {
                downloadTask.addHeader(key, value)
            }
        }
        // setCallbackProgressTimes limits how many progress callbacks the listener receives per
        // download. start returns the task id that is cached and later passed to pause.
        return downloadTask
            .setPath(dstPath)
            .setCallbackProgressTimes(100)
            .setListener(fileDownloadListener)
            .start()
    }
}
