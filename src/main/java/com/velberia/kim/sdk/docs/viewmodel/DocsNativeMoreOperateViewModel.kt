/*
 * Runs the document "more" menu actions: renaming files and labels, creating labels, cancelling or
 * leaving a share, and deleting files, labels or group files. Each action calls a repository,
 * shows a toast for the outcome and pushes the result into one of four PublishSubjects. Each
 * subject is exposed as a Flowable with LATEST backpressure, so a slow collector sees only the
 * newest value. A PublishSubject keeps no past values, so a screen must subscribe before it starts
 * an action or it will miss the result. Most calls are bound to ON_DESTROY of the LifecycleOwner
 * that the Factory passes to every instance it builds, and share or delete calls succeed only when
 * the returned map's "result" entry equals "ok".
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.error.CancelShareErrorMapper
import com.velberia.kim.sdk.docs.model.error.DeleteShareErrorMapper
import com.velberia.kim.sdk.docs.model.error.ExitShareErrorMapper
import com.velberia.kim.sdk.docs.model.error.OperateLabelErrorMapper
import com.velberia.kim.sdk.docs.model.error.RenameShareErrorMapper
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreOperateRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert.bindLifecycle
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.util.manager.DocsNativeShareDataCacheManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 *@Description 文档更多操作ViewModel
 */
