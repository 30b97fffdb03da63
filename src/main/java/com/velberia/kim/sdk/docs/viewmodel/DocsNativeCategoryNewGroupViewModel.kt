/*
 * Backs the screens that create a group team and the folders inside it. Three calls each reach the
 * repository and push their outcome into a PublishSubject, exposed as a Flowable that keeps only
 * the latest value under backpressure. Success and failure toasts are shown here, so observers
 * only react to the emitted data. Team and folder failures still emit a value, letting the UI
 * leave its waiting state. A failed name fetch emits nothing and is only logged.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryCreateGroupTeamBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryCreateGroupTeamWrapper
import com.velberia.kim.sdk.docs.model.error.CreateFolderErrorMapper
import com.velberia.kim.sdk.docs.model.error.CreateGroupTeamErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateFolderReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryNewGroupRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.util.toFlowable
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeCategoryNewGroupViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeCategoryNewGroupViewModel"
    }

    /**
     * Only subscribers attached before getGroupName completes receive the name, because
     * PublishSubject does not replay.
     */
    private val groupNameInner = PublishSubject.create<String>()

    /**
     * 建群空间名称
     */
    @get:SchedulerSupport("mainThread")
    val groupNameData: Flowable<String> =
        groupNameInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsCreateGroupInner =
        PublishSubject.create<DocsNativeCategoryCreateGroupTeamWrapper>()

    /**
     * 创建标签栏后，返回数据
     */
    @get:SchedulerSupport("mainThread")
    val docsCreateGroup: Flowable<DocsNativeCategoryCreateGroupTeamWrapper> =
        docsCreateGroupInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * The Boolean is true only when a fileId other than -1 came back and the ids matched the
     * request.
     */
    private val docsCreateFolderInner = PublishSubject.create<Pair<Boolean, Long>>()

    /**
     * 创建子目录后，返回数据
     * Pair(Boolean, Long): first:是否创建成功，second:fileId
     */
    @get:SchedulerSupport("mainThread")
    val docsCreateFolder: Flowable<Pair<Boolean, Long>> =
        docsCreateFolderInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 拉取建群空间名称（例如{昵称}的建群空间）
     */
    fun getGroupName() {
        // If the repository returns null, the method does nothing and logs nothing.
        DocsNativeCategoryNewGroupRepository.getGroupName()?.let {
            it.toFlowable()?.bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)?.subscribe({ groupName ->
                groupNameInner.onNext(groupName)
            },{
                WLog.log(TAG, "getGroupName fail:${it.message}")
            })
        }
    }

    /**
     * 创建标签栏
     */
    fun createGroupTeam(name: String) {
        // The wrapper's Boolean is false on success and true on both failure paths below.
        DocsNativeCategoryNewGroupRepository.createGroupTeam(name)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                // The success toast is shown before observers receive the new team.
                WToastUtil.show(
                    WResourcesUtil.getString(R.string.docs_native_category_group_team_create_success),
                )
                docsCreateGroupInner.onNext(
                    DocsNativeCategoryCreateGroupTeamWrapper(false, it)
                )
            }, {
                // The returned pair supplies a key compared against "LowVersionApply" in first and
                // the toast text in second.
                val errorTips = DocsErrorHandler.acquireExceptionKey(it, CreateGroupTeamErrorMapper::class)
                if (errorTips.first == "LowVersionApply") {
                    // For this key observers still get a bean carrying the requested name, with
                    // -1L in two numeric fields and 0L in another.
                    docsCreateGroupInner.onNext(
                        DocsNativeCategoryCreateGroupTeamWrapper(
                            true,
                            DocsNativeCategoryCreateGroupTeamBean(-1L, "", 0L, name, -1L)
                        )
                    )
                } else {
                    // Any other error emits a null bean.
                    docsCreateGroupInner.onNext(DocsNativeCategoryCreateGroupTeamWrapper(true, null))
                }
                WToastUtil.show(errorTips.second)
            })
    }

    /**
     * 创建子目录
     */
    fun createGroupFolder(name: String, groupId: Long, driveId: String, parentId: Long) {

        val req = DocsNativeCreateFolderReq(groupId, driveId, name, parentId)
        DocsNativeCategoryNewGroupRepository.createGroupFolder(req)
            .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .map {
                // A response for another group or parent maps to -1: requesting groupId 5 under
                // parentId 0 but receiving parentId 3 yields -1.
                if (it.groupId != groupId || it.parentId != parentId) {
                    -1L
                } else {
                    it.fileId
                }
            }
            .subscribe({
                // A mismatch shows no success toast, yet observers still receive Pair(false, -1).
                if (it != -1L) {
                    WToastUtil.show(
                        WResourcesUtil.getString(R.string.docs_native_category_new_folder_success),
                    )
                }
                docsCreateFolderInner.onNext(Pair(it != -1L, it))
            }, {
                // Observers are notified before the error toast, with the same Pair(false, -1L) as
                // a mismatch.
                docsCreateFolderInner.onNext(Pair(false, -1L))
                val errorTips = DocsErrorHandler.acquireExceptionKey(it, CreateFolderErrorMapper::class)
                WToastUtil.show(
                    errorTips.second,
                )
            })
    }

    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // As in the other factory, modelClass is not checked before the cast.
            return DocsNativeCategoryNewGroupViewModel(
                mApplication, lifeOwner
            ) as T
        }
    }
}
