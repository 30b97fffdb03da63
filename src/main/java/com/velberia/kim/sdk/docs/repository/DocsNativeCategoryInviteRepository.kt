/*
 * Builds the data for a group invite screen. It makes a fixed list of invite options and combines
 * several server lookups into single results: whether the current user may manage the group, the
 * group's invite link and its settings. It also loads contact data and adds members. Every public
 * method returns a Flowable that subscribes on the io scheduler and delivers on the Android main
 * thread. Several private lookups turn failures into defaults so that the zipped results can still
 * emit.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteGroupLinkInfoBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteWrapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeCategoryInviteMemberReq
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupMoreBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupSettingServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteGroupInfoServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteMemberJoinServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteMemberServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteNoPermissionServerBean
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

object DocsNativeCategoryInviteRepository {

    private const val TAG = "DocsNativeCategoryInviteRepository"

    /**
     * Builds the option list on an io thread. It emits exactly one list and then completes, so the
     * LATEST backpressure strategy never has to drop anything.
     */
    fun fetchDataList(groupId: Long, shareUrl: String,linkUrl:String):Flowable<List<DocsNativeCategoryInviteBean>>{
        return Flowable.create({
            it.onNext(transformData(shareUrl,linkUrl))
            it.onComplete()
        },BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchPermissionAndGroupLink(groupId: Long, driveId: String,predictPermission:Boolean):Flowable<DocsNativeCategoryInviteWrapper>{
        // zip waits for one item from each of the three sources and combines them into one
        // wrapper. The permission and link lookups recover from errors, but the settings lookup
        // does not, so a settings failure ends this whole stream with an error.
        return Flowable.zip(fetchPermission(groupId,driveId,predictPermission),fetchInviteGroupInfo(groupId,driveId),fetchGroupSettingInfo(groupId, driveId))
            { permission, inviteGroupBean, groupSetting ->
                DocsNativeCategoryInviteWrapper(permission, inviteGroupBean, groupSetting)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchPermission(groupId: Long, driveId: String,predictPermission:Boolean): Flowable<Boolean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchPermission(groupId,driveId)
            .map {
                // A response without a "role" entry is checked as an empty string. The result is
                // true only when either the creator check or the admin check in
                // DocsNativeCategoryMoreRepository accepts the role.
                val role = it["role"] ?: ""
                DocsNativeCategoryMoreRepository.isCreator(role)
                        || DocsNativeCategoryMoreRepository.isAdmin(role)
            }
            .timeout(800L,TimeUnit.MILLISECONDS)
            .onErrorReturn { error->
                WLog.log(TAG,"fetchPermission fail:${error.message}")
                // Runs when the request fails or when no item arrives within 800 ms. In the
                // timeout case the TimeoutException is caught here too, so the caller's predicted
                // value is emitted instead of an error.
                predictPermission
            }
    }

    /**
     * Keeps only the admin and creator list from the response. Errors are not caught, so they
     * reach the subscriber.
     */
    fun fetchAdminAndCreator(groupId: Long,driveId:String): Flowable<List<DocsNativeCategoryGroupMoreBean.DocsNativeCategoryGroupMoreMemberBean>>{
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchAdminAndCreator(groupId,driveId)
            .map {
                it.adminAndCreatorList
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchContactInfo(groupId: Long,driveId:String):Flowable<Pair<Boolean,List<Long>>>{
        // The Pair reverses the argument order: the department flag comes first and the user ids
        // second. For example, flag false with ids [5, 9] gives Pair(false, [5, 9]). A failure in
        // the member lookup fails the whole result.
        return Flowable.zip(fetchContactMember(groupId,driveId),fetchInviteCanSelectDepartment()){
            userIdList,groupFlag ->
            Pair(groupFlag,userIdList)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchContactMember(groupId: Long,driveId: String):Flowable<List<Long>>{
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchContactMember(groupId,driveId)
            .map{
                // Collects each member's userId in server order and returns a read-only copy. An
                // empty member list gives an empty list.
                val userId = ArrayList<Long>()
                it.members.forEach{ user ->
                    userId.add(user.userId)
                }
                userId.toList()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchInviteCanSelectDepartment():Flowable<Boolean>{
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchInviteCanSelectDepartment()
            .map {
                // A missing key counts as not allowed.
                it["allow_select_all_dept_members_to_group"] ?: false
            }.onErrorReturn {
                // Any request or parsing error also yields false, so this lookup never fails the
                // zip in fetchContactInfo.
                false
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addMemberOrDepartment(
            groupId: Long,
            driveId:String,
            inviteMemberReq: DocsNativeCategoryInviteMemberReq,
    ): Flowable<DocsNativeCategoryInviteMemberJoinServerBean>{
        // Forwards the request unchanged and adds no error fallback, so a failed invite reaches
        // the caller.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .addMemberOrDepartment(groupId, driveId,inviteMemberReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchInviteGroupInfo(groupId: Long,driveId:String):Flowable<DocsNativeCategoryInviteGroupLinkInfoBean>{
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchGroupInviteInfo(groupId, driveId)
            .map {
                // shareUrl takes the response's plain text and url takes the invite URL. These
                // become the first two fields of the link bean.
                val shareUrl = it.plainText
                val url = it.inviteUrl
                val groupName = it.inviteLink?.groupName ?: ""
                // When inviteLink is absent, the group name falls back to "" and the id to -1. The
                // local groupId shadows the parameter here.
                val groupId = it.inviteLink?.groupId ?: -1L
                DocsNativeCategoryInviteGroupLinkInfoBean(shareUrl,url,groupName,groupId)
            }.onErrorReturn {error->
                WLog.log(TAG,"fetchInviteGroupInfo fail:${error.message}")
                // Empty fields and id -1 stand in for a failed lookup, which keeps
                // fetchPermissionAndGroupLink emitting.
                DocsNativeCategoryInviteGroupLinkInfoBean("","","",-1L)
            }
    }

    private fun fetchGroupSettingInfo(groupId: Long,driveId:String):Flowable<DocsNativeCategoryGroupSettingServerBean>{
        // Unlike the other two inputs to fetchPermissionAndGroupLink, this lookup has no timeout
        // and no error fallback.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchGroupSetting(groupId, driveId)
    }

    // Item types: 1 share to chat, 2 copy link, 3 QR code, 4 invite contact
    private fun transformData(shareText: String,linkUrl:String): List<DocsNativeCategoryInviteBean>{
        // Always returns four items in this order. Share and copy carry shareText, the QR item
        // carries linkUrl, and the contact item carries an empty string. Titles are read from
        // resources at call time, which is on an io thread when called through fetchDataList.
        val list = ArrayList<DocsNativeCategoryInviteBean>()
        list.add(DocsNativeCategoryInviteBean(1,
            R.drawable.docs_ic_native_category_invite_share,
            WResourcesUtil.getString(R.string.docs_native_category_invite_share_to_chat),shareText))
        list.add(DocsNativeCategoryInviteBean(2,
            R.drawable.docs_ic_native_category_invite_link,
            WResourcesUtil.getString(R.string.docs_native_category_invite_copy_link),shareText))
        list.add(DocsNativeCategoryInviteBean(3,
            R.drawable.docs_ic_native_category_invite_qrcode,
            WResourcesUtil.getString(R.string.docs_native_category_invite_q_code),linkUrl))
        list.add(DocsNativeCategoryInviteBean(4,
            R.drawable.docs_ic_native_category_invite_contact,
            WResourcesUtil.getString(R.string.docs_native_category_invite_contact),""))
        return list
    }
}
