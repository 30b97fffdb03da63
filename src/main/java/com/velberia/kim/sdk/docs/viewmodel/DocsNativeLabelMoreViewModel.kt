/*
 * Fetches extra info for one label from DocsNativeLabelMoreRepository and republishes each result
 * on a Flowable backed by a PublishSubject. Observers subscribe to labelMoreInfoData first, then
 * call getLabelMoreInfo, which hands the LifecycleOwner it was built with to each request.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelMoreRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert.bindLifecycle
import com.velberia.kim.sdk.docs.util.bindLifecycle
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeLabelMoreViewModel(application: Application, private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application){

    companion object {
        const val TAG = "DocsNativeLabelMoreViewModel"
    }

    /**
     * A PublishSubject does not replay, so a result emitted before anyone subscribes to
     * labelMoreInfoData is lost; LATEST keeps only the newest list for a slow consumer.
     */
    private val labelMoreInfoDataInner = PublishSubject.create<List<*>>()
    @get:SchedulerSupport("mainThread")
    val labelMoreInfoData: Flowable<List<*>> = labelMoreInfoDataInner.toFlowable(BackpressureStrategy.LATEST)

    fun getLabelMoreInfo(labelName: String) {
        DocsNativeLabelMoreRepository.acquireLabelMoreData(labelName)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                labelMoreInfoDataInner.onNext(it)
            }, {
                // Failures are only logged; the subject never gets onError, so the stream stays
                // open for later calls.
                Log.e(TAG, "acquireLabelMoreData failed", it)
            })
    }


    class Factory(private val mApplication: Application,private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model with the stored application and
            // owner.
            return DocsNativeLabelMoreViewModel(mApplication,lifeOwner) as T
        }
    }
}
