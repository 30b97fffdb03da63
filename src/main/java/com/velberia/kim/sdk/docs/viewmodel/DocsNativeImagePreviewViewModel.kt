/*
 * Loads image-preview data for a document file and publishes it to the screen through three
 * streams: cached preview info, freshly fetched preview info and the result of a permission
 * request. Each public method builds an Rx pipeline from a repository call, ties it to the
 * LifecycleOwner's ON_DESTROY event through RxLifecycleConvert, and then either pushes the result
 * into a private PublishSubject or only logs it. Views read the public Flowable fields, which
 * mirror those subjects. The cache path can swap the image URL for a locally downloaded file's
 * path when the file is large for the current network.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewApplyPermissionBean
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewBean
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewDownloadInfoBean
import com.velberia.kim.sdk.docs.model.error.ImagePreviewApplyPermissionErrorMapper
import com.velberia.kim.sdk.docs.model.error.ImagePreviewErrorMapper
import com.velberia.kim.sdk.docs.model.response.DocsNativeImagePreviewServerBean
import com.velberia.kim.sdk.docs.repository.DocsNativeImagePreviewRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.manager.DocsNativeImagePreviewDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeImagePreviewViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {
    companion object {
        /**
         * Log tag used by every WLog call in this class.
         */
        const val TAG = "DocsNativeImagePreviewViewModel"
    }

    /**
     * PublishSubject keeps no history, so a view that subscribes to docsNativeImagePreviewData
     * after an emission misses it.
     */
    private val docsNativeImagePreviewInner = PublishSubject.create<DocsNativeImagePreviewBean>()

    /**
     * LATEST backpressure keeps only the newest bean when a slow subscriber falls behind, which
     * suits a preview that is redrawn from the latest state. The annotation marks the scheduler
     * but does not switch threads by itself.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeImagePreviewData = docsNativeImagePreviewInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Receives only successful results of fetchDocsImagePreviewInfoCache; failures there emit
     * nothing.
     */
    private val docsNativeImagePreviewCacheInner = PublishSubject.create<DocsNativeImagePreviewBean>()

    @get:SchedulerSupport("mainThread")
    val docsNativeImagePreviewCacheData = docsNativeImagePreviewCacheInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Only ever receives true, on a "200" response; every failure is reported by toast instead.
     */
    private val docsNativeImagePreviewApplyPermissionInner = PublishSubject.create<Boolean>()

    @get:SchedulerSupport("mainThread")
    val docsNativeImagePreviewApplyPermissionData = docsNativeImagePreviewApplyPermissionInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Computed once, on first read, from the network type at that moment, and kept even if the
     * connection changes later. On mobile data the limit is 5,242,880 bytes, otherwise 15,728,640.
     */
    private val mFileSizeThreshold: Int by lazy(LazyThreadSafetyMode.NONE) {
        if (WNetworkUtil.isMobileConnected()) {
            // 流量
            5 * 1024 * 1024
        } else {
            // WiFi
            15 * 1024 * 1024
        }
    }

    fun fetchDocsImagePreviewInfoCache(
        fileId: Long,
        linkUrl: String
    ) {
        // observeOn(Schedulers.io()) moves the map below onto an IO thread, so the cache lookup
        // and JSON parsing stay off the main thread. The second observeOn returns delivery to the
        // main thread.
        val input: Flowable<DocsNativeImagePreviewBean> = DocsNativeImagePreviewRepository.fetchImagePreviewInfoFromCache(
            fileId,
            linkUrl
        ).observeOn(Schedulers.io())
            .map { bean: DocsNativeImagePreviewBean ->
                if (bean.fileSize >= mFileSizeThreshold) {
                    // Example: a 6,000,000-byte file reaches this lookup on mobile data because it
                    // is at least 5,242,880, but on WiFi it is below 15,728,640 and the bean
                    // passes through unchanged.
                    val cache: String = DocsNativeImagePreviewDataCacheManager.getCache(
                        10002,
                        fileId
                    )
                    if (cache.isNotEmpty()) {
                        // A cache string that does not parse yields null, and the bean is then
                        // left as loaded.
                        val docsNativeImagePreviewDownloadInfoBean: DocsNativeImagePreviewDownloadInfoBean? = WJsonUtil.fromJson(
                            cache, DocsNativeImagePreviewDownloadInfoBean::class.java
                        )
                        if (docsNativeImagePreviewDownloadInfoBean != null) {
                            // Points the preview at the downloaded file's dstPath and flags
                            // useDownloadManager, so the view shows the local copy instead of the
                            // remote image.
                            bean.imageUrl = docsNativeImagePreviewDownloadInfoBean.dstPath
                            bean.useDownloadManager = true
                        }
                    }
                }
                bean
            }
            .observeOn(AndroidSchedulers.mainThread())
        RxLifecycleConvert.bindLifecycle(input, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                { bean: DocsNativeImagePreviewBean? ->
                    WLog.log(TAG, "fetchDocsImagePreviewInfoCache success")
                    // Delivered on the main thread because of the observeOn above.
                    docsNativeImagePreviewCacheInner.onNext(bean!!)
                }
            ) { e: Throwable ->
                WLog.log(TAG, "fetchDocsImagePreviewInfoCache fail:" + e.message)
            }
    }

    fun updateRecentReadTime(
        fileId: Long,
        fileName: String,
        appType: String?,
        deviceTypeId: String,
        deviceName: String,
        size: Long
    ) {
        // subscribeOn(Schedulers.io()) runs the repository call on an IO thread. The result
        // matters only for logging.
        val input = DocsNativeRecentRepository.updateRecentReadTime(
            fileId,
            fileName,
            appType,
            deviceTypeId,
            deviceName,
            size
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        RxLifecycleConvert.bindLifecycle(input, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                {
                    WLog.log(TAG, "updateRecentReadTime success")
                }
            ) { e: Throwable ->
                WLog.log(TAG, "updateRecentReadTime fail:" + e.message)
            }
    }

    fun updateImagePreviewImageCacheInfo(fileId: Long, originDownloadStatus: Boolean) {
        // No scheduler is applied here, so the thread the work runs on is whatever the repository
        // stream sets.
        val input = DocsNativeImagePreviewRepository.updateImagePreviewImageCacheInfo(
            fileId,
            originDownloadStatus
        )
        RxLifecycleConvert.bindLifecycle(input, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                {
                    WLog.log(TAG, "updateImagePreviewImageCacheInfo success")
                }
            ) { e: Throwable ->
                WLog.log(TAG, "updateImagePreviewImageCacheInfo fail:" + e.message)
            }
    }

    fun fetchDocsImagePreviewInfo(
        fileId: Long,
        driveId: String,
        maxEdge: Long,
        cacheUniqueId: String,
        linkUrl: String
    ) {
        val input = DocsNativeImagePreviewRepository.fetchImagePreviewInfo(
            mLifeOwner,
            fileId,
            driveId,
            maxEdge,
            cacheUniqueId,
            linkUrl
        )
        // Both paths emit exactly one bean per terminal event, so an observer always gets a result
        // to render, even after a failure.
        RxLifecycleConvert.bindLifecycle(input, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                { docsNativeImagePreviewBean: DocsNativeImagePreviewBean? ->
                    docsNativeImagePreviewInner.onNext(docsNativeImagePreviewBean!!)
                    WLog.log(TAG, "fetchDocsImagePreviewInfo success")
                }
            ) { e: Throwable ->
                docsNativeImagePreviewInner.onNext(
                    DocsNativeImagePreviewBean(
                        "", -1L, -1L, "", "", "", 0,
                        DocsNativeImagePreviewServerBean.DocsNativeImagePreviewDetailUserPermissionServerBean(0, 0, 0, 0, 0), 0L, "", "",
                        false, false, false, e as? ImagePreviewErrorMapper.ImagePreviewErrorWrapException
                    )
                )
                WLog.log(TAG, "fetchDocsImagePreviewInfo fail:" + e.message)
            }
    }

    fun applyImagePreviewPermission(driveId: String, fileId: Long, groupId: Long, sid: String?) {
        val input = DocsNativeImagePreviewRepository.applyImagePreviewPermission(
            sid,
            fileId,
            driveId,
            groupId,
            mLifeOwner
        )
        RxLifecycleConvert.bindLifecycle(input, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                { wrapResponseBean: DocsNativeImagePreviewApplyPermissionBean? ->
                    if (wrapResponseBean!!.code == "200") {
                        docsNativeImagePreviewApplyPermissionInner.onNext(true)
                    } else {
                        // A GroupForbidShareOutsideGroup message is replaced by a localized
                        // resource string; any other server message is shown as it is.
                        WToastUtil.show(
                            if (wrapResponseBean.msg == "GroupForbidShareOutsideGroup")
                                WResourcesUtil.getString(R.string.result_forbidShareOutsideGroup)
                            else
                                wrapResponseBean.msg
                        )
                    }
                }
            ) { e: Throwable ->
                WToastUtil.show(
                    DocsErrorHandler.handleException(e, ImagePreviewApplyPermissionErrorMapper::class).message
                )
                WLog.log(TAG, "fetchDocsImagePreviewInfo fail:" + e.message)
            }
    }

    /**
     * Lets a ViewModelProvider build this view model with the constructor arguments it needs, the
     * Application and the LifecycleOwner whose ON_DESTROY event the streams are tied to.
     */
    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and this type is always built, so the cast is unchecked; that
            // is why the warning is suppressed, and the factory fits only requests for this class.
            return DocsNativeImagePreviewViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }
}
