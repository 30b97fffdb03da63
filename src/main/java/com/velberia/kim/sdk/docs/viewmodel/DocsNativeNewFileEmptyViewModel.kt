/*
 * Creates a blank document through the repository's cached creation stream, bound to the lifecycle
 * owner until ON_DESTROY. It republishes only results whose createFileWrapperBean is non-null
 * through a latest-only Flowable. clearCreateFile hands clearing back to the repository.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.DocsNativeCreateFileWrapper
import com.velberia.kim.sdk.docs.repository.DocsNativeNewFileRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeNewFileEmptyViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {
    companion object{
        const val TAG= "DocsNativeNewFileEmptyViewModel"
    }

    /**
     * 创建空白文档的输出载体
     */
    private val createFileDataInner = PublishSubject.create<DocsNativeCreateFileWrapper>()

    /**
     * Because the source is a PublishSubject, a collector must subscribe before createFile runs or
     * it misses the result.
     */
    @get:SchedulerSupport("mainThread")
    val mCreateFileData: Flowable<DocsNativeCreateFileWrapper> =
        createFileDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 创建空白文档
     */
    fun createFile(){
        // No observeOn is applied, so results arrive on the repository stream's thread.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeNewFileRepository.createFileCache(), mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                // 防止空指针
                val file = it.createFileWrapperBean
                // A result with a null bean is dropped silently, so subscribers receive nothing
                // for it.
                if (file != null) {
                    createFileDataInner.onNext(it)
                    WLog.log(TAG, "createFile code:${file.code} msg:${file.msg}")
                }
            }, {
                WLog.log(TAG, "createFile fail:${it.message}")
            })
    }

    /**
     * 清除已创建的文件
     */
    fun clearCreateFile(){
        DocsNativeNewFileRepository.clearCreateFile()
    }

    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always returns a new DocsNativeNewFileEmptyViewModel cast
         * unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeNewFileEmptyViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }
}
