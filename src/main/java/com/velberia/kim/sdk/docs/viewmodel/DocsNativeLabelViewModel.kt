/*
 * Loads the document label list from DocsNativeLabelRepository, shapes it for display and pushes
 * it to observers through two PublishSubject-backed Flowables, one for the first page and one for
 * later pages. getLabelList emits on success and on failure, always with a "create label" entry
 * first; getLabelListMore emits only on success and adds no such entry. combineData builds every
 * emitted list, while updateLabelListCache writes local changes back through the repository and
 * emits nothing.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryStatusBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelWrapper
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert.bindLifecycle
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeLabelViewModel(application: Application, private val mLifeOwner: LifecycleOwner) :
    BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeLabelViewModel"
        /**
         * Page size used only by getLabelListMore; getLabelList takes its count from the caller.
         */
        const val PAGE_COUNT = 30
    }

    /**
     * Neither subject replays, so observers must subscribe before the matching request returns or
     * they miss its result.
     */
    private val docsLabelListInner = PublishSubject.create<DocsNativeLabelWrapper>()
    @get:SchedulerSupport("mainThread")
    val docsLabelListData: Flowable<DocsNativeLabelWrapper> = docsLabelListInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsLabelListMoreInner = PublishSubject.create<DocsNativeLabelWrapper>()
    @get:SchedulerSupport("mainThread")
    val docsLabelListMoreData: Flowable<DocsNativeLabelWrapper> = docsLabelListMoreInner.toFlowable(BackpressureStrategy.LATEST)

    fun getLabelList(offset: Int, count: Int) {
        DocsNativeLabelRepository.getLabelList(offset, count)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                it.dataList = combineData(true, it.dataList)
                docsLabelListInner.onNext(it)
            }) {
                // On failure the UI still gets a list: combineData turns this single status bean
                // into [create entry, status bean], wrapped with fixed values for the other
                // wrapper fields.
                val serverData = DocsNativeCategoryStatusBean(1)
                val data = listOf(serverData)
                val combineData = combineData(true, data)
                docsLabelListInner.onNext(DocsNativeLabelWrapper(
                    1,
                    false,
                    -1,
                    combineData
                ))
                WLog.log(TAG, "getLabelList fail:" + it.message)
            }
    }

    // Optionally prepends a "create label" entry; without server data a status entry is appended instead.
    private fun combineData(needFake: Boolean, serverData: List<Any>?): List<Any> {
        // Examples: needFake=true with null gives [create, status]; true with [a, b] gives
        // [create, a, b]; false with null gives an empty list; false with [a, b] gives a new list
        // [a, b].
        val combineData = mutableListOf<Any>()
        if (needFake) {
            val createLabelBean = DocsNativeLabelItemBean(
                1,
                "",
                0L,
                0L,
                0L,
                WResourcesUtil.getString(R.string.document_label_create_new)
            )
            combineData.add(createLabelBean)
        }
        // run returns the Boolean from addAll, which is never null, so the elvis branch runs only
        // when serverData itself is null.
        serverData?.run {
            combineData.addAll(this)
        } ?: let {
            if (needFake) {
                val serverData = DocsNativeCategoryStatusBean(1)
                combineData.add(serverData)
            }
        }

        return combineData
    }

    fun getLabelListMore(offset: Int) {
        DocsNativeLabelRepository.getLabelListServer(offset, PAGE_COUNT, false)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                // Later pages get no create entry; a null dataList becomes an empty list, not
                // null.
                it.dataList = combineData(false, it.dataList)
                docsLabelListMoreInner.onNext(it)
            }) {
                // Failed pages are only logged; docsLabelListMoreData receives nothing, so
                // observers get no signal for that page.
                WLog.log(TAG, "getLabelListMore fail:" + it.message)
            }
    }

    fun updateLabelListCache(docsNativeLabelItemList: List<DocsNativeLabelItemBean>, @DocsNativeLabelRepository.DocsNativeLabelOperateType operateType: Int) {
        // The cache write is subscribed on the io scheduler and observed on the main thread; its
        // outcome is only logged.
        DocsNativeLabelRepository.updateLabelListCache(docsNativeLabelItemList, operateType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                WLog.log(TAG, "updateLabelListCache success")
            }) {
                WLog.log(TAG, "updateLabelListCache fail:" + it.message)
            }
    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model with the stored application and
            // owner.
            return DocsNativeLabelViewModel(mApplication, lifeOwner) as T
        }
    }
}
