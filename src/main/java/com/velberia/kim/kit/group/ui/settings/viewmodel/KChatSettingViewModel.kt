/*
 * Backs a group chat settings screen by loading the chat's props, meta info, member list, the
 * viewer's role and the latest notice through the core delegates, and exposing each result as
 * LiveData. Creating the view model registers one props listener and the six listeners in
 * groupMemberListeners, and onCleared removes them again. A toggle goes through onAction, which
 * sets actionTriggered for three seconds so the props listener skips the matching change event. It
 * then sends the prop change and, on success, patches _chatState locally. Member events reload
 * meta info and members, and each load method retries once after a short random delay.
 */
@file:Suppress("UNCHECKED_CAST")
package com.velberia.kim.kit.group.ui.settings.viewmodel

import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMChatPropsListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataChangeListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberEnterListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberEnterResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberInvitedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberInvitedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.api.model.ChatPlacard
import com.velberia.kim.kit.group.ChangNameResult
import com.velberia.kim.kit.group.ChatHelper
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.api.model.RemoveMemberBody
import com.velberia.kim.kit.group.api.response.MemberLimitResp
import com.velberia.kim.kit.group.api.response.Response
import com.velberia.kim.kit.group.settings.custom.ChatCustomData
import com.velberia.kim.kit.group.settings.custom.CustomDataUtil
import com.velberia.kim.kit.group.ui.placard.groupNoticeList
import com.velberia.kim.kit.group.ui.settings.member.ChatMemberSortCompare
import com.velberia.kim.kit.group.util.KErrorUtil
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupNameManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.await
import kotlin.random.Random
import kotlin.ranges.random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * An empty assumerId means the signed-in core user, as resolved by userInfoState, isMe and
 * loadChatRole; a non-empty one is passed to every delegate and service call.
 */
