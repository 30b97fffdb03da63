/*
 * Loads and downloads the image shown on one preview page and reports the outcome as three
 * main-thread streams: cache lookup, download progress and preview info. A cache lookup either
 * reads a finished-download record saved under key 10002 for the file id, or asks WImageLoader for
 * a local file. startDownloadImage hands a WDocFileDownloadListener to the repository. When the
 * download completes, the listener writes that same record and pushes progress 100 and the file
 * path into the streams. So a later lookup in download mode finds the file without downloading it
 * again.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewBean
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewDownloadInfoBean
import com.velberia.kim.sdk.docs.model.error.ImagePreviewErrorMapper
import com.velberia.kim.sdk.docs.model.response.DocsNativeImagePreviewServerBean
import com.velberia.kim.sdk.docs.repository.DocsNativeImagePreviewItemRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeImagePreviewRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.manager.DocsNativeImagePreviewDataCacheManager
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.CustomCacheKeyModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Each chain except pauseDownloadImage goes through RxLifecycleConvert.bindLifecycle with
 * ON_DESTROY on the owner passed in by Factory.
 */
class DocsNativeImagePreviewItemViewModel(application: Application, private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeImagePreviewItemViewModel"
    }

    /**
     * Each value is a found flag paired with a local file path, and the path is empty when nothing
     * was found. A PublishSubject replays nothing, so values emitted before a view subscribes are
     * lost.
     */
    private val docsNativeImageCacheInner = PublishSubject.create<Pair<Boolean, String>>()
    @get:SchedulerSupport("mainThread")
    val docsNativeImageCacheData: Flowable<Pair<Boolean, String>> = docsNativeImageCacheInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsNativeImageProgressInner = PublishSubject.create<Int>()
    /**
     * debounce passes a percentage on only after 50 ms with no newer value, so bursts of progress
     * callbacks collapse into the last one.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeImageProgressData: Flowable<Int> = docsNativeImageProgressInner.toFlowable(BackpressureStrategy.LATEST).debounce(50, TimeUnit.MILLISECONDS)

    /**
     * It is set only by the listener's error callback, which may run on the downloader's thread,
     * and then only when no network is available.
     */
    @Volatile // 下载失败标识
    var isDownloadError: Boolean = false

    private val docsNativeImagePreviewInner = PublishSubject.create<DocsNativeImagePreviewBean>()
    @get:SchedulerSupport("mainThread")
    val docsNativeImagePreviewData: Flowable<DocsNativeImagePreviewBean> = docsNativeImagePreviewInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * The lookup runs on the io scheduler and the result is delivered on the main thread. Any
     * failure is turned into false to "", so subscribers get exactly one value per call.
     */
    fun fetchDocsImagePreviewInfoCache(fragment: Fragment, url: String, uniqueId: String, fileId: Long, useDownload: Boolean) {
        val subscribe = DocsNativeImagePreviewItemRepository.fetchImagePreviewImageCacheInfo()
                .observeOn(Schedulers.io())
                .map {
                    // Download mode trusts only the saved download record and ignores the image
                    // loader's cache.
                    if (useDownload) {
                        val cacheStr = DocsNativeImagePreviewDataCacheManager.getCache(10002, fileId)
                        val cacheBean = WJsonUtil.fromJson(cacheStr, DocsNativeImagePreviewDownloadInfoBean::class.java)
                        // A record counts only if it is marked completed and its file still
                        // exists. A stale record is deleted so that later lookups skip it.
                        if (cacheBean == null || !cacheBean.completed || !File(cacheBean.dstPath).exists()) {
                            if (cacheBean != null) DocsNativeImagePreviewDataCacheManager.removeCache(10002, fileId)
                            false to ""
                        } else {
                            true to cacheBean.dstPath
                        }
                    } else {
                        // The shared image loader is queried by url and uniqueId, and a null
                        // result or an empty path counts as a miss.
                        val file = WImageLoader.download(fragment, CustomCacheKeyModel(url, uniqueId), true)
                        if (file == null || file.absolutePath.isEmpty()) {
                            false to ""
                        } else {
                            true to file.absolutePath
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
        RxLifecycleConvert.bindLifecycle(subscribe, mLifeOwner, Lifecycle.Event.ON_DESTROY)
                .subscribe({
                    WLog.log(TAG, "fetchDocsImagePreviewInfoCache success")
                    docsNativeImageCacheInner.onNext(it)
                }, {
                    docsNativeImageCacheInner.onNext(false to "")
                    WLog.log(TAG, "fetchDocsImagePreviewInfoCache fail:${it.message}")
                })
    }

    /**
     * The listener receives this view model and turns the downloader's callbacks into progress and
     * cache values.
     */
    fun startDownloadImage(fileId: Long, uniqueId: String, imageUrl: String) {
        RxLifecycleConvert.bindLifecycle(DocsNativeImagePreviewItemRepository.startDownloadImage(fileId, uniqueId, imageUrl, WDocFileDownloadListener(fileId, this)), mLifeOwner, Lifecycle.Event.ON_DESTROY)
                .subscribe({
                    WLog.log(TAG, "downloadImage taskId:${it}")
                }, {
                    WLog.log(TAG, "downloadImage start fail:${it.message}")
                })
    }

    fun pauseDownloadImage(fileId: Long) {
        val subscribe = DocsNativeImagePreviewItemRepository.pauseDownloadImage(fileId)
        subscribe.subscribe {
            WLog.log(TAG, "pauseDownloadImage success")
        }
    }

    /**
     * @param fileId 文件id
     * @param driveId 驱动id
     * @param maxEdge 最大边
     * @param cacheUniqueId 缓存唯一标识
     * @param linkUrl 分享链接
     */
    fun fetchDocsImagePreviewInfo(fileId: Long, driveId: String, maxEdge: Long, cacheUniqueId: String, linkUrl: String) {
        RxLifecycleConvert.bindLifecycle(DocsNativeImagePreviewRepository.fetchImagePreviewInfo(mLifeOwner, fileId, driveId, maxEdge, cacheUniqueId, linkUrl), mLifeOwner, Lifecycle.Event.ON_DESTROY)
                .subscribe({
                    docsNativeImagePreviewInner.onNext(it)
                    WLog.log("DocsNativeImagePreviewViewModel", "fetchDocsImagePreviewInfo success")
                }, {
                    // On failure a placeholder bean with empty strings, -1 values and zero
                    // permissions is emitted, so subscribers still get a value. It carries the
                    // error only when that error is an ImagePreviewErrorWrapException.
                    docsNativeImagePreviewInner.onNext(
                            DocsNativeImagePreviewBean(
                                    "",
                                    -1,
                                    -1,
                                    "",
                                    "",
                                    "",
                                    0,
                                    DocsNativeImagePreviewServerBean.DocsNativeImagePreviewDetailUserPermissionServerBean(0, 0, 0, 0, 0),
                                    0,
                                    "",
                                    "",
                                    false,
                                    false,
                                    false,
                                    if (it is ImagePreviewErrorMapper.ImagePreviewErrorWrapException)
                                        it
                                    else
                                        null
                            )
                    )
                    WLog.log("DocsNativeImagePreviewViewModel", "fetchDocsImagePreviewInfo fail:${it.message}")
                })
    }

    fun updateImagePreviewProgress(progress: Int) {
        docsNativeImageProgressInner.onNext(progress)
    }

    /**
     * The view model is held through a WeakReference, so the listener does not keep it alive, and
     * callbacks that arrive after it is collected emit nothing.
     */
    class WDocFileDownloadListener(fileId: Long, previewItemViewModel: DocsNativeImagePreviewItemViewModel) : FileDownloadListener() {
        private val weakPreviewItemViewModelReference = WeakReference<DocsNativeImagePreviewItemViewModel>(previewItemViewModel)
        private val mFileId = fileId

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            WLog.log(TAG, "downloadImage pending soFarBytes:${soFarBytes} totalBytes:${totalBytes}")
            // Progress is reset to 0 only when no bytes have been fetched yet, so a resumed
            // download keeps its bar.
            if (soFarBytes <= 0) {
                weakPreviewItemViewModelReference.get()?.docsNativeImageProgressInner?.onNext(0)
            }
        }

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            // A zero or unknown total is skipped because it would give NaN or Infinity. Otherwise
            // the math is done in doubles: 512 of 2048 bytes gives 0.25 × 100, which is 25.
            if (totalBytes <= 0) return
            weakPreviewItemViewModelReference.get()?.docsNativeImageProgressInner?.onNext(soFarBytes.times(1.0).div(totalBytes).times(100).toInt())
        }

        override fun completed(task: BaseDownloadTask?) {
            // An existing record is marked completed. Otherwise a new one is built from the task
            // id and path, with -1 and "" when the task is null, and it is stored under the key
            // that fetchDocsImagePreviewInfoCache reads.
            val cacheStr = DocsNativeImagePreviewDataCacheManager.getCache(10002, mFileId)
            var cacheBean = WJsonUtil.fromJson(cacheStr, DocsNativeImagePreviewDownloadInfoBean::class.java)
            if (cacheBean != null) {
                cacheBean.completed = true
            } else {
                cacheBean = DocsNativeImagePreviewDownloadInfoBean(task?.id ?: -1, task?.path ?: "", true)
            }
            val beanStr = WJsonUtil.toJson(cacheBean)
            DocsNativeImagePreviewDataCacheManager.putCache(10002, mFileId, beanStr)
            // The final 100 still passes through the 50 ms debounce before subscribers see it.
            weakPreviewItemViewModelReference.get()?.docsNativeImageProgressInner?.onNext(100)
            weakPreviewItemViewModelReference.get()?.docsNativeImageCacheInner?.onNext(true to cacheBean.dstPath)
            WLog.log(TAG, "downloadImage completed")
        }

        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            WLog.log(TAG, "downloadImage paused")
        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            WLog.log(TAG, "downloadImage error")
            // Errors while the network is up are only logged and do not set the flag.
            if (!WNetworkUtil.isNetworkAvailable()) {
                weakPreviewItemViewModelReference.get()?.isDownloadError = true
                WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_image_preview_network_fail))
            }
        }

        override fun warn(task: BaseDownloadTask?) {
            WLog.log(TAG, "downloadImage warn")
        }
    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and the unchecked cast assumes this class was requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeImagePreviewItemViewModel(mApplication, lifeOwner) as T
        }
    }
}
