/*
 * Backs the single- and group-chat settings screens. onAction logs a tracking event and sends a
 * property-change string to the chat-set delegate; on success it reloads the chat into chatState.
 * A chat-props listener is registered in init and removed in onCleared. It reloads the chat when
 * this chat changes, but skips the reload for three seconds after any local action, using
 * actionTriggered. isUserDeleted fills isShowInvite from the peer's user info.
 */
package com.velberia.kim.kit.group.ui.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMChatPropsListener
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.util.KErrorUtil
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 单聊/群聊设置界面共用的ViewModel
 */
class KChatCommonSettingViewModel(val assumerId: String, val chatId: String) : ViewModel() {

    companion object {
        private const val TAG = "KChatCommonSettingViewModel"
    }

    sealed class Action {
        data class StickOnTop(val stickOnTop: Boolean) : Action()
        data class SetUnDisturb(val unDisturb: Boolean) : Action()
        data class Inbox(val inbox: Boolean) : Action()
    }

    /**
     * Set by onAction and cleared by a coroutine three seconds later. While it is true, change
     * events for this chat are dropped, because handleChatOperation's success callback already
     * reloads.
     */
    private var actionTriggered = false

    private val _chatState = MediatorLiveData<KIMCoreChat>()
    val chatState: LiveData<KIMCoreChat> = _chatState

    //是否显示邀请
    private val _isShowInvite = MediatorLiveData<Boolean>()
    val isShowInvite: LiveData<Boolean> = _isShowInvite

    /**
     * Held in a field so the same instance can be removed in onCleared.
     */
    private val chatPropsListener = ChatPropsEventListener()

    init {
        registerObservers()
    }

    fun onAction(action: Action) {
        actionTriggered = true
        viewModelScope.launch {
            // The delay runs in viewModelScope, so clearing the ViewModel cancels it.
            delay(3000)
            actionTriggered = false
        }
        when (action) {
            is Action.StickOnTop -> {
                WoaStatChatUtil.trackingChatConfigSettingPage(if (action.stickOnTop) "stickyon" else "stickyoff")
                // For example, StickOnTop(true) sends "sticky". With false, takeIf yields null and
                // the elvis picks "unsticky"; the other actions follow the same pattern.
                handleChatOperation("sticky".takeIf { action.stickOnTop } ?: "unsticky")
            }
            is Action.SetUnDisturb -> {
                WoaStatChatUtil.trackingChatConfigSettingPage(if (action.unDisturb) "notdisturbon" else "notdisturboff")
                handleChatOperation("undisturb".takeIf { action.unDisturb } ?: "disturb")
            }
            is Action.Inbox -> {
                WoaStatChatUtil.trackingChatConfigSettingPage(if (action.inbox) "addmsgasston" else "addmsgasstoff")
                handleChatOperation("add_msgAssistant".takeIf { action.inbox }
                    ?: "remove_msgAssistant")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        unregisterObservers()
    }

    private fun registerObservers() {
        // The listener itself filters events by chatId.
        KIMCoreEventDelegate.addChatPropsListener(null, chatPropsListener)
    }

    private fun unregisterObservers() {
        KIMCoreEventDelegate.removeChatPropsListener(chatPropsListener)
    }

    inner class ChatPropsEventListener : KIMChatPropsListener {
        override fun change(id: String, prop: String, lastMsgTime: Long, nowTime: Long) {
            // Events for other chats are ignored.
            if (id == chatId) {
                if (actionTriggered) {
                    // 如果事件是本ViewModel触发的，则不用刷新
                    return
                }
                loadChat()
            }
        }
    }

    private fun handleChatOperation(action: String) {
        // With no network, only a toast appears: no request is sent and chatState is not reloaded.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_common_network_error)
            return
        }
        KIMCoreChatSetDelegate.setChatProps(assumerId = assumerId,
            action = action,
            chatId = chatId,
            callback = object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // The Boolean result is not read; any success triggers a fresh getChat to
                    // refresh chatState.
                    loadChat()
                }

                override fun onError(errorCode: ErrorCode) {
                    // On failure, chatState keeps its previous value.
                    WToastUtil.show(KErrorUtil.getMsgError(errorCode))
                }

            })
    }

    fun loadChat() {
        KIMCoreChatGetDelegate.getChat(assumerId, chatId,
            object : IResultCallback<KIMCoreChat> {
                override fun onSuccess(result: KIMCoreChat?) {
                    // A null chat is only logged, and errors are silently dropped, so chatState
                    // changes only on a non-null result.
                    if (result == null) {
                        WLog.log(TAG, "loadChat result is null")
                        return
                    }
                    // postValue may be called from any thread.
                    _chatState.postValue(result)
                }

                override fun onError(errorCode: ErrorCode) {
                }
            })
    }

    /**
     * 获取个人群标签数量
     */
    fun getChatTagCount(): LiveData<Int> {
        // Returns the repository's LiveData for this chatId directly; this class keeps no count.
        return KChatTagRepository.getInstance().getChatTagCount(chatId)
    }

    /**
     * 判断单聊对方是否离职
     */
    fun isUserDeleted() {

        /**
         * 1.先获取单聊uid
         * 2.再获取离职状态dimission----需展示，需要监听
         */
        KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId)?.value?.targetUid?.let { uid ->
            if (uid.isNotEmpty()) {
                val userInfo = KIMUserInfoManager.getInstance().getUserInfo(uid)
                // Each call adds the user-info LiveData as a source. Each non-null user emission
                // posts its dimission flag, and null emissions are skipped.
                _isShowInvite.addSource(userInfo) {
                    if (it != null) {
                        _isShowInvite.postValue(it.isDimission())
                    }

                }
            }

        }
        // Posted on every call, so observers get false when no peer user can be found.
        _isShowInvite.postValue(false)
    }
}