@Suppress("UNCHECKED_CAST")
class DocsNativeMoreOperateViewModel (
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "DocsNativeRenameViewModel"
    }
    /**
     * Carries the map returned by whichever rename or create branch succeeded; it never emits on
     * failure, so its collectors see successes only.
     */
    private val recentFileRenameInner = PublishSubject.create<Map<String, String?>>()
    /**
     * Each of these three subjects emits true for an "ok" reply, and false both for any other
     * reply and for a thrown error, so every call that finishes produces one value.
     */
    private val deleteFileDataInner = PublishSubject.create<Boolean>()
    private val cancelFileDataInner = PublishSubject.create<Boolean>()
    private val exitFileDataInner = PublishSubject.create<Boolean>()
    /**
     * The SchedulerSupport annotation only marks these getters; values arrive on whatever thread
     * calls onNext, which is the main thread in every branch that applies
     * observeOn(AndroidSchedulers.mainThread()).
     */
    @get:SchedulerSupport("mainThread")
    val deleteFileData: Flowable<Boolean> = deleteFileDataInner.toFlowable(BackpressureStrategy.LATEST)
    @get:SchedulerSupport("mainThread")
    val cancelFileData: Flowable<Boolean> = cancelFileDataInner.toFlowable(BackpressureStrategy.LATEST)
    @get:SchedulerSupport("mainThread")
    val exitFileData: Flowable<Boolean> = exitFileDataInner.toFlowable(BackpressureStrategy.LATEST)
    @get:SchedulerSupport("mainThread")
    val mRecentFileRenameData: Flowable<Map<String, String?>> =
        recentFileRenameInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * @Description：重命名最近文档名称
     */
    fun renameRecentFile(
        renameBusiness: Int,
        newFileName: String,
        fileId: Long,
        groupId: Long,
        driveId: String
    ) {
        // renameBusiness picks the repository, the arguments and the error mapper. The values
        // 100086, 100087 and 100088 are handled here, and any other value falls through to the
        // plain recent-file rename, the only branch that uses fileId, groupId and driveId
        // together.
        when (renameBusiness) {
            // group file rename
            100086 -> {
                // Only groupId and newFileName are sent here; fileId and driveId are ignored in
                // this branch.
                DocsNativeRecentMoreOperateRepository.renameGroupFileName(groupId, newFileName)
                    .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        recentFileRenameInner.onNext(it)
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_rename_success))
                    }, {
                        // The error toast shows the second element of the pair from
                        // acquireExceptionKey, mapped with the given mapper class.
                        WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it, RenameShareErrorMapper::class).second)
                    })
            }
            // label rename
            100087 -> {
                // Here fileId is sent as the label's id, together with the new name.
                DocsNativeLabelMoreRepository.renameLabelName(fileId, newFileName)
                    .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        recentFileRenameInner.onNext(it)
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_rename_success))
                    }, {
                        WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it, OperateLabelErrorMapper::class).second)
                    })
            }
            // new label
             100088 -> {
                // Like the two rename branches above, label creation is bound to ON_DESTROY of
                // mLifeOwner, so its subscription ends with that owner; only the recent-file
                // rename below is not.
                DocsNativeLabelRepository.createLabel(newFileName).bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
                    // A created label reports through the same subject as the renames, so the
                    // stream itself does not say which branch produced a value.
                    recentFileRenameInner.onNext(it)
                    WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_category_new_label_success))
                }, {
                    WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it, OperateLabelErrorMapper::class).second)
                })
            }
            else -> {
                DocsNativeRecentMoreOperateRepository.renameRecentFileName(
                    newFileName,
                    fileId,
                    groupId,
                    driveId
                ).subscribe({
                    recentFileRenameInner.onNext(it)
                    WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_rename_success))
                }, {
                    // This branch takes its error text from handleException(...).message instead
                    // of the acquireExceptionKey pair used by the branches above.
                    WToastUtil.show(DocsErrorHandler.handleException(it, RenameShareErrorMapper::class).message)
                })
            }
        }
    }

    /**
     * @Description：取消最近文档分享
     */
    fun cancelRecentShare(operateGroup: Boolean, groupId: Long, fileId: Long, driveId: String, itemName: String) {
        // operateGroup chooses between leaving a group file, which uses groupId and fileId, and
        // cancelling a file's share, which uses groupId, fileId and driveId. Both paths report
        // through cancelFileDataInner, not exitFileDataInner.
        if (operateGroup) {
            DocsNativeRecentMoreOperateRepository.exitGroupFile(groupId).bindLifecycle(
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
            ).observeOn(Schedulers.io()).map {
                // This map step runs on the io scheduler, so cached share data for fileId is
                // dropped off the main thread and before the toast, and only on an "ok" reply. The
                // map itself is passed on unchanged.
                if (it["result"] == "ok") {
                    DocsNativeShareDataCacheManager.removeAllCache(fileId)
                }
                it
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The "ok" check is repeated because the map step passes the raw reply on. Any
                // other value counts as failure, including a missing "result" key, which gives
                // null.
                val result = it["result"] == "ok"
                if (result) {
                    WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_category_more_item_exit_success))
                } else {
                    WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_category_more_item_exit_fail))
                }
                cancelFileDataInner.onNext(result)
            }, {
                // A thrown error still emits false, so a collector gets a result for errors as
                // well as for non-ok replies.
                cancelFileDataInner.onNext(false)
                WToastUtil.show(DocsErrorHandler.handleException(it, CancelShareErrorMapper::class).message)
            })
        } else {
            DocsNativeRecentMoreOperateRepository.cancelRecentFileShare(
                groupId,
                fileId,
                driveId
            ).bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY).observeOn(Schedulers.io())
                .map {
                    if (it["result"] == "ok") {
                        // After a successful cancel, updateCache receives itemName, fileId and
                        // false on the io scheduler, the same way the group branch clears its
                        // cache.
                        DocsNativeRecentMoreOperateRepository.updateCache(itemName, fileId, false)
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    val result = it["result"] == "ok"
                    if (result) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_cancel_share_success))
                    } else {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_cancel_share_fail))
                    }
                    cancelFileDataInner.onNext(result)
                }, {
                    cancelFileDataInner.onNext(false)
                    WToastUtil.show(DocsErrorHandler.handleException(it, CancelShareErrorMapper::class).message)
                })
        }
    }

    /**
     * @Description：退出最近文档分享
     */
    fun exitRecentShare(
        sid: String,
        fileId: Long
    ) {
        // sid and fileId are passed straight to the repository; unlike cancelRecentShare, no cache
        // is touched on success.
        DocsNativeRecentMoreOperateRepository.exitRecentFileShare(sid, fileId)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
            val result = it["result"] == "ok"
            if (result) {
                WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_exit_share_success))
            } else {
                WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_exit_share_fail))
            }
            exitFileDataInner.onNext(result)
        }, {
            exitFileDataInner.onNext(false)
            WToastUtil.show(DocsErrorHandler.handleException(it, ExitShareErrorMapper::class).message)
        })
    }

    /**
     * @Description：删除或解散最近文档分享
     */
    fun deleteFile(operateBusiness: Int, groupId: Long, fileId: Long, driveId: String) {
        // operateBusiness values 10086 and 10087 are handled here, and any other value deletes
        // through the recent-file repository with groupId, fileId and driveId. All three paths
        // report through deleteFileDataInner.
        when (operateBusiness) {
            // dissolve group file
            10086 -> {
                // This progress toast is shown before the request is made, so it appears even if
                // the dissolve later fails.
                WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_category_more_item_dissolve_ing))
                DocsNativeRecentMoreOperateRepository.dissolveGroupFile(groupId)
                    .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        val result = it["result"] == "ok"
                        if (result) {
                            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_category_more_item_dissolve_success))
                        } else {
                            WToastUtil.show(WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready))
                        }
                        deleteFileDataInner.onNext(result)
                    }, {
                        deleteFileDataInner.onNext(false)
                        WToastUtil.show(DocsErrorHandler.handleException(it, DeleteShareErrorMapper::class).message)
                    })
            }
            // delete label
            10087 -> {
                // Only fileId is used here, as the label's id; groupId and driveId are ignored.
                DocsNativeLabelMoreRepository.deleteLabel(fileId).bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
                    val result = it["result"] == "ok"
                    if (result) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.delete_success))
                    } else {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_delete_file_fail))
                    }
                    deleteFileDataInner.onNext(result)
                }, {
                    deleteFileDataInner.onNext(false)
                    // Errors from deleting a label go through OperateLabelErrorMapper, the same
                    // mapper used for renaming and creating labels.
                    WToastUtil.show(DocsErrorHandler.handleException(it, OperateLabelErrorMapper::class).message)
                })
            }
            else -> {
                DocsNativeRecentMoreOperateRepository.deleteFile(
                    groupId,
                    fileId,
                    driveId
                ).bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    val result = it["result"] == "ok"
                    if (result) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_delete_file_success))
                    } else {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_delete_file_fail))
                    }
                    deleteFileDataInner.onNext(result)
                }, {
                    deleteFileDataInner.onNext(false)
                    WToastUtil.show(DocsErrorHandler.handleException(it, DeleteShareErrorMapper::class).message)
                })
            }
        }
    }

    /**
     * Holds the Application and LifecycleOwner so that ViewModelProvider can build this ViewModel
     * despite its two-argument constructor.
     */
    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The instance is built without consulting modelClass and then cast to T; this is the
            // unchecked cast that the class-level Suppress annotation covers.
            return DocsNativeMoreOperateViewModel(mApplication, lifeOwner) as T
        }
    }
}
