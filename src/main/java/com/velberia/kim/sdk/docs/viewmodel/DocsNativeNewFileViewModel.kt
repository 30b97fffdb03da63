/*
 * Loads the entries offered for creating a new document, asks the server to create a file, and
 * resolves which file to open, all through DocsNativeNewFileRepository. Results of loading and
 * opening are pushed into two PublishSubjects that the screen reads as Flowables, while failures
 * are only logged or shown as a toast. Loading and opening are bound to the owner's ON_DESTROY
 * event, whereas the create request is subscribed without that binding.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeNewWrapperBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateFileReq
import com.velberia.kim.sdk.docs.repository.DocsNativeNewFileRepository
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeNewFileViewModel(application: Application, private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeNewFileViewModel"
        const val YUN_FILE_PIC_SIZE = "48@2x"
        const val YUN_FILE_PIC_VERSION = "mobile"
    }

    /**
     * A PublishSubject replays nothing, so a subscriber that attaches after
     * getDocsNativeNewFileInfo has emitted misses that value; LATEST keeps only the newest item
     * when the downstream is slow.
     */
    private val newFileDataInner = PublishSubject.create<DocsNativeNewWrapperBean>()
    @get:SchedulerSupport("mainThread")
    val mNewFileData: Flowable<DocsNativeNewWrapperBean> = newFileDataInner.toFlowable(BackpressureStrategy.LATEST)
    private val performOpenFileInner = PublishSubject.create<Pair<String, Long>>()
    @get:SchedulerSupport("mainThread")
    val performOpenFile: Flowable<Pair<String, Long>> = performOpenFileInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * On success the emitted pair is forwarded to performOpenFile; on error nothing is emitted, so
     * observers get no signal beyond the log line.
     */
    fun performOpenNewFile(docType: String, groupId: Long) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeNewFileRepository.performOpenFile(docType, groupId),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe(
                { performOpenFileInner.onNext(it) }, {
                    WLog.log(TAG, "performOpenNewFile fail:${it.message}")
                }
            )
    }

    fun preloadCreateFile(
        position: Int, driveId: String, groupId: Long, parentId: Long,
        moreVisible: Boolean,
        itemName: String,
        createFileUrl: String,
        docType: String
    ) {
        // Pairs the fixed "mobile" version constant with the caller's group, parent and drive ids.
        val createFileReq = DocsNativeCreateFileReq(docType, YUN_FILE_PIC_VERSION, groupId, parentId, driveId)
        DocsNativeNewFileRepository.createFileServer(createFileReq, position, moreVisible, itemName, createFileUrl, docType)
            .subscribe(
                { WLog.log(TAG, "createFile success") },
                {
                    // Success only logs, and the create result is never emitted to either subject,
                    // so the screen learns of failures only through this toast.
                    WToastUtil.show(R.string.docs_tab_doc_alter_creat_doc_fail)
                    WLog.log(TAG, "createFile fail:${it.message}")
                }
            )
    }

    fun getDocsNativeNewFileInfo(driveId: String, groupId: Long) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeNewFileRepository.getDocsNativeNewFileInfo(driveId, groupId, YUN_FILE_PIC_SIZE, YUN_FILE_PIC_VERSION, ".folder"),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({ newFileDataInner.onNext(it) }, { WToastUtil.show(it.message) })
    }

    /**
     * The view model takes a LifecycleOwner that the default no-argument factory cannot supply, so
     * this factory passes the same stored application and owner to each instance it creates.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DocsNativeNewFileViewModel(mApplication, lifeOwner) as T
    }
}
