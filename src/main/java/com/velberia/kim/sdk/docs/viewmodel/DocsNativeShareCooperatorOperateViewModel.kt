/*
 * Drives the screen that changes or removes one cooperator's access to a shared document. Each
 * public method builds a request and runs it through the repository, bound to the owner's
 * lifecycle until ON_DESTROY. It then pushes the outcome into a subject that the UI reads as a
 * Flowable. The permission list goes into a BehaviorSubject, so a late subscriber still gets the
 * last list, while update and remove results go through PublishSubjects and are lost if nobody is
 * subscribed yet. Failures are logged, turned into a user message by DocsErrorHandler with the
 * same error mapper in all three calls, and shown as a toast.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorOperateTitleBean
import com.velberia.kim.sdk.docs.model.error.UpdateCooperatorPermissionErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorRemovePermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorUpdatePermissionReq
import com.velberia.kim.sdk.docs.repository.DocsNativeShareCooperatorRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeShareCooperatorOperateViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) :
    BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "DocsNativeShareCooperatorOperateViewModel"
    }

    /**
     * Keeps the last emitted list, so a subscriber that arrives after the fetch still receives it.
     */
    private val cooperatorPermissionInfoInner = BehaviorSubject.create<List<Any>>()

    /**
     * LATEST backpressure keeps only the newest list if the consumer falls behind.
     */
    val cooperatorPermissionInfo: Flowable<List<Any>> =
        cooperatorPermissionInfoInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread") get

    /**
     * Emits (success, currentPermission) after each update attempt, and replays nothing to later
     * subscribers.
     */
    private val cooperatorUpdatePermissionInfoInner = PublishSubject.create<Pair<Boolean, String>>()

    val cooperatorUpdatePermissionInfo: Flowable<Pair<Boolean, String>> =
        cooperatorUpdatePermissionInfoInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread") get

    private val cooperatorRemovePermissionInfoInner =
        PublishSubject.create<Boolean>()

    val cooperatorRemovePermissionInfo: Flowable<Boolean> =
        cooperatorRemovePermissionInfoInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread") get

    /**
     * 查询协作者权限数据
     *
     */
    fun fetchCooperatorPermissionData(
        avatar: String?,
        name: String,
        fileName: String,
        currentPermission: String
    ) {

        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareCooperatorRepository.fetchCooperatorPermissionData(
                fileName,
                currentPermission
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).map { t ->
            val tmpData = arrayListOf<Any>()
            // The title row always comes first, so index 0 of the emitted list is a
            // DocsNativeShareCooperatorOperateTitleBean and the permission items start at index 1.
            // A null avatar becomes an empty string.
            tmpData.add(
                DocsNativeShareCooperatorOperateTitleBean(
                    avatar ?: "",
                    name
                )
            )
            tmpData.addAll(t)
            return@map tmpData
        }.subscribe({ data ->
            cooperatorPermissionInfoInner.onNext(data)
        }, { error ->
            WLog.log(
                TAG,
                "fetchCooperatorPermissionData fail:${error.message}"
            )
            // No value is pushed on failure, so the BehaviorSubject keeps whatever list it held
            // before.
            WToastUtil.show(
                DocsErrorHandler.handleException(
                    error,
                    UpdateCooperatorPermissionErrorMapper::class
                ).message
            )
        })
    }

    /**
     * 修改协作者权限
     *
     */
    fun updateCooperatorPermission(
        driveId: String,
        fileId: Long,
        groupId: Long,
        sid: String?,
        id: String?,
        teamType: String,
        isGroup: Boolean,
        currentPermission: String,
        permissionType: String
    ) {
        // Only an empty sid stops here, before any request is built; a null sid passes this check
        // and goes into the request as it is.
        if (sid?.isEmpty() == true) {
            WLog.log(TAG, "updateCooperatorPermission fail sid is null")
            return
        }
        val req =
            DocsNativeShareCooperatorUpdatePermissionReq(driveId, fileId, groupId, sid)
        // Groups are addressed by team_id plus team_type, and single users by a numeric userid. A
        // null id becomes userid 0.
        if (isGroup) {
            req.team_id = id
            req.team_type = teamType
        } else {
            req.userid = (id?.toLong() ?: 0L)
        }
        // The choices comment and share_save are both sent as read, with the choice carried in
        // ext_perm_list. For example, share_save becomes permission=read with
        // ext_perm_list=[share_save]. Any other value is sent unchanged, and ext_perm_list is left
        // as the request built it.
        var type = permissionType
        //设置扩展权限
        when (type) {
            "comment" -> {
                type = "read"
                req.ext_perm_list =
                    arrayOf("comment")
            }
            "share_save" -> {
                type = "read"
                req.ext_perm_list =
                    arrayOf("share_save")
            }
            else -> {}
        }
        req.permission = type
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareCooperatorRepository.updateCooperatorPermission(req),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({ data ->
            val success =
                (data as? Map<*, *>)?.get("result") == "ok"
            // Success means the response is a Map whose result entry equals "ok". Any other shape
            // still emits false but shows no toast. currentPermission travels with the flag, so
            // the observer gets back the value it passed in.
            cooperatorUpdatePermissionInfoInner.onNext(Pair(success, currentPermission))
            if (success) {
                WToastUtil.show(
                    WResourcesUtil.getString(R.string.docs_native_share_cooperator_operate_update_success)
                )
            }
        }, { error ->
            WLog.log(
                TAG,
                "updateCooperatorPermission fail:${error.message}"
            )
            // A thrown error emits the same false pair as a non-ok response, then toasts the
            // mapped message.
            cooperatorUpdatePermissionInfoInner.onNext(Pair(false, currentPermission))
            val exception =
                DocsErrorHandler.handleException(
                    error,
                    UpdateCooperatorPermissionErrorMapper::class
                )
            WToastUtil.show(exception.message)
        })

    }

    /**
     * 协作者移除权限
     *
     */
    fun removeCooperatorPermission(sid: String?, id: String?, teamType: String, isGroup: Boolean) {
        // Uses the same empty-sid guard and id handling as updateCooperatorPermission; the remove
        // request carries only sid and the cooperator's id fields.
        if (sid?.isEmpty() == true) {
            WLog.log(TAG, "updateCooperatorPermission fail sid is null")
            return
        }
        val req = DocsNativeShareCooperatorRemovePermissionReq(sid)
        if (isGroup) {
            req.team_id = id
            req.team_type = teamType
        } else {
            req.userid = (id?.toLong() ?: 0L)
        }
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareCooperatorRepository.removeCooperatorPermission(req),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({ data ->
            val success =
                (data as? Map<*, *>)?.get("result") == "ok"
            // True only for a Map response whose result is "ok"; any other response emits false
            // without a toast.
            cooperatorRemovePermissionInfoInner.onNext(success)
            if (success) {
                WToastUtil.show(
                    WResourcesUtil.getString(R.string.docs_native_share_cooperator_operate_remove_success)
                )
            }
        }, { error ->
            WLog.log(
                TAG,
                "updateCooperatorPermission fail:${error.message}"
            )
            cooperatorRemovePermissionInfoInner.onNext(false)
            val exception =
                DocsErrorHandler.handleException(
                    error,
                    UpdateCooperatorPermissionErrorMapper::class
                )
            WToastUtil.show(exception.message)
        })
    }

    class Factory(
        private val mApplication: Application, private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds this view model from the stored Application and
         * LifecycleOwner. A request for another class would get this type back through the
         * unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DocsNativeShareCooperatorOperateViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }
}
