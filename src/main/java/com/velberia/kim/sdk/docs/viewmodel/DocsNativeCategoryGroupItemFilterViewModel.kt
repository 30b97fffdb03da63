/*
 * Fetches group filter and ordering options from DocsNativeCategoryGroupTeamFilterRepository and
 * republishes them through two PublishSubject-backed Flowables, and records a chosen order back
 * through the same repository. Each request is wrapped by RxLifecycleConvert.bindLifecycle with
 * mLifeOwner and ON_DESTROY. Successful filter and order results are delivered on the Android main
 * thread, while failures are only logged, so a subscriber sees nothing for a failed request.
 * Because the subjects don't replay, views should subscribe before calling the getters.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamFilterRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeCategoryGroupItemFilterViewModel(application: Application,
                                                 private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    /**
     * Items are untyped lists, so subscribers must cast elements to whatever the repository
     * actually returns.
     */
    private val groupItemFilterDataInner: PublishSubject<List<*>> = PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val groupItemFilterData: Flowable<List<*>> =
        groupItemFilterDataInner.toFlowable(BackpressureStrategy.LATEST)

    private val groupItemOrderDataInner: PublishSubject<List<*>> = PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val groupItemOrderData: Flowable<List<*>> =
        groupItemOrderDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Sends the fixed YUN_FILE_PIC_SIZE and YUN_FILE_PIC_VERSION along with the chosen docs type.
     * Of the two observeOn calls the later one decides where onNext runs, so
     * groupItemFilterDataInner is fed on the main thread.
     */
    fun getGroupItemFilterInfo(selectDocsType: String) {
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryGroupTeamFilterRepository.getDocsNativeGroupTeamFilter(
            YUN_FILE_PIC_SIZE,
            YUN_FILE_PIC_VERSION,
            selectDocsType
        ), mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groupItemFilterDataInner.onNext(it) }, { WLog.log(TAG, "getGroupItemFilterInfo fail:${it.message}") })
    }

    /**
     * Same pipeline as getGroupItemFilterInfo, keyed by orderName and feeding the order stream
     * instead of the filter stream.
     */
    fun getGroupItemOrderInfo(orderName: String) {
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryGroupTeamFilterRepository.getDocsNativeGroupTeamOrderInfo(
            YUN_FILE_PIC_SIZE,
            YUN_FILE_PIC_VERSION,
            orderName
        ), mLifeOwner, Lifecycle.Event.ON_DESTROY).observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groupItemOrderDataInner.onNext(it) }, { WLog.log(TAG, "getGroupItemOrderInfo fail:${it.message}") })
    }

    /**
     * Success and failure are only logged. Nothing is emitted to the filter or order streams.
     */
    fun recordOrderInfo(groupId: Long, driveId: String, order: String, orderBy:String, orderName:String) {
        // No observeOn is applied here, so both log calls run on whichever thread the repository
        // result arrives on.
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryGroupTeamFilterRepository.recordOrderInfo(
            groupId,
            driveId,
            order,
            orderBy,
            orderName
        ), mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            WLog.log(TAG, "recordOrderInfo success groupId:$groupId order:$order orderBy:$orderBy orderName:$orderName")
        }, {
            WLog.log(TAG, "recordOrderInfo fail:${it.message}")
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
            DocsNativeCategoryGroupItemFilterViewModel(
                mApplication,
                lifeOwner
            ) as T
    }

    companion object {
        const val TAG = "DocsNativeCategoryGroupItemFilterViewModel"
        /**
         * Both constants go unchanged as the first two arguments of each repository query in this
         * class.
         */
        const val YUN_FILE_PIC_SIZE = "48@2x"
        const val YUN_FILE_PIC_VERSION = "mobile"
    }

}
