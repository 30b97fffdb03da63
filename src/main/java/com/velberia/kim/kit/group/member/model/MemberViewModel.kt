/*
 * Maintains the member list of one group chat for a picker screen and publishes it through
 * memberListLiveData. Construction starts a fetch of the chat's members. It then waits for the
 * group nickname setting and builds GroupPickMember entries on a background executor, posting a
 * first list. Next it observes user info to fill in avatars, status and names and posts again,
 * optionally after appending robots via RobotLoadCallback. Two chat event listeners, tied to the
 * owner's lifecycle, keep the shared map in step with kicks and role changes. mMemberHashMap is
 * touched from main, executor and callback threads. mRemovedIds, checked under the same lock,
 * keeps kicked ids from being re-added by a late fetch result.
 */
@file:Suppress("UNCHECKED_CAST")
package com.velberia.kim.kit.group.member.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMGroupNameManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.info.MemberCustomData
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.service.model.UserInfo
import com.norvavio.koa.ui.BaseAndroidViewModel
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.Collections

/**
 * chatId and assumerId scope every fetch and filter every event; owner scopes all LiveData
 * observers and event listeners, so they stop with its lifecycle.
 */
class MemberViewModel(
    application: Application,
    val showRealName: Boolean,
    val owner: LifecycleOwner,
    val assumerId: String,
    val chatId: String,
    val loadRobot: Boolean = false
) : BaseAndroidViewModel(application) {

    companion object {

        private const val TAG = "ShareMemberViewModel"

        private const val MAX_DATA_LIMIT = 80

        /**
         * Prefixes the chat id with TAG, so chat "42" gives "ShareMemberViewModel42".
         */
        fun getKey(chatId: String): String {
            return "$TAG$chatId"
        }
    }

    val service =
        KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
    /**
     * Keyed by user id and kept in insertion order; iterating its values must hold the map's lock,
     * which sortedList does by copying under it.
     */
    private val mMemberHashMap: MutableMap<String, GroupPickMember> =
        Collections.synchronizedMap(linkedMapOf())

    /**
     * Ids removed from this chat, so a later rebuild from the initial fetch does not add them back.
     * Guarded by mMemberHashMap.
     */
    private val mRemovedIds = hashSetOf<String>()

    /**
     * Written only with postValue so any thread can publish. The flag in MemberData is false for
     * the first unenriched list and after role changes. It is true after kicks and after user info
     * has been applied.
     */
    val memberListLiveData = MutableLiveData<MemberData>()

    init {
        getMemberList()
        // The kick listener is cast to the generic listener type addChatEventListener takes, an
        // unchecked cast covered by the file-level suppression.
        KIMCoreEventDelegate.addChatEventListener(owner, object : KIMCoreGroupMemberKickedListener {
            override fun process(result: KIMCoreGroupMemberKickedResult) {
                if (result.chatId != chatId) {
                    return
                }
                // Goes through removeMember so the ids are also recorded as removed even if the
                // initial fetch has not filled the map yet.
                removeMember(result.targetList.toMutableList())
            }
        } as KIMGroupEventListener<KIMCoreEventResult>)
        KIMCoreEventDelegate.addChatEventListener(owner, object : KIMGroupEventListener<KIMCoreEventResult> {
            override fun process(result: KIMCoreEventResult) {
                // Events for other chats, and events of any other result type, are ignored.
                if (chatId != result.chatId || result !is KIMCoreGroupMemberRoleOptResult) {
                    return
                }

                result.targetIds?.forEach {
                    val member = mMemberHashMap[it] ?: return@forEach
                    // Any other action leaves the role unchanged, but the list is still re-sorted
                    // and posted.
                    when (result.action) {
                        "del_admin" -> {
                            member.role = 0
                        }
                        "set_admin" -> {
                            member.role = 10
                        }
                        "transfer_owner" -> {
                            // The operator gets role 0 and the target role 1; if the operator is
                            // not in the map only the target changes.
                            mMemberHashMap[result.operatorId]?.apply {
                                this.role = 0
                            }
                            member.role = 1
                        }
                    }
                }
                val sortedList = sortedList(mMemberHashMap.values)
                memberListLiveData.postValue(MemberData(false, sortedList))
            }
        })

    }

    /**
     * Returns null for ids not yet loaded or already removed.
     */
    fun getMember(userIDStr: String): GroupPickMember? {
        return mMemberHashMap[userIDStr]
    }

    /**
     * A null list does nothing. Every id is recorded in mRemovedIds even when absent from the map.
     * For example, kicking [a, b] with only a loaded records both but removes one entry, and a
     * post follows because one removal happened.
     */
    fun removeMember(uids: MutableList<String>?) {
        var sort = false
        synchronized(mMemberHashMap) {
            uids?.forEach {
                mRemovedIds.add(it)
                if (mMemberHashMap.remove(it) != null) {
                    sort = true
                }
            }
        }
        if (sort) {
            val sortedList = sortedList(mMemberHashMap.values)
            memberListLiveData.postValue(MemberData(true, sortedList))
        }
    }

    /**
     * Fetch failures are ignored, so no list is posted in that case.
     */
    private fun getMemberList() {
        KIMCoreChatGetDelegate.getChatMember(assumerId, chatId, object : IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(result: List<KIMCoreChatMember>?) {
                // LiveData.observe must be called on the main thread, hence the hop before
                // observing the group setting.
                ThreadManager.getInstance().mainThread().execute {
                    // The observer runs for each value the setting emits while owner is active.
                    // Each run rebuilds entries from the same fetched list and starts a new user
                    // info observation.
                    KIMGroupNameManager.getInstance().groupSetting(assumerId, chatId)
                        .observe(owner) { isEnableNickname ->
                            ThreadManager.getInstance().smallEx().execute {
                                val memberList =
                                    updateMemberInfo(isEnableNickname, result ?: arrayListOf())
                                // Published before user info arrives so the screen can show
                                // members with role order and nicknames only.
                                val sortedList = sortedList(mMemberHashMap.values)
                                memberListLiveData.postValue(MemberData(false, sortedList))
                                ThreadManager.getInstance().mainThread().execute {
                                    KIMUserInfoManager.getInstance()
                                        .getUserInfoList(memberList, true)
                                        .observe(owner) {
                                            // Null users and users no longer in the map, for
                                            // example kicked meanwhile, are skipped.
                                            it.forEach { user ->
                                                if (user == null) {
                                                    return@forEach
                                                }
                                                val member = mMemberHashMap[user.uid] ?: return@forEach
                                                // Reads the cached group member synchronously, so it
                                                // is null when nothing is cached yet.
                                                val groupMember = KIMGroupMemberManager.getInstance()
                                                    .getGroupMember(chatId, user.uid).value
                                                member.avatar = groupMember?.avatar() ?: user.avatar
                                                // A null status stays null; otherwise emoji and text
                                                // are copied into a new status object.
                                                member.workStatus =
                                                    if (user.workStatus == null) null else UserInfo.User.WorkStatus()
                                                        .apply {
                                                            this.emoji =
                                                                user.workStatus?.emoji
                                                            this.text =
                                                                user.workStatus?.text
                                                        }
                                                member.onLineStatus = user.onLineStatus
                                                member.isExternal = user.isExternal ?: false
                                                member.relation = user.relation
                                                // Set once per member and taken before displayName
                                                // is overwritten below. userGroupNickName therefore
                                                // holds the nickname from custom data, or whatever
                                                // displayName held if nicknames are off.
                                                if (!member.displaySearchNameSource.isNotNull()) {
                                                    GroupPickMember.UserLocalNameSourceBean().apply {
                                                        userRelName = user.name
                                                        userRemarkName = user.markName ?: ""
                                                        userGroupNickName =
                                                            member.displayName
                                                        member.displaySearchNameSource = this
                                                    }
                                                }
                                                // Name priority is the cached group member's name,
                                                // then the user's mark name, then the user's display
                                                // name. The last applies only when nicknames are off
                                                // or no nickname was set. For example, with
                                                // nicknames on, a "Ace" nickname and no mark name,
                                                // "Ace" is kept.
                                                if (groupMember != null) {
                                                    member.displayName = groupMember.displayName() ?: ""
                                                } else {
                                                    val markName = user.markName
                                                    if (!markName.isNullOrEmpty()) { //优先用别称
                                                        member.displayName = markName
                                                    } else if (!isEnableNickname || member.displayName.isEmpty()) {
                                                        member.displayName = user.displayName()
                                                    }
                                                }
                                                member.departments = user.departments
                                            }
                                            val sortedList = sortedList(mMemberHashMap.values)

                                            if(!loadRobot){
                                                memberListLiveData.postValue(MemberData(true, sortedList))
                                            }else{
                                                // chatId must parse as a Long here or toLong throws.
                                                // The type filter is sent as the string "0,2,4", and
                                                // the result callback posts the final list.
                                                val robotAttr = RobotService.INSTANCE.robotList(assumerId,chatId.toLong(),"added", intArrayOf(0, 2, 4).joinToString(","),true,0,100,"asc")
                                                robotAttr.subscribe(RobotLoadCallback(this@MemberViewModel,sortedList))

                                            }
                                        }
                                }
                            }
                        }
                }
            }

            override fun onError(errorCode: ErrorCode) {

            }
        })
    }

    /**
     * Each non-null core member replaces any existing entry with a fresh GroupPickMember, so
     * earlier enrichment is discarded. The returned ids follow fetch order and leave out nulls and
     * removed ids.
     */
    private fun updateMemberInfo(
        isEnableNickname: Boolean,
        result: List<KIMCoreChatMember?>
    ): ArrayList<String> {
        val memberList = ArrayList<String>()
        result.forEach {
            if (it == null) {
                return@forEach
            }
            val member = GroupPickMember(it.userId, role = it.role, cTime = it.cTime)
            if (isEnableNickname) {
                member.displayName = getNickName(it.customData)
            }
            // Checking mRemovedIds and inserting under the lock removeMember also takes means a
            // kick is either seen here or removes the entry afterwards, never lost in between.
            synchronized(mMemberHashMap) {
                if (mRemovedIds.contains(it.userId)) {
                    return@forEach
                }
                mMemberHashMap[it.userId] = member
            }
            saveMemberToCache(it)
            memberList.add(it.userId)
        }
        return memberList
    }

    /**
     * Parses the custom data JSON into MemberCustomData and returns its nickname; a missing or
     * empty nickname gives "".
     */
    private fun getNickName(customData: String?): String {
        val memberCustomData = WJsonUtil.fromJson(customData, MemberCustomData::class.java)
        val nickname = memberCustomData?.nickName?.nickname
        return if (!nickname.isNullOrEmpty()) nickname else ""
    }

    /**
     * Without a role permission provider the snapshot keeps map insertion order. Otherwise higher
     * rolePriority comes first, and members with the same role are ordered by ascending cTime. For
     * example, priorities 5 and 3 put the first ahead, and equal roles with cTime 100 and 200 put
     * 100 first. Different roles with equal priority compare as equal and keep snapshot order,
     * since sortedWith is stable.
     */
    private fun sortedList(values: Collection<GroupPickMember>): List<GroupPickMember> {
        val chatRolePermission = KIM.getControl().infoProvider?.chatRolePermission()
        val snapshot = synchronized(mMemberHashMap) { values.toList() }
        return if (chatRolePermission == null) snapshot else
            snapshot.sortedWith { x, y ->
                if (x.role == y.role) {
                    x.cTime.compareTo(y.cTime)
                } else {
                    chatRolePermission.rolePriority(y.role).compareTo(
                        chatRolePermission.rolePriority(x.role)
                    )
                }
            }
    }


    /**
     * Hands chat id, user id and raw custom data to the group name cache.
     */
    private fun saveMemberToCache(member: KIMCoreChatMember) {
        KIMGroupNameManager.getInstance().updateGroupName(member.chatId, member.userId, member.customData)
    }

    private fun changeIDListToIDs(userIDList: ArrayList<String>): ArrayList<String> {
        val changedList = ArrayList<String>()
        val changedListSize = userIDList.size
        var tempStr: StringBuilder? = null
        for (i in 0 until changedListSize) {
            if (i % MAX_DATA_LIMIT == 0) {
                if (i > 0 && tempStr != null && tempStr.length > 1) changedList.add(
                    tempStr.substring(
                        0,
                        tempStr.length - 1
                    )
                )
                tempStr = StringBuilder()
            }
            tempStr!!.append(userIDList[i])
            if (i < userIDList.size - 1) tempStr.append(",")
        }
        if (tempStr != null && !TextUtils.isEmpty(tempStr)) changedList.add(tempStr.toString())
        return changedList
    }

    private fun updateUserInfo(enableNickName: Boolean, memberList: ArrayList<String>) {

        val detailUids = changeIDListToIDs(memberList)

        if (service == null) return
        for (uids in detailUids) {
            val contacts = service.getContacts(uids) ?: continue

            for (user in contacts.users) {
                val member = mMemberHashMap[user.userid.toString()] ?: continue
                member.avatar = user.pic
                member.workStatus = user.workStatus
                if (member.relation != "ext_corp" &&
                        member.relation != "ext_contact"
                ) {
                    member.onLineStatus = user.onLineStatus
                }
                member.isExternal = user.isExternal
                member.relation = user.relation

                if (!enableNickName || member.displayName.isEmpty()) {
                    member.displayName = getName((user))
                }
            }

        }
        updateUserInfoOnlineStatus(memberList)
    }

    private fun updateUserInfoOnlineStatus(memberList: ArrayList<String>) {
        val detailUids = changeIDListToIDs(memberList)
        if (service == null) return
        for (uids in detailUids) {
            val userOnilneStatus = service.getUserOnlineStatus(uids) ?: continue
            for (status in userOnilneStatus) {
                val member = mMemberHashMap[status.userId.toString()] ?: continue
                member.onLineStatus = status.onlineStatus()
            }
        }
    }


    private fun getName(userInfo: UserInfo.User): String {
        return if (userInfo.mark != null && !userInfo.mark?.name.isNullOrEmpty()) {
            userInfo.mark.name
        } else {
            userInfo.name
        }
    }

    /**
     * isInitPhoneUtil is false only for the initial unenriched list and role-change updates.
     */
    data class MemberData(
        var isInitPhoneUtil: Boolean,
        var memberList: List<GroupPickMember>
    )

    class Factory(
        private val owner: LifecycleOwner,
        private val showRealName: Boolean,
        private val application: Application,
        private val assumerId: String,
        private val chatId: String,
        val loadRobot:Boolean = false
    )
        : ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns a MemberViewModel whatever modelClass is requested, forwarding the factory's
         * arguments.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MemberViewModel(application, showRealName, owner, assumerId, chatId,loadRobot) as T
        }
    }
}
