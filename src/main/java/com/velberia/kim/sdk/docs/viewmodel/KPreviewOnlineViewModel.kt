/*
 * Turns the repository's operation list into display beans and publishes them to subscribers of
 * operatorItemList. fetchKPreviewOnlineData maps each repository entry to a
 * KPreviewOnlineOperateBean, resolving its label resource to a string. It then pushes the finished
 * list into a PublishSubject, and the public Flowable is a view of that subject. The Factory
 * passes in the LifecycleOwner that each fetch is bound to. As a PublishSubject, it delivers only
 * lists emitted after a subscriber joins.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.repository.KPreviewOnlineRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert.bindLifecycle
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineOperateBean
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * 在线浏览 -> More的Fragment的ViewModel
 */
class KPreviewOnlineViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {
    private val operatorItemListInner = PublishSubject.create<List<KPreviewOnlineOperateBean>>()
    /**
     * With LATEST backpressure, a slow subscriber gets only the most recent list and older ones
     * are dropped.
     */
    @get:SchedulerSupport("mainThread")
    val operatorItemList: Flowable<List<KPreviewOnlineOperateBean>> =
        operatorItemListInner.toFlowable(BackpressureStrategy.LATEST)

    fun fetchKPreviewOnlineData() {
        KPreviewOnlineRepository.acquireOperateList()
            .map { list ->
                return@map ArrayList<KPreviewOnlineOperateBean>().apply {
                    list.forEach {
                        val operateBean = KPreviewOnlineOperateBean(
                            it.menuId(),
                            it.iconResId(),
                            WResourcesUtil.getString(it.labelResId())
                        )
                        add(operateBean)
                    }
                }
            }
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                operatorItemListInner.onNext(it)
            }, {
                // Failures are only logged and nothing is pushed to the subject.
                WLog.log(TAG, "fetchLPreviewOnlineData fail:${it.message}")
            })
    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not consulted: this factory always builds a KPreviewOnlineViewModel, and
         * the cast is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return KPreviewOnlineViewModel(mApplication, lifeOwner) as T
        }
    }

    companion object {
        const val TAG = "KPreviewOnlineViewModel"
    }
}
