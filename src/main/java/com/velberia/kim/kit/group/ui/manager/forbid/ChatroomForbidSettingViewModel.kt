/*
 * Keeps a snapshot of a group's members and an editable list of muted members for the mute
 * settings screen. initMemberListByCore loads all members and caches them by user ID. It seeds the
 * display list with members whose state is 2, then fills in their names and avatars. The screen
 * then edits the display list through removeMember and changeForbidMember. Pending changes come
 * from comparing that list with the cached states, and setGroupForbidSetting sends the group-wide
 * mode first, then sends those member changes only if that call succeeds and the mode is
 * PartForbid.
 */
package com.velberia.kim.kit.group.ui.manager.forbid

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.velberia.kim.kit.group.ui.manager.GroupManagerStatConst
import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class ChatroomForbidSettingViewModel : ViewModel() {

    /**
     * Baseline snapshot from the last load. Only initMemberListByCore changes it, so it stays the
     * reference for working out which members to mute and which to unmute.
     */
    private val mMemberListCache = HashMap<String, KIMCoreChatMember>() // { userID: member }
    /**
     * The intended set of muted members. Callers change it, and it is diffed against
     * mMemberListCache.
     */
    private val mShowMemberList = mutableListOf<ForbidMember>() // 产品逻辑：标记状态改变之后仍显示在展示列表不消失

    /**
     * Returns the user IDs in display order. This includes members who are already muted as well
     * as members newly added.
     */
    fun getSelected(): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        mShowMemberList.forEach {
            arrayList.add(it.userID)
        }
        return arrayList
    }

    /**
     * 根据群ID和操作者ID得到禁言列表
     */
    fun initMemberListByCore(assumerId: String, chatID: String?, runnable: Runnable?) {
        // A null chatID throws here. An empty or null result returns early, which leaves the
        // previous cache and list untouched and skips the runnable.
        KIMCoreChatGetDelegate.getChatMember(assumerId, chatID!!, object :
            IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(allMembers: List<KIMCoreChatMember>?) {
                if (allMembers.isNullOrEmpty()) return
                // Both collections are cleared before rebuilding, so a reload does not duplicate
                // entries.
                mMemberListCache.clear()
                mShowMemberList.clear()
                val needToGetUserInfo = hashMapOf<String, ForbidMember>()
                for (i in allMembers.indices) {
                    val member = allMembers[i]
                    val userID = member.userId
                    mMemberListCache[userID] = member
                    // 状态2为已禁言
                    if (member.state == 2) {
                        val forbidMember = ForbidMember()
                        forbidMember.userID = userID
                        mShowMemberList.add(forbidMember)
                        forbidMember.role = member.role
                        // The same object is in the list and in the map, so names and avatars
                        // filled in later show up in the display list.
                        needToGetUserInfo[userID] = forbidMember
                    }
                }
                // The runnable runs only after updateUserInfo has returned.
                updateUserInfo(needToGetUserInfo)
                runnable?.run()
            }

            // On error nothing is changed and the runnable is not called.
            override fun onError(errorCode: ErrorCode) {
                WToastUtil.show(R.string.group_forbidden_network_error)
            }
        })
    }

    /**
     * 根据传进来的map 通过网络请求修改map内的成员信息
     *
     * @param needToGetUserInfo         待修改的成员信息
     */
    private fun updateUserInfo(needToGetUserInfo: HashMap<String, ForbidMember>) {
        // The IDs are queried in comma-joined batches. Each returned user is matched back by its
        // userid as a string, and users that match no entry are skipped. If the service is null,
        // names and avatars stay "".
        val userIDs = needToGetUserInfo.keys
        val arrayList = changeIDListToIDs(userIDs)
        for (ids in arrayList) {
            val linkUpService = KIM.getService()
                .getLinkUpService(KIMISdkUserInfoService::class.java)
            if (linkUpService != null) {
                val contacts = linkUpService.getContacts(ids)
                if (contacts == null || contacts.users.isNullOrEmpty()) {
                    continue
                } else {
                    for (nowContact in contacts.users) {
                        needToGetUserInfo[nowContact.userid.toString()]?.apply {
                            name = nowContact.name
                            avatar = nowContact.pic
                        } ?: continue
                    }
                }
            }
        }
    }

    /**
     * 将list 集合 转化为","分割的单个string 用来请求网络 给出名字
     */
    fun changeIDListToIDs(userIDList: Set<String>): ArrayList<String> {
        // A new builder starts every MAX_DATA_LIMIT IDs. For example, IDs a, b and c give
        // ["a,b,c"], and 250 IDs give batches of 100, 100 and 50. An empty set leaves st null and
        // returns an empty list.
        val arrayList = ArrayList<String>()
        var st: StringBuilder? = null
        for (i in userIDList.indices) {
            if (i % MAX_DATA_LIMIT == 0) {
                if (i > 0) {
                    arrayList.add(st.toString())
                }
                st = StringBuilder()
            }
            st!!.append(userIDList.toTypedArray()[i])
            if (i < userIDList.size - 1) {
                st.append(",")
            }
        }
        if (st != null && !TextUtils.isEmpty(st)) {
            arrayList.add(st.toString())
        }
        return arrayList
    }

    /**
     * Any other setting value records no tracking event.
     */
    private fun forbidSettingStat(setting: Int) {
        when (setting) {
            ForbidSettingConst.Setting.AllSpeak -> GroupManagerStatConst.trackingManageOperate("allspeaking")
            ForbidSettingConst.Setting.AllForbid -> GroupManagerStatConst.trackingManageOperate("allsilenced")
            ForbidSettingConst.Setting.PartForbid -> GroupManagerStatConst.trackingManageOperate("sbsilenced")
        }
    }

    /**
     * 设置群禁言
     */
    fun setGroupForbidSetting(
        assumerId: String,
        groupID: String?,
        setting: Int
    ) {
        val rep = GroupSettingRep()
        // An unknown setting is sent as the all-speak action. A groupID that cannot be parsed is
        // sent as 0.
        rep.setting = ForbidSettingConst.ActionChange.changeSettingToAction(setting)
        GroupService.INSTANCE.updateGroupChatSetting(
            assumerId,
            WConvertUtil.parseLong(groupID, 0L),
            rep
        )?.subscribe(object : WResult.Callback<Any> {
            override fun onSuccess(result: Any) {
                // Tracking and the per-member update both happen only after the group-wide setting
                // has succeeded.
                forbidSettingStat(setting)
                if (setting == ForbidSettingConst.Setting.PartForbid) {
                    setGroupMemberForbidSendMsg(assumerId, groupID)
                }
            }

            override fun onFailure(error: WCommonError) {
                // A "permissionDenied" result gets the not-admin message. Other errors show the
                // server's localized text, or the generic network text when that text is missing.
                if ("permissionDenied" == error.result) {
                    WToastUtil.show(R.string.group_not_admin_operate_failed)
                } else {
                    if (error.isMissingLocalString()) {
                        WToastUtil.show(R.string.group_forbidden_network_error)
                    } else {
                        WToastUtil.show(error.localString)
                    }
                }
            }
        })
    }

    /**
     * Any ID that cannot be parsed becomes 0L.
     */
    private fun changeIDStringToIDLong(ids: List<String>): ArrayList<Long> {
        val list = arrayListOf<Long>()
        ids.forEach { list.add(WConvertUtil.parseLong(it, 0L)) }
        return list
    }

    /**
     * 部分成员禁言
     */
    private fun setGroupMemberForbidSendMsg(
        assumerId: String,
        groupID: String?
    ) {
        val req = GroupSettingRep.MemberForbidReq()
        req.action =
            KGroupManagerViewModel.ChatOptType.disable_member_send_msg.name
        req.mids = GroupSettingRep.MemberForbidIds()
        // Either list may be empty. The request is still sent.
        req.mids!!.disableMemberIDs = changeIDStringToIDLong(getAddForbidArray())
        req.mids!!.enableMemberIDs = changeIDStringToIDLong(getCancelForbidArray())
        // The acting user falls back to the current core user when assumerId is empty, but the raw
        // assumerId is still passed as the first argument.
        val id =
            if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().userId
        GroupService.INSTANCE.setGroupMemberForbidSendMsg(
            assumerId,
            WConvertUtil.parseLong(groupID, 0L),
            WConvertUtil.parseLong(id, 0L),
            req
        )?.subscribe(object : WResult.Callback<Any> {
            // Success is ignored. A failed member update shows a message.
            override fun onSuccess(result: Any) {}
            override fun onFailure(error: WCommonError) {
                if (error.isMissingLocalString()) {
                    WToastUtil.show(R.string.group_forbidden_network_error)
                } else {
                    WToastUtil.show(error.localString)
                }
            }
        })
    }

    /**
     * 判断是否有禁言和解禁操作
     */
    fun isAbleToSetPartForbid(): Boolean {
        // True when the display list differs from the cached mute states in either direction.
        val addArray = getAddForbidArray()
        val cancelArray = getCancelForbidArray()
        return addArray.isNotEmpty() || cancelArray.isNotEmpty()
    }

    /**
     * 获得需要禁言的成员
     */
    fun getAddForbidArray(): List<String> {
        // For example, a cache of {u1: state 1, u2: state 2} and a list of [u1, u2] give [u1].
        // Listed members missing from the cache are ignored.
        val ids = mutableListOf<String>()
        mShowMemberList.forEach { member ->
            mMemberListCache[member.userID]?.apply {
                // 状态1为正常
                if (state == 1) {
                    ids.add(member.userID)
                }
            }
        }
        return ids
    }

    /**
     * 获得需要取消禁言的成员
     */
    private fun getCancelForbidArray(): List<String> {
        val ids = mutableListOf<String>()
        // For example, if u2 has cached state 2 and is no longer in the display list, the result
        // is [u2].
        mMemberListCache.values.toMutableList().forEach {
            if (it.state == 2) {
                val id = it.userId
                if (getMemberFromShowList(id) == null) {
                    ids.add(id)
                }
            }
        }
        return ids
    }

    /**
     * Linear search that returns the first entry with this userID.
     */
    fun getMemberFromShowList(id: String): ForbidMember? {
        mShowMemberList.forEach {
            if (it.userID == id)
                return it
        }
        return null
    }

    /**
     * 返回true表示可以移除，返回false表示不可移除
     */
    fun preCheckIsRemoveMember(assumerId: String, member: ForbidMember): Boolean {
        // 操作人的id
        val id =
            if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().userId
        // 第一，操作人的role不为10的话，无限制
        val operate =
            mMemberListCache[id]
        if (operate == null || operate.role != 10) {
            return true
        }
        // 第二，目标member的role为10或1的话，限制
        return !(member.role == 10 || member.role == 1)
    }

    fun removeMember(member: ForbidMember?) {
        // ForbidMember does not override equals, so this removes only the exact instance held in
        // the list.
        member?.let { mShowMemberList.remove(it) }
    }

    fun changeForbidMember(members: ArrayList<MemberParams>, callback: Callback) {
        // Replaces the whole list. A null name or avatar becomes "". The callback receives the
        // live list, not a copy.
        mShowMemberList.clear()
        members.forEach { nowParams: MemberParams ->
            val nowMember = ForbidMember()
            nowMember.name = nowParams.name ?: ""
            nowMember.userID = nowParams.userId
            nowMember.role = nowParams.role
            nowMember.avatar = nowParams.avatar ?: ""
            mShowMemberList.add(nowMember)
        }
        callback.onCall(mShowMemberList)
    }

    interface Callback {
        fun onCall(members: List<ForbidMember>)
    }

    /**
     * Exposes the backing mutable list as read-only, so later edits are visible through it.
     */
    fun getShowMemberList(): List<ForbidMember> = mShowMemberList

    companion object {
        /**
         * Maximum number of IDs in one contacts request.
         */
        private const val MAX_DATA_LIMIT = 100
    }
}
