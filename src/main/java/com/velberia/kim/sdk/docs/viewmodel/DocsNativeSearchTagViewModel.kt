/*
 * Loads the search tag data and keeps it current after the search history changes.
 * fetchSearchTagInfo pushes the repository's wrapper bean into a PublishSubject exposed as a
 * latest-only Flowable. cacheNativeHistoryCache and clearHistory each change the history and, only
 * on success, call fetchSearchTagInfo so observers receive the refreshed data. All subscriptions
 * are bound to the lifecycle owner's ON_DESTROY event, and failures are only logged.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.repository.DocsNativeSearchTagRepository
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.norvavio.woa.lib.wlog.WLog

import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeSearchTagViewModel(application: Application, private val mLifeOwner: LifecycleOwner) :
    BaseAndroidViewModel(application) {
    /**
     * Not replayed, so an observer attached after a fetch completes misses that result until the
     * next fetch.
     */
    private val docsNativeSearchDataInner = PublishSubject.create<DocsNativeSearchTagBean.DocsNativeSearchTagWrapperBean>()

    @get:SchedulerSupport("mainThread")
    val docsNativeSearchData: Flowable<DocsNativeSearchTagBean.DocsNativeSearchTagWrapperBean> =
        docsNativeSearchDataInner.toFlowable(BackpressureStrategy.LATEST)

    fun fetchSearchTagInfo() {
        DocsNativeSearchTagRepository.fetchSearchTagDataList()
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                docsNativeSearchDataInner.onNext(it)
            }, {
                WLog.log(TAG, "fetchSearchTagInfo fail:${it.message}")
            })
    }

    /**
     * Refetches only after the cache write succeeds, so the next emission reflects the stored
     * word; a failed write triggers no refresh.
     */
    fun cacheNativeHistoryCache(cacheHistory: String) {
        DocsNativeSearchTagRepository.docsNativeHistoryWordCache(cacheHistory)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                fetchSearchTagInfo()
                WLog.log("DocsNativeSearchViewModel", "cacheNativeHistoryCache success")
            }, {
                WLog.log("DocsNativeSearchViewModel", "cacheNativeHistoryCache fail:${it.message}")
            })
    }

    /**
     * As with caching, the tag data is reloaded only when clearing succeeds.
     */
    fun clearHistory() {
        DocsNativeSearchTagRepository.clearHistory()
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                fetchSearchTagInfo()
            }, {
                WLog.log(TAG, "fetchSearchTagInfo fail:${it.message}")
            })
    }


    companion object {
        const val TAG = "DocsNativeSearchTagViewModel"
        const val TAG_SPAN_COUNT = 3

    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner)
        : ViewModelProvider.NewInstanceFactory(){
        /**
         * Always builds this view model with the stored application and owner, whatever modelClass
         * is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeSearchTagViewModel(mApplication, lifeOwner) as T
        }
    }

}
