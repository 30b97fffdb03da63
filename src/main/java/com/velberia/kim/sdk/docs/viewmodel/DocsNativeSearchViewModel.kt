/*
 * Holds the shared state of a native docs search screen as Rx subjects, each exposed as a Flowable
 * that keeps only the latest item under backpressure. Callers push values through the update and
 * notify methods, and the UI subscribes to the matching Flowable. The keyword and focus streams
 * replay their current value to new subscribers, while the others reach only those already
 * subscribed. combineFocusAndTriggerPop joins the restore and focus streams into one
 * lifecycle-bound signal, and Factory builds the model with an application and lifecycle owner.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeSearchViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeSearchViewModel"
    }

    //输入关键字
    private val docsNativeInputKeyWordInner = BehaviorSubject.createDefault("")
    /**
     * A BehaviorSubject backs this stream, so a late subscriber still gets the current keyword, or
     * "" before any update.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeInputKeyWord: Flowable<String> = docsNativeInputKeyWordInner.toFlowable(BackpressureStrategy.LATEST)

    //历史记录关键字
    private val docsNativeHistoryDataInner = PublishSubject.create<String>()
    /**
     * PublishSubject streams like this one drop values emitted while nobody is subscribed.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeHistoryData: Flowable<String> = docsNativeHistoryDataInner.toFlowable(BackpressureStrategy.LATEST)

    //查询的可以算作历史记录的关键词
    private val docsNativeHistoryCanBeCacheDataInner = PublishSubject.create<Boolean>()
    @get:SchedulerSupport("mainThread")
    val docsNativeHistoryCanBeCacheCacheData: Flowable<Boolean> = docsNativeHistoryCanBeCacheDataInner.toFlowable(BackpressureStrategy.LATEST)

    // 缓存到历史记录的关键字
    private val docsNativeHistoryCacheDataInner = PublishSubject.create<String>()
    @get:SchedulerSupport("mainThread")
    val docsNativeHistoryCacheData: Flowable<String> = docsNativeHistoryCacheDataInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsNativeRestoreTagPageDataInner = PublishSubject.create<Boolean>()
    @get:SchedulerSupport("mainThread")
    val docsNativeRestoreTagPageData: Flowable<Boolean> = docsNativeRestoreTagPageDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Focus starts as true, so the combined pop signal stays false until focus is set to false.
     */
    private val docsNativeFocusDataInner = BehaviorSubject.createDefault(true)

    @get:SchedulerSupport("mainThread")
    val docsNativeFocusPageData: Flowable<Boolean> = docsNativeFocusDataInner.toFlowable(BackpressureStrategy.LATEST)

    fun updateInputKeyWord(inputKeyWord: String) {
        docsNativeInputKeyWordInner.onNext(inputKeyWord)
    }

    fun updateHistoryWord(inputKeyWord: String) {
        docsNativeHistoryDataInner.onNext(inputKeyWord)
    }

    fun notificationRestoreTagPage(restoreTagPage: Boolean) {
        docsNativeRestoreTagPageDataInner.onNext(restoreTagPage)
    }

    fun updateFocusStatus(focus: Boolean) {
        docsNativeFocusDataInner.onNext(focus)
    }

    fun combineFocusAndTriggerPop(): Flowable<Boolean> {
        // combineLatest waits until both streams have emitted, and focus always has a value, so
        // the first result comes with the first notificationRestoreTagPage call. For example,
        // restore true with focus false gives true; a later focus true gives false.
        val combined = Flowable.combineLatest(
            docsNativeRestoreTagPageData,
            docsNativeFocusPageData,
            { triggerPop: Boolean, focusChange: Boolean ->
                val result = triggerPop && !focusChange
                result
            }
        )
        // The combined stream is passed to RxLifecycleConvert.bindLifecycle with ON_DESTROY of
        // mLifeOwner, and its results are observed on the Android main thread.
        return RxLifecycleConvert.bindLifecycle(combined, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun notifySearchWordCanBeHistory() {
        // Only true is ever emitted here.
        docsNativeHistoryCanBeCacheDataInner.onNext(true)
    }

    fun updateCacheNativeHistoryCache(cacheHistory: String) {
        // Empty keywords are dropped, so subscribers to the cache stream never receive "".
        if (cacheHistory.isEmpty()) {
            return
        }
        docsNativeHistoryCacheDataInner.onNext(cacheHistory)
    }

    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds a DocsNativeSearchViewModel from the stored application and owner for whatever
         * modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeSearchViewModel(mApplication, lifeOwner) as T
        }
    }
}
