/*
 * Loads auto-backup document pages from DocsNativeCategoryDocumentAutoBakRepository and pushes
 * each result into one of two PublishSubjects that views observe as Flowables. The first-page and
 * refresh loads both feed docsDocumentAutoBakListData, while paging loads feed
 * docsDocumentAutoBakMoreListData, so a view can tell replacing content apart from appending it.
 * Every request is passed through RxLifecycleConvert.bindLifecycle with mLifeOwner and ON_DESTROY.
 * Observers must subscribe before a fetch is called, because a PublishSubject does not replay
 * items emitted earlier.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryDocumentAutoBakWrapperBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryDocumentAutoBakRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * 文档自动备份的Viewmodel
 */
class DocsNativeCategoryDocumentAutoBakViewModel(application: Application,
                                                 private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    /**
     * Only onNext is ever called on this subject here, so failed loads never terminate the stream
     * and it stays usable across repeated fetches.
     */
    private val docsDocumentAutoBakListInner: PublishSubject<DocsNativeCategoryDocumentAutoBakWrapperBean> =
        PublishSubject.create()
    /**
     * LATEST backpressure keeps only the newest bean when a slow subscriber falls behind, so older
     * pages are dropped rather than buffered.
     */
    @get:SchedulerSupport("mainThread")
    val docsDocumentAutoBakListData: Flowable<DocsNativeCategoryDocumentAutoBakWrapperBean> =
        docsDocumentAutoBakListInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsDocumentAutoBakListMoreInner: PublishSubject<DocsNativeCategoryDocumentAutoBakWrapperBean> =
        PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val docsDocumentAutoBakMoreListData: Flowable<DocsNativeCategoryDocumentAutoBakWrapperBean> =
        docsDocumentAutoBakListMoreInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Uses fetchAutoBakFileList rather than the server call used by the other two fetches. On
     * failure it still emits a bean with the same nextPageToken and an empty list, so the list
     * stream always gets an answer, and unlike the refresh path it shows no toast.
     */
    @Suppress("SameParameterValue")
    fun fetchDocumentAutoBakList(nextPageToken: String, pageCount: Int) {
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryDocumentAutoBakRepository.fetchAutoBakFileList(nextPageToken, pageCount), mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            docsDocumentAutoBakListInner.onNext(it)
        }, { e ->
            docsDocumentAutoBakListInner.onNext(DocsNativeCategoryDocumentAutoBakWrapperBean(nextPageToken, ArrayList(), false, true))
            WLog.log(TAG, "fetchDocumentAutoBakList fail:${e.message}")
        })
    }

    /**
     * Calls fetchAutoBakFileListFromServer with the caller's page count and both trailing flags
     * true. On failure it shows the second element of the pair from
     * DocsErrorHandler.acquireExceptionKey as a toast, then emits the same empty fallback bean to
     * the same list stream.
     */
    fun fetchDocumentRefreshAutoBakList(nextPageToken: String, pageCount: Int) {
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryDocumentAutoBakRepository.fetchAutoBakFileListFromServer(nextPageToken, pageCount, true, true), mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            docsDocumentAutoBakListInner.onNext(it)
        }, {
            WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it).second)
            docsDocumentAutoBakListInner.onNext(DocsNativeCategoryDocumentAutoBakWrapperBean(nextPageToken, ArrayList(), false, true))
            WLog.log(TAG, "fetchDocumentAutoBakList fail:${it.message}")
        })
    }

    /**
     * Always asks for PAGE_COUNT (30) items with a false flag and emits to the separate more
     * stream. Failures are only logged, so a view waiting on the more stream receives nothing when
     * a page load fails.
     */
    fun fetchDocumentAutoBakListMore(nextPageToken: String) {
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryDocumentAutoBakRepository.fetchAutoBakFileListFromServer(nextPageToken, PAGE_COUNT, false), mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            docsDocumentAutoBakListMoreInner.onNext(it)
        }, { e ->
            WLog.log(TAG, "fetchDocumentAutoBakListMore fail:${e.message}")
        })
    }

    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds this view model from the stored application and
         * lifecycle owner.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DocsNativeCategoryDocumentAutoBakViewModel(
                mApplication,
                lifeOwner
            ) as T
    }

    companion object {
        const val TAG = "DocsNativeCategoryDocumentAutoBakViewModel"
        const val PAGE_COUNT = 30
    }
}
