/*
 * Binds a KChatSettingViewModel to a KGroupSettingsView by registering LiveData observers tied to
 * the given lifecycle owner, so each state change pushes member, role, notice, nickname and
 * member-limit data into the view. Several observers merge two or three sources with combineWith,
 * giving nested pairs ((a, b), c), and skip the update until every needed part is non-null.
 * Loading is sequenced: ON_CREATE loads the chat and chat info, ON_RESUME reloads the notice, and
 * a coroutine waits for the group member, then the member list, before loading the chat role. The
 * private await helper turns a LiveData's next value into a suspend result.
 */
package com.velberia.kim.kit.group.ui.settings.viewmodel

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.api.calendar.KIMISdkCalendarService
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.common.extensions.internal.combineWith
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.ui.settings.KGroupSettingsView
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberListItem
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.wlog.WLog
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each call registers a fresh set of observers and one lifecycle observer, so calling it twice for
 * the same owner doubles every view update.
 */
fun KChatSettingViewModel.bindView(view: KGroupSettingsView, lifecycleOwner: LifecycleOwner, isHelpDeskChat: Boolean) {
    chatCustomData.combineWith(chatMemberState).combineWith(chatInfoState).observe(lifecycleOwner) {
        val chatMembers = it.first?.second ?: return@observe
        val customData = it.first?.first ?: return@observe
        val chatInfo = it.second ?: return@observe
        // Shadows the isHelpDeskChat parameter, so inside this observer the chat info's own flag
        // decides kick visibility.
        val isHelpDeskChat = chatInfo.isHelpDeskChat
        val isDepartmentChat = customData.isDepartmentChat
        // A non-empty assumerId replaces the core user id, which matters for the empty-chat check
        // below.
        val currentUserId = if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().userId
        val isAllStaff = customData.isAllStaff
        val me = chatMembers.list.find { member -> isMe(member) }
        if (me == null) {
            WLog.logError("KChatSettingViewModel chatMembers me == null")
        }
        // A missing current member leaves isChatOwner false, which hides kick and, in department
        // chats, invite.
        val isChatOwner = me != null && me.role == 1
                || me != null && me.role == 10
        // isAllStaff must be exactly false, so a null value hides invite; a department chat also
        // hides it unless the user has role 1 or 10.
        val showInvite = !(isDepartmentChat && !isChatOwner) && isAllStaff == false
        // For example, a list holding only the current user counts as empty, so kick stays hidden
        // even for an owner.
        val isEmptyChat = chatMembers.list.isEmpty() || (chatMembers.list.size == 1 && chatMembers.list[0].userId == currentUserId)
        val showKick = isChatOwner && !isHelpDeskChat && !isEmptyChat && isAllStaff == false
        view.setShowInvite(showInvite)
        view.setShowKick(showKick)
        view.setChatMembers(chatMembers.list.map { KChatSettingMemberListItem.Member(it) })
        WLog.debugLog("KChatSettingViewModel, showInvite = $showInvite, showKick = $showKick, count = ${chatMembers.list.size}")
    }
    getChatTagCount().observe(lifecycleOwner) {
        view.setChatTagCount(it)
    }
    // Reads at most one local message starting at offset 0 only to learn whether any history
    // exists.
    if (KIMCategoryCacheManager.getSwitchSync()) {
        KIMCore.instance()
            .getHistoryMessagesFromLocal(
                assumerId, chatId, 0, 1,
                object : IResultCallback<MutableList<KIMCoreMessage>> {
                    override fun onSuccess(t: MutableList<KIMCoreMessage>?) {
                        // post queues the visibility change on the view's message queue instead of
                        // applying it inside the callback.
                        view.post {
                            view.setChatTagVisibility(
                                if (assumerId.isNotEmpty()) {
                                    View.GONE
                                } else {
                                    if (t.isNullOrEmpty()) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                }
                            )
                        }
                    }

                    override fun onError(errorCode: ErrorCode) {
                        view.post {
                            view.setChatTagVisibility(View.GONE)
                        }
                    }
                })
    } else {
        view.setChatTagVisibility(View.GONE)
    }
    chatState.observe(lifecycleOwner) {
        view.setChatProperties(it.isStick, it.isUnDisturb, it.isAtAllUnDisturb, it.isAssistantBoxType)
    }
    // Remembers the previous emission's kind so the special department/all-staff UI is removed
    // only on a change from true to a plain chat; the initial null skips that.
    var lastIsDeptOrAllStaffChat: Boolean? = null
    chatCustomData.combineWith(userRoleState).combineWith(userInfoState).observe(lifecycleOwner) {
        val customData = it.first?.first ?: return@observe
        val departmentId = customData.department?.departmentId
        val allStaffChat = customData.isAllStaff
        val role = it.first?.second ?: return@observe
        val userInfo = it.second ?: return@observe
        val isDepartmentChat = departmentId.isNullOrEmpty().not()
        val isAllStaffChat: Boolean = allStaffChat ?: false
        if (isDepartmentChat) {
            val isGroupOwner = (role.role == 1)
            val exists: Boolean = userInfo.departments.any {
                // For example, idPath "1,5,9" with departmentId "5" makes exists true.
                it.idPath.split(",").contains(departmentId)
            }
            view.setIsDepartmentChat(isGroupOwner, exists)
        } else if (isAllStaffChat) {
            val isGroupOwner = (role.role == 1)
            view.setAllStaffChatUI(isGroupOwner)
        } else {
            if (lastIsDeptOrAllStaffChat == true) {
                // Without an infoProvider the disband option defaults to false.
                view.hideDepartmentOrAllStaffChatUI(KIM.control.infoProvider?.chatRolePermission()?.supportDisbandGroup(role.role) ?: false)
            }
        }
        lastIsDeptOrAllStaffChat = (isDepartmentChat || isAllStaffChat)
    }
    userRoleState.observe(lifecycleOwner) {
        // Uses the function parameter isHelpDeskChat, not the chat info flag used in the first
        // observer.
        val showGroupManager = (!isHelpDeskChat)
                && (it.role == 1 || it.role == 10)
        val supportDisbandGroup = KIM.control.infoProvider?.chatRolePermission()?.supportDisbandGroup(it.role) ?: false
        view.setGroupManagerVisible(showGroupManager)
        view.setChatRole(isHelpDeskChat, supportDisbandGroup)
    }
    membersTotalCountState.observe(lifecycleOwner) {
        view.chatMembersCount = it
    }
    isShowGroupNickName.observe(lifecycleOwner) {
        view.setGroupNickNameVisible(it.isShow)
        if (it.isShow) {
            view.setGroupNickName((it.name))
        }
    }

    val currentUserId = if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().userId
    val groupMemberLiveData = KIMGroupMemberManager.getInstance()
        .getGroupMember(chatId, currentUserId)
    // This and the isShowGroupNickName observer both set the nickname, so whichever emits last
    // decides what is shown.
    groupMemberLiveData.observe(lifecycleOwner) {
        view.setGroupNickNameVisible(it.showGroupName)
        if (it.showGroupName) {
            // An empty group nickname falls back to the user's name; hidden nicknames clear the
            // text.
            if (it.groupName.isNullOrEmpty()) {
                view.setGroupNickName(it.userInfo.name)
            } else {
                view.setGroupNickName(it.groupName!!)
            }
        } else {
            view.setGroupNickName("")
        }
    }

    // Runs in the lifecycle scope, so destruction cancels it and await removes its observer;
    // loadChatRole starts only after the member list has emitted.
    lifecycleOwner.lifecycleScope.launch {
        groupMemberLiveData.await()
        loadChatMember()
        chatMemberState.await()
        loadChatRole()
    }

    groupNotice.observe(lifecycleOwner) {
        if (it == null || TextUtils.isEmpty(it)) {
            view.setGroupNoticeVisible(false)
        } else {
            view.setGroupNoticeVisible(true)
            view.setGroupNoticeContent(it)
        }
    }

    // The schedule entry shows only when the calendar service is registered.
    val linkUp = KIM.service.getLinkUpService(KIMISdkCalendarService::class.java)
    if (linkUp != null) {
        view.setGroupScheduleVisible(true)
    } else {
        view.setGroupScheduleVisible(false)
    }

    KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId)
        .observe(lifecycleOwner) {
            KImageLoader.load(it.avatar, view.groupAvatarView, null, R.drawable.kim_ui_default_single_avatar)
        }

    // Adding the observer replays events up to the owner's current state, so a late bindView still
    // receives ON_CREATE and, if resumed, ON_RESUME.
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                loadChat()
                loadChatInfo()
            }
            Lifecycle.Event.ON_RESUME -> {
                // The notice reloads on every resume, not only the first.
                loadGroupNotice(0L)
            }
            else -> {
            }
        }
    })

    chatCustomData.combineWith(membersTotalCountState)
        .combineWith(userRoleState).observe(lifecycleOwner) {
            // No early return here, so checkChatMemberLimit receives nulls until all three sources
            // have emitted.
            checkChatMemberLimit(it.first?.first, it.first?.second, it.second)
        }

    showMemberLimit.observe(lifecycleOwner) {
        // A null value hides the limit hint and clears its text.
        view.setChatMemberLimitShow(it?.isShow ?: false)
        view.setChatMemberLimitText(it?.hintText ?: "")
    }
}

/** Suspends until the LiveData emits its next value, then stops observing it. */
private suspend fun <T> LiveData<T>.await(): T = suspendCancellableCoroutine { continuation ->
    val observer = object : Observer<T> {
        override fun onChanged(t: T) {
            // Removing itself before resuming ensures the continuation receives exactly one value.
            removeObserver(this)
            continuation.resume(t)
        }
    }
    // observeForever delivers an already-set value at once, so await may return without a new
    // emission; it is not lifecycle-bound, hence the cancellation cleanup.
    observeForever(observer)
    continuation.invokeOnCancellation {
        removeObserver(observer)
    }
}
