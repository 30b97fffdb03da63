/*
 * Fetches the data for a category invite screen from DocsNativeCategoryInviteRepository and
 * republishes each result through a PublishSubject, which is exposed as a Flowable with LATEST
 * backpressure. Each fetch passes the repository stream to RxLifecycleConvert.bindLifecycle with
 * mLifeOwner and ON_DESTROY, pushes a success into its subject and only logs a failure. Adding
 * members also builds a toast message from the join result. Because PublishSubject keeps no last
 * value, callers must subscribe to a Flowable before calling the matching fetch, or that result is
 * lost. Factory builds the view model with the Application and LifecycleOwner it was given.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteWrapper
import com.velberia.kim.sdk.docs.model.error.CategoryInviteContactErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeCategoryInviteMemberReq
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupMoreBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteMemberJoinServerBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryInviteRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeCategoryInviteViewModel constructor(
    application: Application, private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    /**
     * Emits only to current subscribers, so a wrapper published before anyone subscribes to
     * permissionAndGroupLinkPermission is dropped, not replayed.
     */
    private val permissionAndGroupLinkInner = PublishSubject.create<DocsNativeCategoryInviteWrapper>()

    /**
     * With LATEST, a slow collector skips intermediate wrappers and receives only the newest one
     * once it requests more.
     */
    @get:SchedulerSupport("mainThread")
    val permissionAndGroupLinkPermission: Flowable<DocsNativeCategoryInviteWrapper> =
        permissionAndGroupLinkInner.toFlowable(BackpressureStrategy.LATEST)

    private val dataListInner = PublishSubject.create<List<DocsNativeCategoryInviteBean>>()

    @get:SchedulerSupport("mainThread")
    val dataList: Flowable<List<DocsNativeCategoryInviteBean>> =
        dataListInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Carries the Boolean and List<Long> pair exactly as fetchContactInfo returns it.
     */
    private val contactMemberInner = PublishSubject.create<Pair<Boolean, List<Long>>>()

    @get:SchedulerSupport("mainThread")
    val contactMember: Flowable<Pair<Boolean, List<Long>>> =
        contactMemberInner.toFlowable(BackpressureStrategy.LATEST)

    private val addMemberOrDepartmentInner =
        PublishSubject.create<DocsNativeCategoryInviteMemberJoinServerBean>()

    @get:SchedulerSupport("mainThread")
    val addMemberOrDepartment: Flowable<DocsNativeCategoryInviteMemberJoinServerBean> =
        addMemberOrDepartmentInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * On failure dataList emits nothing and the error goes only to WLog, so the screen gets no
     * failure signal from this stream.
     */
    fun fetchDataList(groupId:Long,shareText:String, linkUrl: String) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryInviteRepository.fetchDataList(
                groupId, shareText, linkUrl
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({ bean ->
            dataListInner.onNext(bean)
        }, { err ->
            WLog.log(TAG, "fetchDataList fail:${err.message}")
        })
    }

    @SuppressLint("CheckResult")
    fun fetchPermissionAndGroupLink(
        groupId: Long,
        driveId: String,
        predictPermission: Boolean
    ) {
        // predictPermission is passed through unchanged to the repository.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryInviteRepository.fetchPermissionAndGroupLink(
                groupId, driveId, predictPermission
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({ wrapper ->
            permissionAndGroupLinkInner.onNext(wrapper)
        }, { err ->
            WLog.log(TAG, "fetchPermissionAndGroupLink fail:${err.message}")
        })
    }

    @SuppressLint("CheckResult")
    fun fetchContactMember(groupId: Long, driveId: String) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryInviteRepository.fetchContactInfo(
                groupId,
                driveId
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({ pair ->
            contactMemberInner.onNext(pair)
        }, { err ->
            WLog.log(TAG, "fetchContactMember fail:${err.message}")
        })
    }

    @SuppressLint("CheckResult")
    fun addMemberOeDepartment(
        groupId: Long,
        driveId: String,
        memberIds: Array<Map<String, Long>>
    ) {
        // memberIds is wrapped as is, so an empty array still produces a request.
        val req = DocsNativeCategoryInviteMemberReq(memberIds)
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryInviteRepository.addMemberOrDepartment(groupId, driveId, req),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({ join ->
            val tips =
                acquireShowTips(join.needApprove, join.members, join.failList)
            // The join result is emitted to subscribers before the toast is shown; the tip text is
            // chosen first, from needApprove, members and failList.
            addMemberOrDepartmentInner.onNext(join)
            WToastUtil.show(tips)
        }, { err ->
            WToastUtil.show(
                WResourcesUtil.getString(R.string.docs_native_category_invite_contact_fail)
            )
            WLog.log(TAG, "fetchContactMember fail:${err.message}")
        })
    }

    /**
     * Example: needApprove with no fails gives need_confirm; needApprove with one member and two
     * fails maps only the first fail; no approval with members and no fails gives success.
     */
    private fun acquireShowTips(
        needApprove: Boolean,
        members: List<DocsNativeCategoryGroupMoreBean.DocsNativeCategoryGroupMoreMemberBean>,
        fails: List<DocsNativeCategoryInviteMemberJoinServerBean.DocsNativeCategoryInviteMemberJoinFailItemServerBean>
    ): String {
        return if (needApprove) {
            if (fails.isEmpty()) {
                WResourcesUtil.getString(R.string.docs_native_category_invite_contact_need_confirm)
            } else {
                // When approval is needed and fails exist but no members joined, the generic fail
                // string is used without looking at the failures.
                if (members.isNotEmpty()) {
                    val firstFail = fails[0]
                    // If the mapper returns null for this result, the elvis falls through to the
                    // server message check below.
                    CategoryInviteContactErrorMapper().map(firstFail.result)
                        ?.let {
                            WResourcesUtil.getString(it)
                        } ?: if (DocsErrorHandler.serverErrorMessageIsUseful(firstFail.msg)) {//这里如果服务器返回的信息是堪用的就用 否则用兜底信息
                        firstFail.msg
                    } else {
                        WResourcesUtil.getString(R.string.docs_native_category_invite_contact_partial_fail)
                    }
                } else {
                    WResourcesUtil.getString(R.string.docs_native_category_invite_contact_fail)
                }
            }
        } else {
            // This partial check must come before members.isEmpty, because a result with both
            // members and fails would otherwise be reported as success.
            if (fails.isNotEmpty() && members.isNotEmpty()) {
                WResourcesUtil.getString(R.string.docs_native_category_invite_contact_partial_fail)
            } else if (members.isEmpty()) {
                // Reached whenever no members joined, even when the fail list is also empty.
                WResourcesUtil.getString(R.string.docs_native_category_invite_contact_fail)
            } else {
                WResourcesUtil.getString(R.string.docs_native_category_invite_contact_success)
            }
        }
    }

    companion object {
        const val TAG = "DocsNativeCategoryInviteViewModel"
    }

    class Factory constructor(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is ignored: this factory always returns a DocsNativeCategoryInviteViewModel,
         * and the unchecked cast fails when T is another ViewModel type.
         */
        @NonNull
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(@NonNull modelClass: Class<T>): T {
            return DocsNativeCategoryInviteViewModel(mApplication, lifeOwner) as T
        }
    }
}
