/*
 * Backs a document's sharing screen with its cooperator list: it loads a first page of cooperator
 * rows, further pages, the member data, and the result of adding cooperators, and pushes each
 * result into an Rx subject exposed as a Flowable. Each public method starts its own repository
 * call, ties it to mLifeOwner up to ON_DESTROY and maps the response into display beans with
 * localized labels. hasAppendHeadData and hasLoadMore are shared: fetchCooperatorInfo sets them
 * and fetchCooperatorMore reads or updates them, so the first page must be loaded before more
 * pages are requested. Most failures are only logged; adding cooperators also shows a toast.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeShareAddCooperatorItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperator
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorMemberBean
import com.velberia.kim.sdk.docs.model.error.AddCooperatorPermissionErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareAddCooperatorPermissionReq
import com.velberia.kim.sdk.docs.repository.DocsNativeShareRepository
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

/**
 * Holds the lifecycle owner given by its Factory, and binds every subscription it creates to that
 * owner.
 */
class DocsNativeShareCooperatorViewModel(application: Application, private val mLifeOwner: LifecycleOwner) :
    BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeShareCooperatorViewModel"
    }

    /**
     * Set to true by fetchCooperatorInfo whenever the response has a fileGroupBean, even when the
     * V7 branch finds no owner and adds no head row. Nothing in this class sets it back to false,
     * and fetchCooperatorMore uses it to shift its offset.
     */
    var hasAppendHeadData = false

    /**
     * The Int in the pair is the dataPosition computed in fetchCooperatorInfo, and the list holds
     * mixed bean types. BehaviorSubject replays the latest page to late subscribers, and LATEST
     * drops older pages if a subscriber falls behind.
     */
    private val cooperatorInfoInner = BehaviorSubject.create<Pair<Int, MutableList<Any>>>()
    @get:SchedulerSupport("mainThread")
    val cooperatorInfo: Flowable<Pair<Int, MutableList<Any>>> =
        cooperatorInfoInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * Receives each further page built by fetchCooperatorMore, which holds only collaborator and
     * team rows.
     */
    private val cooperatorMoreInfoInner = BehaviorSubject.create<MutableList<Any>>()
    @get:SchedulerSupport("mainThread")
    val cooperatorMoreInfo: Flowable<MutableList<Any>> =
        cooperatorMoreInfoInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * The Boolean is the dealUserContact flag passed through unchanged. Both member fetch methods
     * write here, and acquireShareCooperatorMember reads the latest value back.
     */
    private val cooperatorMemberInfoInner =
        BehaviorSubject.create<Pair<Boolean?, DocsNativeShareCooperatorMemberBean>>()
    @get:SchedulerSupport("mainThread")
    val cooperatorMemberInfo: Flowable<Pair<Boolean?, DocsNativeShareCooperatorMemberBean>> =
        cooperatorMemberInfoInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * A PublishSubject, unlike the other three, so add results reach only subscribers that are
     * present when they are emitted; nothing is replayed.
     */
    private val cooperatorAddPermissionInner = PublishSubject.create<Triple<Boolean?, MutableList<Any>, MutableList<Any>>>()
    @get:SchedulerSupport("mainThread")
    val cooperatorAddPermission: Flowable<Triple<Boolean?, MutableList<Any>, MutableList<Any>>> =
        cooperatorAddPermissionInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Starts true, and after each load it holds whether the last page's next marker was something
     * other than -1.
     */
    var hasLoadMore = true

    /**
     * Builds the first page in a fixed order: the "add cooperator" row, then at most one head row,
     * then the non-owner collaborators, then the team rows. The result is emitted as a pair with
     * dataPosition. An error anywhere in the chain, including in the mapping, is only logged and
     * emits nothing.
     */
    fun fetchCooperatorInfo(driveId: String?, sid: String?, fileId: Long, groupId: Long, offset: Int) {
        val flowable = DocsNativeShareRepository.fetchCooperatorInfo(driveId, sid, fileId, groupId, offset)
            .map {
                // A nextNum of -1 ends paging; any other value keeps load-more enabled.
                hasLoadMore = it.nextNum != -1

                val cooperatorItemList = mutableListOf<Any>().apply {
                    val addCooperatorStr = WResourcesUtil.getString(R.string.docs_native_share_normal_add_cooperator)
                    // The "add cooperator" row is always at index 0, so the head row, when
                    // present, is at index 1.
                    add(DocsNativeShareAddCooperatorItemBean(addCooperatorStr))
                    val fileGroupBean = it.fileGroupBean
                    if (fileGroupBean != null) {
                        // For the "corpspecial" group type, the file's creator becomes the head
                        // row. If creatorBean is null, the name falls back to an empty string and
                        // the string template makes the id the text "null".
                        if (fileGroupBean.groupType == "corpspecial") {
                            hasAppendHeadData = true
                            val avatar = fileGroupBean.creatorBean?.avatar
                            val name = fileGroupBean.creatorBean?.name ?: ""
                            val permissionDesc = WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_creator_desc)
                            val id = "${fileGroupBean.creatorBean?.id}"
                            add(
                                DocsNativeShareCooperatorItemBean(
                                    true,
                                    false,
                                    avatar,
                                    name,
                                    permissionDesc,
                                    id = id
                                )
                            )
                        } else {
                            hasAppendHeadData = true
                            // The head row depends on PrivateUtil.isV7: under V7 it is the
                            // collaborator whose permission is "owner", and otherwise it is the
                            // file group itself.
                            if (PrivateUtil.isV7) {
                                // V7 取协作者中的所有者作为头部数据
                                var creatorCooperator: DocsNativeShareCooperator? = null
                                // find keeps only the first collaborator marked "owner". If none
                                // exists, no head row is added, although hasAppendHeadData was
                                // already set.
                                it.cooperatorListBean?.collaborators?.find { cooperator ->
                                    cooperator.permission == "owner"
                                }?.let { cooperator -> creatorCooperator = cooperator }
                                if (creatorCooperator != null) {
                                    val avatar = creatorCooperator!!.avatar
                                    val name = creatorCooperator!!.name ?: ""
                                    val permissionDesc = WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_group_desc_v7)
                                    val id = "${creatorCooperator!!.id}"
                                    add(
                                        DocsNativeShareCooperatorItemBean(
                                            true,
                                            true,
                                            avatar,
                                            name,
                                            permissionDesc,
                                            id = id
                                        )
                                    )
                                }
                            } else {
                                // 以文档群作为头部数据
                                val name = fileGroupBean.name
                                // The group row sets only id, name and description, so the avatar
                                // and permission keep their constructor defaults.
                                val permissionDesc = WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_group_desc)
                                add(
                                    DocsNativeShareCooperatorItemBean(
                                        true,
                                        true,
                                        id = "${fileGroupBean.id}",
                                        name = name,
                                        description = permissionDesc
                                    )
                                )
                            }
                        }
                    }
                    // Rows whose permission is "owner" are skipped in every branch. Under V7 the
                    // owner is therefore shown only as the head row, never twice.
                    it.cooperatorListBean?.collaborators?.forEach {
                        if (it.permission == "owner") return@forEach
                        val avatar = it.avatar
                        val name = it.name ?: ""
                        // The description tells link members apart from members who were added
                        // directly; acquireDocPermission supplies the separate permission label.
                        val permissionDesc = if (it.isClinkMember)
                            WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_link_join)
                        else
                            WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_specify_join)
                        val sharePermission = acquireDocPermission(it.permission, it.extPermissionArray)
                        val userId = "${it.id}"
                        add(
                            DocsNativeShareCooperatorItemBean(
                                false,
                                false,
                                avatar,
                                name,
                                permissionDesc,
                                sharePermission,
                                userId
                            )
                        )
                    }
                }
                // Computed before team rows are appended. For example, the add row, a head row and
                // 3 collaborators give size 5, so dataPosition is 5. Without a fileGroupBean, the
                // add row and 3 collaborators give size 4, so dataPosition is 3.
                val dataPosition = if (hasAppendHeadData) cooperatorItemList.size else cooperatorItemList.size - 1
                // Team rows pass true as the second flag, and only this first-page path also
                // carries teamType into the bean.
                it.cooperatorListBean?.teamCollaborator?.forEach {
                    //组织成员
                    val name = it.name ?: ""
                    val permissionDesc = WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_specify_join)
                    val sharePermission = acquireDocPermission(it.permission, it.extPermissionArray)
                    val teamId = it.teamId
                    val teamType = it.teamType
                    cooperatorItemList.add(
                        DocsNativeShareCooperatorItemBean(
                            false,
                            true,
                            name = name,
                            description = permissionDesc,
                            permission = sharePermission,
                            id = teamId,
                            teamType = teamType
                        )
                    )
                }
                Pair(dataPosition, cooperatorItemList)
            }
        // The subscription is bound to mLifeOwner until ON_DESTROY; success replaces the subject's
        // latest page.
        RxLifecycleConvert.bindLifecycle(flowable, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                cooperatorInfoInner.onNext(it)
            }, {
                WLog.log("DocsNativeShareViewModel", "fetchCooperatorInfo fail:${it.message}")
            })
    }

    /**
     * Fetches member data through the repository's fetchCooperatorMemberUserId and pairs it with
     * the caller's dealUserContact flag; failures are logged without any detail.
     */
    fun fetchCooperatorMember(driveId: String, sid: String?, fileId: Long, groupId: Long, dealUserContact: Boolean) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareRepository.fetchCooperatorMemberUserId(driveId, sid, fileId, groupId),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe(
                {
                    cooperatorMemberInfoInner.onNext(Pair(dealUserContact, it))
                    WLog.log(TAG, "fetchCooperatorMember success")
                },
                {
                    WLog.log(TAG, "fetchCooperatorMember fail")
                }
            )
    }

    /**
     * Same as fetchCooperatorMember, but it calls the repository's FromServer variant and
     * publishes into the same subject, so whichever call finishes last sets the value.
     */
    fun updateOperatorMemberUserId(driveId: String, sid: String?, fileId: Long, groupId: Long, dealUserContact: Boolean) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareRepository.fetchCooperatorMemberUserIdFromServer(driveId, sid, fileId, groupId),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe(
                {
                    cooperatorMemberInfoInner.onNext(Pair(dealUserContact, it))
                    WLog.log(TAG, "updateOperatorMemberUserId success")
                },
                {
                    WLog.log(TAG, "updateOperatorMemberUserId fail")
                }
            )
    }

    /**
     * Returns null until one of the two member fetches has emitted successfully.
     */
    fun acquireShareCooperatorMember() = cooperatorMemberInfoInner.value?.second

    /**
     * Loads a further page of collaborators and team rows with no add row or head row; the result
     * goes to cooperatorMoreInfo.
     */
    fun fetchCooperatorMore(sid: String?, offset: Int) {
        // Shifts the offset back by one when the first page carried a head row. For example,
        // offset 21 becomes 20 when hasAppendHeadData is true and stays 21 otherwise.
        val x = if (hasAppendHeadData) offset - 1 else offset
        val flowable = DocsNativeShareRepository.fetchCooperatorList(sid, x)
            .map {
                // This response uses next rather than nextNum, with the same -1 end marker that
                // updates the shared hasLoadMore.
                hasLoadMore = it.next != -1
                mutableListOf<Any>().also { list ->
                    it.collaborators?.forEach {
                        // Owners are skipped here as well, so paged results match the first page's
                        // filtering.
                        if (it.permission == "owner") return@forEach
                        val avatar = it.avatar
                        val name = it.name ?: ""
                        val permissionDesc = if (it.isClinkMember)
                            WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_link_join)
                        else
                            WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_specify_join)
                        val sharePermission = acquireDocPermission(it.permission, it.extPermissionArray)
                        val id = "${it.id}"
                        list.add(
                            DocsNativeShareCooperatorItemBean(
                                false,
                                false,
                                avatar,
                                name,
                                permissionDesc,
                                sharePermission,
                                id
                            )
                        )
                    }
                    // Team rows here carry no teamType, unlike those on the first page.
                    it.teamCollaborator?.forEach {
                        //组织成员
                        val name = it.name ?: ""
                        val permissionDesc = WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_specify_join)
                        val sharePermission = acquireDocPermission(it.permission, it.extPermissionArray)
                        val teamId = it.teamId
                        list.add(
                            DocsNativeShareCooperatorItemBean(
                                false,
                                true,
                                name = name,
                                description = permissionDesc,
                                permission = sharePermission,
                                id = teamId
                            )
                        )
                    }
                }
            }
        RxLifecycleConvert.bindLifecycle(flowable, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                cooperatorMoreInfoInner.onNext(it)
            }, {
                WLog.log("DocsNativeShareCooperatorViewModel", "fetchCooperatorMore fail:${it.message}")
            })
    }

    /**
     * Sends the chosen user and chat ids, then maps the response into a triple of the success
     * flag, the collaborator rows and the team rows. Owners are excluded just as in the list
     * loads.
     */
    fun addCooperatorPermission(sid: String?, userIds: LongArray?, chatIds: LongArray?) {
        val req = DocsNativeShareAddCooperatorPermissionReq(sid, userIds, chatIds)
        val flowable = DocsNativeShareRepository.addCooperatorPermission(req)
            .map {
                // Collaborators and teams are kept in separate lists so the toast logic below can
                // test each one for emptiness.
                val collaboratorList = mutableListOf<Any>().also { list ->
                    it.collaborators?.forEach {
                        if (it.permission == "owner") return@forEach
                        val avatar = it.avatar
                        val name = it.name ?: ""
                        val permissionDesc = if (it.isClinkMember)
                            WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_link_join)
                        else
                            WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_specify_join)
                        val sharePermission = acquireDocPermission(it.permission, it.extPermissionArray)
                        val id = "${it.id}"
                        list.add(
                            DocsNativeShareCooperatorItemBean(
                                false,
                                false,
                                avatar,
                                name,
                                permissionDesc,
                                sharePermission,
                                id
                            )
                        )
                    }
                }
                val teamCollaboratorList = mutableListOf<Any>().also { list ->
                    it.teamCollaborator?.forEach {
                        //组织成员
                        val name = it.name ?: ""
                        val permissionDesc = WResourcesUtil.getString(R.string.docs_native_share_cooperator_item_specify_join)
                        val sharePermission = acquireDocPermission(it.permission, it.extPermissionArray)
                        val teamId = it.teamId
                        list.add(
                            DocsNativeShareCooperatorItemBean(
                                false,
                                true,
                                name = name,
                                description = permissionDesc,
                                permission = sharePermission,
                                id = teamId
                            )
                        )
                    }
                }
                // success is nullable; only a true value counts as full success below.
                Triple(it.success, collaboratorList, teamCollaboratorList)
            }
        RxLifecycleConvert.bindLifecycle(flowable, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                cooperatorAddPermissionInner.onNext(it)
                // The toast is chosen in order. A true success shows "added". A false or null
                // success with both lists empty shows "failed". Any other case shows "partly
                // failed", for example success false with one collaborator returned.
                if (it.first == true) {
                    WToastUtil.show(WResourcesUtil.getString(R.string.docs_native__share_cooperator_operate_add_success))
                } else if (it.second.size == 0 && it.third.size == 0) {
                    WToastUtil.show(WResourcesUtil.getString(R.string.docs_native__share_cooperator_operate_add_fail))
                } else {
                    WToastUtil.show(WResourcesUtil.getString(R.string.docs_native__share_cooperator_operate_add_part_fail))
                }
                WLog.log("DocsNativeShareCooperatorViewModel", "addCooperatorPermission success")
            }, {
                // On error nothing is emitted to the subject; the exception is mapped with
                // AddCooperatorPermissionErrorMapper and its message is shown to the user.
                val errorWrapper = DocsErrorHandler.handleException(it, AddCooperatorPermissionErrorMapper::class)
                WToastUtil.show(errorWrapper.message)
                WLog.log("DocsNativeShareCooperatorViewModel", "addCooperatorPermission fail:${it.message}")
            })
    }

    /**
     * Passes an edited permission for one cooperator or group to the repository's cache update;
     * the outcome is only logged and no subject is updated.
     */
    fun updateCooperatorCacheInfo(fileId: Long, id: String?, name: String?, permission: String, isGroup: Boolean) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareRepository.updateCooperatorCacheInfo(fileId, id, name, permission, isGroup),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe(
                {
                    WLog.log("DocsNativeShareCooperatorViewModel", "updateCooperatorCacheInfo success")
                },
                {
                    WLog.log("DocsNativeShareCooperatorViewModel", "updateCooperatorCacheInfo fail:${it.message}")
                }
            )
    }

    /**
     * Removes one cooperator or group entry through the repository; as with the update, the
     * outcome is only logged.
     */
    fun removeCooperatorCacheInfo(fileId: Long, id: String?, name: String?, isGroup: Boolean) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareRepository.removeCooperatorCacheInfo(fileId, id, name, isGroup),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe(
                {
                    WLog.log("DocsNativeShareCooperatorViewModel", "removeCooperatorCacheInfo success")
                },
                {
                    WLog.log("DocsNativeShareCooperatorViewModel", "removeCooperatorCacheInfo fail:${it.message}")
                }
            )
    }

    /**
     * Maps a permission code and its extras to a display label. "write" gives the edit label.
     * "read" gives the comment label if the extras contain "comment", the share label if they
     * contain "share_save", and the view label otherwise; for example, read with
     * ["share_save","comment"] gives the comment label. Any other code, including null or "owner",
     * gives an empty string.
     */
    private fun acquireDocPermission(permission: String?, permissionExtArray: Array<String>?) = when (permission) {
        "write" -> {
            WResourcesUtil.getString(R.string.docs_native_link_can_write) //可编辑
        }
        "read" -> { //可阅读
            when {
                permissionExtArray?.contains("comment") == true -> {
                    WResourcesUtil.getString(R.string.docs_native_link_can_comment) //可评论
                }
                permissionExtArray?.contains("share_save") == true -> {
                    WResourcesUtil.getString(R.string.docs_native_link_can_share) //可分享
                }
                else -> {
                    WResourcesUtil.getString(R.string.docs_native_link_can_view) //可阅读
                }
            }
        }
        else -> {
            ""
        }
    }

    /**
     * Keeps the application and lifecycle owner so a ViewModelProvider can build this ViewModel
     * with both constructor arguments.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds a new DocsNativeShareCooperatorViewModel whatever modelClass is requested, and
         * casts it to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeShareCooperatorViewModel(mApplication, lifeOwner) as T
        }
    }
}