class KChatSettingViewModel(
    val assumerId: String,
    val chatId: String
) : ViewModel() {

    /**
     * Set by onAction and cleared by a coroutine three seconds later; while it is true,
     * ChatPropsEventListener ignores prop changes. Each action schedules its own reset, so with
     * two actions one second apart the flag turns false three seconds after the first.
     */
    private var actionTriggered = false
    val TAG = "KChatSettingViewModel"

    /**
     * Each toggle carries the target state, and onAction turns it into one of the prop strings
     * that updateChatSettingsInfo understands.
     */
    sealed class Action {
        data class StickOnTop(val stickOnTop: Boolean) : Action()
        data class SetUnDisturb(val unDisturb: Boolean) : Action()
        data class SetAtAllUnDisturb(val atAllUnDisturb: Boolean) : Action()
        data class Inbox(val inbox: Boolean) : Action()

        data class GroupNameChangeAction(val name: String) : Action()
    }

    /**
     * loadChat fills this from the core chat, and updateChatSettingsInfo rebuilds it after each
     * successful toggle.
     */
    data class ChatSettings(
        val isStick: Boolean,
        val isUnDisturb: Boolean,
        val isAtAllUnDisturb: Boolean,
        val isAssistantBoxType: Boolean
    )

    /**
     * total is the size of the fetched member list, which is separate from the meta memberCount
     * posted to membersTotalCountState.
     */
    data class ChatMembers(val list: List<KIMCoreChatMember>, val total: Int)

    /**
     * Holds the raw role value of the viewer, posted by both loadChatMember and loadChatRole.
     */
    data class Role(val role: Int)

    data class GroupNick(
        val isShow: Boolean,
        val name: String
    )

    /**
     * Whenever isShow is false, the code pairs it with an empty hintText.
     */
    data class MemberLimit(
        val isShow: Boolean,
        val hintText: String
    )

    // UI State
    private val _chatState = MediatorLiveData<ChatSettings>()
    /**
     * The mediator has no added sources; loadChat posts to it from callbacks and
     * updateChatSettingsInfo sets it directly on the UI thread.
     */
    val chatState: LiveData<ChatSettings> get() = _chatState
    private val _chatMemberState = MutableLiveData<ChatMembers>()
    val chatMemberState: LiveData<ChatMembers> = _chatMemberState
    private val _userInfoState = MutableLiveData<KIMUserInfo>()
    /**
     * Resolved once at construction, using assumerId or the current core user when assumerId is
     * empty.
     */
    val userInfoState: LiveData<KIMUserInfo> =
        KIMUserInfoManager.getInstance().getUserInfo(if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().getUserId())
    /**
     * Shared LiveData from KIMChatInfoManager for the same assumerId and chatId key that
     * refreshGroupMembers passes to forceRefresh.
     */
    val chatInfoState: LiveData<KIMChatInfo> =
        KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId)
    private val _chatCustomData = MutableLiveData<ChatCustomData>()
    /**
     * 群自定义字段，是否全员群聊等
     */
    val chatCustomData: LiveData<ChatCustomData> = _chatCustomData
    private val _userRoleState = MutableLiveData<Role>()
    val userRoleState: LiveData<Role> = _userRoleState
    /**
     * Comes from the meta memberCount in loadChatInfo, not from the length of the member list.
     */
    private val _membersTotalCountState = MutableLiveData<Int>()
    val membersTotalCountState: LiveData<Int> = _membersTotalCountState
    private val _isShowGroupNickName = MutableLiveData<GroupNick>()
    val isShowGroupNickName: LiveData<GroupNick> = _isShowGroupNickName
    private val _groupNotice = MutableLiveData<String>()
    val groupNotice: LiveData<String> = _groupNotice
    /**
     * Mirrors changeChatInfo from the chat meta.
     */
    private val _isOnlyAdminEditInfo = MutableLiveData<Boolean>()
    val isOnlyAdminEditInfo: LiveData<Boolean> = _isOnlyAdminEditInfo
    private val _groupNameChangeState = MutableLiveData<String>()
    val groupNameChangeState: LiveData<String> = _groupNameChangeState
    /**
     * Only checkChatMemberLimit posts here, and every path through it posts exactly one value.
     */
    private val _showMemberLimit = MutableLiveData<MemberLimit>()
    val showMemberLimit: LiveData<MemberLimit> = _showMemberLimit

    // Listeners
    private val chatPropsListener = ChatPropsEventListener()
    /**
     * The five member handlers do not check which chat the event belongs to, so any event
     * delivered to them triggers a full refresh; only the custom data handler filters by chatId.
     */
    private val groupMemberListeners = listOf(
        object : KIMCoreGroupMemberEnterListener {
            override fun process(result: KIMCoreGroupMemberEnterResult) {
                refreshGroupMembers()
            }
        },
        object : KIMCoreGroupMemberLeaveListener {
            override fun process(result: KIMCoreGroupMemberLeaveResult) {
                refreshGroupMembers()
            }
        },
        object : KIMCoreGroupMemberInvitedListener {
            override fun process(result: KIMCoreGroupMemberInvitedResult) {
                refreshGroupMembers()
            }
        },
        object : KIMCoreGroupMemberKickedListener {
            override fun process(result: KIMCoreGroupMemberKickedResult) {
                refreshGroupMembers()
            }
        },
        object : KIMCoreGroupMemberRoleOptListener {
            override fun process(result: KIMCoreGroupMemberRoleOptResult) {
                refreshGroupMembers()
            }
        },
        object : KIMCoreChatCustomDataChangeListener {
            override fun process(result: KIMCoreChatCustomDataResult) {
                if (chatId == result.chatId) {
                    // If parsing yields null, nothing is posted and the previous custom data
                    // stays.
                    CustomDataUtil.parseCustomData(result)?.let {
                        _chatCustomData.postValue(it)
                    }
                }
            }
        }
    )

    private val groupService: KIMKitLinkupService.GroupService by lazy {
        // The !! throws on first access if no GroupService is registered with the linkup service.
        KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)!!
    }

    // Initialize
    init {
        // Registration here is paired with unregisterObservers in onCleared, so both must use the
        // same listener instances.
        registerObservers()
    }

    // Public Methods
    fun onAction(action: Action) {
        actionTriggered = true
        // Reset the flag after 3 seconds
        viewModelScope.launch {
            // Three seconds is the window in which a prop change event for this chat is treated as
            // the echo of the local toggle.
            delay(3000)
            actionTriggered = false
        }
        when (action) {
            is Action.StickOnTop -> {
                WoaStatChatUtil.trackingChatConfigSettingPage(if (action.stickOnTop) "stickyon" else "stickyoff")
                // The strings sent here must match the branches in updateChatSettingsInfo; for
                // example, StickOnTop(true) sends "sticky", which sets isStick to true once the
                // call succeeds.
                handleChatOperation(if (action.stickOnTop) "sticky" else "unsticky")
            }

            is Action.SetUnDisturb -> {
                WoaStatChatUtil.trackingChatConfigSettingPage(if (action.unDisturb) "notdisturbon" else "notdisturboff")
                handleChatOperation(if (action.unDisturb) "undisturb" else "disturb")
            }

            is Action.SetAtAllUnDisturb -> {
                // No tracking call is made here; trackAtAllUnDisturb runs in
                // updateChatSettingsInfo only after the server accepts the change.
                handleChatOperation(if (action.atAllUnDisturb) "atall_undisturb" else "atall_disturb")
            }

            is Action.Inbox -> {
                WoaStatChatUtil.trackingChatConfigSettingPage(if (action.inbox) "addmsgasston" else "addmsgasstoff")
                handleChatOperation(if (action.inbox) "add_msgAssistant" else "remove_msgAssistant")
            }

            is Action.GroupNameChangeAction -> onGroupNameChanged(action.name)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Listeners must be removed here because they capture this view model and would keep
        // calling its loaders after it is cleared.
        unregisterObservers()
    }

    // Private Methods
    private fun registerObservers() {
        KIMCoreEventDelegate.addChatPropsListener(null, chatPropsListener)
        // The unchecked cast is what lets the differently typed listeners share one registration
        // call; removal needs the same cast on the same objects.
        groupMemberListeners.forEach { KIMCoreEventDelegate.addChatEventListener(null, it as KIMGroupEventListener<KIMCoreEventResult>) }
    }

    private fun unregisterObservers() {
        KIMCoreEventDelegate.removeChatPropsListener(chatPropsListener)
        groupMemberListeners.forEach { KIMCoreEventDelegate.removeChatEventListener(it as KIMGroupEventListener<KIMCoreEventResult>) }
    }

    private fun handleChatOperation(action: String) {
        // When offline, only a toast is shown and _chatState keeps its old value, but
        // actionTriggered stays set from onAction for the full three seconds.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_common_network_error)
            return
        }
        KIMCoreChatSetDelegate.setChatProps(assumerId, action, chatId, object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // Local state is updated from the requested action rather than re-read. The
                // server's own prop event is suppressed by actionTriggered. The patch runs on the
                // UI handler so each one starts from the state the previous one set.
                WAppRuntime.getUiHandler().post { updateChatSettingsInfo(action) }
            }

            // On failure _chatState is not touched, so observers keep the state from before the
            // toggle.
            override fun onError(errorCode: ErrorCode) {
                WToastUtil.show(KErrorUtil.getMsgError(errorCode))
            }
        })
    }

    private fun onGroupNameChanged(name: String) {
        // This only publishes the name to observers; renaming on the server is done by
        // setChatName.
        _groupNameChangeState.postValue(name)
    }

    fun loadChat(retryOnError: Boolean = true) {
        // A null chat is only logged, with no retry; only onError schedules the single retry.
        KIMCoreChatGetDelegate.getChat(assumerId, chatId, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) {
                result?.let {
                    val chatSettings = ChatSettings(
                        isStick = it.isStick(),
                        isUnDisturb = it.isUnDisturb(),
                        isAtAllUnDisturb = it.isAtAllUnDisturb(),
                        isAssistantBoxType = it.boxType == 2
                    )
                    _chatState.postValue(chatSettings)
                } ?: run {
                    WLog.log(TAG, "loadChat result is null")
                }
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.logError(TAG, "loadChat failed $errorCode retry $retryOnError")
                if (retryOnError) {
                    // The retry passes false, so a second failure is logged and nothing more is
                    // attempted.
                    delayRun { loadChat(false) }
                }
            }
        })
    }

    fun loadChatInfo(retryOnError: Boolean = true) {
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(result: KIMCoreChatMeta?) {
                // A null meta is routed into onError, so it gets the same single retry: null leads
                // to a retry, and a second null is only logged.
                result ?: run {
                    onError(ErrorCode("Unknown"))
                    return
                }
                _isOnlyAdminEditInfo.postValue(result.changeChatInfo)
                _membersTotalCountState.postValue(result.memberCount)
                // Custom data is posted only when parsing succeeds, the same rule the custom data
                // listener follows.
                CustomDataUtil.parseCustomData(result.customData)?.let {
                    _chatCustomData.postValue(it)
                }
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.logError(TAG, "loadChatInfo failed $errorCode retry $retryOnError")
                if (retryOnError) {
                    delayRun { loadChatInfo(false) }
                }
            }
        })
    }

    /**
     * startId 0 asks for the newest page; the first notice's name is posted only then, and any
     * other page, an empty list or a null list posts an empty string.
     */
    fun loadGroupNotice(startId: Long) {
        // A chatId that does not parse as a Long makes this a no-op, with nothing posted.
        chatId.toLongOrNull()?.let { chatIdLong ->
            groupNoticeList(assumerId, chatIdLong, startId) { list, _ ->
                if (startId == 0L && list != null && list.isNotEmpty()) {
                    // The cast throws if the first entry is not a ChatPlacard.
                    val chatPlacard = list[0] as ChatPlacard
                    _groupNotice.postValue(chatPlacard.name)
                } else {
                    _groupNotice.postValue("")
                }
            }
        }
    }

    fun getChatTagCount(): LiveData<Int> {
        return KChatTagRepository.getInstance().getChatTagCount(chatId)
    }

    fun loadChatMember(retryOnError: Boolean = true) {
        KIMCoreChatGetDelegate.getChatMember(assumerId, chatId, object : IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(result: List<KIMCoreChatMember>?) {
                if (result == null) {
                    WLog.log(TAG, "loadChatMember result is null")
                    return
                }

                // The count is taken before sorting; sorting does not change the size anyway.
                val groupCount = result.size
                val provider = KIM.getControl().infoProvider
                val role = provider?.chatRolePermission()

                // Sorting needs both the info provider and its role permission; if either is null,
                // the members keep server order.
                val sortedResult = if (provider != null && role != null) {
                    result.sortedWith(ChatMemberSortCompare(role)).toMutableList()
                } else {
                    result
                }

                // This iterates the unsorted list, posts the viewer's role, and records each
                // member's non-empty customData as their group nickname.
                result.forEach { chatUser ->
                    if (isMe(chatUser)) {
                        _userRoleState.postValue(Role(chatUser.role))
                    }
                    if (!chatUser.customData.isNullOrEmpty()) {
                        KIMGroupNameManager.getInstance().updateGroupName(chatId, chatUser.userId, chatUser.customData)
                    }
                }

                _chatMemberState.postValue(ChatMembers(sortedResult, groupCount))
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.logError(TAG, "loadChatMember failed $errorCode retry $retryOnError")
                if (retryOnError) {
                    delayRun { loadChatMember(false) }
                }
            }
        })
    }

    /**
     * With an empty assumerId, this compares against the signed-in core user, the same fallback
     * userInfoState uses.
     */
    fun isMe(chatUser: KIMCoreChatMember): Boolean {
        return if (assumerId.isNotEmpty()) {
            assumerId == chatUser.userId
        } else {
            chatUser.userId == KIMCore.instance().getUserId()
        }
    }

    fun loadChatRole(retryOnError: Boolean = true) {
        // The third argument repeats the assumerId fallback so that the role looked up is the
        // viewer's own.
        KIMCoreChatGetDelegate.getRoleInChat(
            assumerId, chatId,
            if (assumerId.isEmpty()) KIMCore.instance().getUserId() else assumerId,
            object : IResultCallback<KIMCoreChatMember> {
                override fun onSuccess(result: KIMCoreChatMember?) {
                    result?.let {
                        _userRoleState.postValue(Role(it.role))
                    } ?: run {
                        WLog.log(TAG, "loadChatRole result is null")
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.logError(TAG, "getRoleInChat failed $errorCode retry $retryOnError")
                    if (retryOnError) {
                        delayRun { loadChatRole(false) }
                    }
                }
            })
    }

    /**
     * 延迟执行
     */
    private fun delayRun(runnable: Runnable) {
        // The bounds are inclusive, so retries wait between 50 and 100 ms and then run on the UI
        // handler thread.
        val delay = (50L..100L).random(Random) // 生成50到100之间的随机延迟
        WAppRuntime.getUiHandler().postDelayed(runnable, delay)
    }

    /**
     * The chatId parameter is a Long and shadows the String property; the subscription is bound to
     * the given lifecycle.
     */
    fun batchRemoveUser(lifecycle: Lifecycle, chatId: Long, users: Array<Long>) {
        GroupService.INSTANCE.batchRemoveUser(assumerId, chatId, RemoveMemberBody(users))?.subscribe(
            lifecycle,
            object : WResult.Callback<Response> {
                override fun onFailure(error: WCommonError) {
                    // A permissionDenied result gets its own message; other errors show the server
                    // text, or a generic network message when that text is missing.
                    if (error.result == "permissionDenied") {
                        WToastUtil.show(R.string.group_chatroom_permission_denied_remove_member)
                    } else {
                        if (error.isMissingLocalString()) {
                            WToastUtil.show(R.string.group_network_fail)
                        } else {
                            WToastUtil.show(error.localString)
                        }
                    }
                }

                override fun onSuccess(result: Response) {
                    WoaStatChatUtil.trackBatchRemoveMember(users.size)
                    WToastUtil.show(R.string.group_chatroom_remove_successful)
                    // Refreshes the chat info for the parameter chatId converted to a String,
                    // which is what updates the shared chat info.
                    KIMChatInfoManager.getInstance().forceRefresh(assumerId, chatId.toString())
                }

            })
    }

    /**
     * This is a no-op until loadChat has delivered a first value. Undisturb clears at-all
     * undisturb, disturb clears both, add_msgAssistant sets the three non-sticky flags and
     * remove_msgAssistant clears them. For example, with (stick false, undisturb false, atAll
     * true, box false), "undisturb" gives (false, true, false, false).
     */
    private fun updateChatSettingsInfo(action: String) {
        val data = chatState.value?: return
        val chatSettings = when (action) {
            "undisturb" -> ChatSettings(data.isStick, true, false, data.isAssistantBoxType)
            "atall_undisturb" ->{
                WoaStatChatUtil.trackAtAllUnDisturb(true)
                ChatSettings(data.isStick, data.isUnDisturb, true, data.isAssistantBoxType)
            }
            "sticky" -> ChatSettings(true, data.isUnDisturb, data.isAtAllUnDisturb, data.isAssistantBoxType)
            "atall_disturb" ->{
                WoaStatChatUtil.trackAtAllUnDisturb(false)
                ChatSettings(data.isStick, data.isUnDisturb, false, data.isAssistantBoxType)
            }
            "add_msgAssistant" -> ChatSettings(data.isStick, true, true, true)
            "remove_msgAssistant" -> ChatSettings(data.isStick, false, false, false)
            "unsticky" -> ChatSettings(false, data.isUnDisturb, data.isAtAllUnDisturb, data.isAssistantBoxType)
            "disturb" -> ChatSettings(data.isStick, false, false, data.isAssistantBoxType)
            else -> null
        }
        // This uses setValue and so must run on the main thread, which the UI handler post in
        // handleChatOperation guarantees; an unknown action string leaves the state unchanged.
        chatSettings?.let { _chatState.value = it }
    }

    /**
     * Each member event starts fresh requests with retry enabled, so a burst of events issues one
     * set of loads per event.
     */
    private fun refreshGroupMembers() {
        loadChatInfo()
        loadChatMember()
        KIMChatInfoManager.getInstance().forceRefresh(assumerId, chatId)
    }

    /**
     * Each call returns a new LiveData. A failure posts true, a successful fetch posts the chat's
     * disband flag, and a null chat posts null.
     */
    fun isGroupDisband(): LiveData<Boolean?> {
        val isGroupDisband = MutableLiveData<Boolean?>()
        KIMCoreChatGetDelegate.getChat(assumerId, chatId, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) {
                isGroupDisband.postValue(result?.isDisband())
            }

            override fun onError(errorCode: ErrorCode) {
                isGroupDisband.postValue(true)
            }
        })
        return isGroupDisband
    }

    /**
     * Each call returns a new LiveData that receives the single result from ChatHelper.
     */
    fun setChatName(name: String): LiveData<ChangNameResult> {
        val result = MutableLiveData<ChangNameResult>()
        ChatHelper.setGroupChatName(assumerId, chatId, name) {
            result.postValue(it)
        }
        return result
    }

    /**
     * 检查全员群的成员是否达到上限
     */
    fun checkChatMemberLimit(
        chatCustomData: ChatCustomData?,
        currentChatMemberCount: Int?,
        role: Role?
    ) {
        // A missing input hides the hint rather than keeping an earlier one visible.
        if (chatCustomData == null || currentChatMemberCount == null || role == null) {
            _showMemberLimit.postValue(MemberLimit(isShow = false, hintText = ""))
            return
        }
        // Only role values 1 and 10 go on to the limit check; every other role hides the hint.
        if (role.role != 1 && role.role != 10) {
            _showMemberLimit.postValue(MemberLimit(isShow = false, hintText = ""))
            return
        }
        // Comparing with true also treats a null isAllStaff as false.
        if (chatCustomData.isAllStaff == true) {
            viewModelScope.launch {
                try {
                    // A wrong response type throws ClassCastException, which the catch below turns
                    // into a hidden hint.
                    val chatMemberLimitResponse = GroupService.INSTANCE.getChatMemberLimit(assumerId).await() as MemberLimitResp
                    val chatMemberLimit = chatMemberLimitResponse.count
                    // The hint shows at or above the limit; with a limit of 500, a count of 500
                    // shows it and 499 hides it, and a null limit always hides it.
                    if (chatMemberLimit != null && currentChatMemberCount >= chatMemberLimit) {
                        val hint = WResourcesUtil.getString(
                            R.string.chat_group_all_staff_achieve_member_limit,
                            chatMemberLimit.toString()
                        )
                        _showMemberLimit.postValue(MemberLimit(isShow = true, hintText = hint))
                    } else {
                        _showMemberLimit.postValue(MemberLimit(isShow = false, hintText = ""))
                    }
                } catch (e: Exception) {
                    WLog.log(TAG, "getChatMemberLimit fail: ${e.message}")
                    _showMemberLimit.postValue(MemberLimit(isShow = false, hintText = ""))
                }
            }
        } else {
            _showMemberLimit.postValue(MemberLimit(isShow = false, hintText = ""))
        }
    }

    // Inner Classes
    inner class ChatPropsEventListener : KIMChatPropsListener {
        /**
         * This reloads the chat props only for this chat and only outside the window after a local
         * toggle, so changes made elsewhere still reach _chatState.
         */
        override fun change(id: String, prop: String, lastMsgTime: Long, nowTime: Long) {
            if (id != chatId) return
            if (actionTriggered) return // If the operation is triggered from the client, ignore

            loadChat()
        }
    }
}
