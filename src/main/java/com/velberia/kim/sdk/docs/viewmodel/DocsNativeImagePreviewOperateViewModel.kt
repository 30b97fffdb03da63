/*
 * Loads the list of operation entries for the image preview and saves an image to a chosen file
 * name. Each result is pushed through a PublishSubject and exposed as a Flowable that keeps only
 * the latest value. A failed fetch is only logged and emits nothing. A save always emits a result
 * flag, and a success also shows a toast.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewOperateBean
import com.velberia.kim.sdk.docs.repository.DocsNativeImagePreviewOperateRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeImagePreviewOperateViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeImagePreviewOperateViewModel"
    }

    private val docsNativeImagePreviewOperateInner = PublishSubject.create<List<DocsNativeImagePreviewOperateBean>>()
    @get:SchedulerSupport("mainThread")
    val docsNativeImagePreviewOperateData: Flowable<List<DocsNativeImagePreviewOperateBean>> =
        docsNativeImagePreviewOperateInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * true means the repository's save finished and false means it failed. Values emitted before a
     * subscriber attaches are dropped.
     */
    private val docsNativeImagePreviewOperateSaveImageInner = PublishSubject.create<Boolean>()
    @get:SchedulerSupport("mainThread")
    val docsNativeImagePreviewOperateSaveImageData: Flowable<Boolean> =
        docsNativeImagePreviewOperateSaveImageInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Each call starts a new repository request, and subscribers may receive one list per call.
     */
    fun fetchImagePreviewOperateData() {
        val subscribe = DocsNativeImagePreviewOperateRepository.fetchImagePreviewOperateInfo()
        RxLifecycleConvert.bindLifecycle(subscribe, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                docsNativeImagePreviewOperateInner.onNext(it)
            }, {
                WLog.log(TAG, "fetchImagePreviewOperateData fail:${it.message}")
            })
    }

    /**
     * outputFileName is passed to the repository unchanged, even when it is null. Only the success
     * branch shows a toast, and the failure branch logs the message.
     */
    fun saveImage(filePath: String, outputFileName: String?) {
        val subscribe = DocsNativeImagePreviewOperateRepository.saveImage(filePath, outputFileName)
        RxLifecycleConvert.bindLifecycle(subscribe, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                docsNativeImagePreviewOperateSaveImageInner.onNext(true)
                WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_image_preview_operate_save_image_success))
            }, {
                docsNativeImagePreviewOperateSaveImageInner.onNext(false)
                WLog.log(TAG, "saveImage fail:${it.message}")
            })
    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so this factory should be used only for this view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeImagePreviewOperateViewModel(mApplication, lifeOwner) as T
        }
    }
}
