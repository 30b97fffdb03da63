/*
 * Builds the title bar's LiveData for one chat. The constructor shows the passed chat name at once
 * and starts a fetch of the chat meta. On success, the meta, its type and any non-empty name are
 * posted. For a single chat with a target user, the user's info is observed on the main thread
 * through workStatusState, replacing any earlier source. updateChatName posts later name changes
 * separately through chatNameLive.
 */
package com.velberia.kim.kit.ui.message.list.titlebar.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.KIMChatCustomData
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.service.model.WorkStatus
import com.norvavio.woa.lib.wlog.WLog

/**
 * 消息列表标题栏：会话名、成员数、标题类型（会话类型），单聊时对方的在线、工作和离职状态。
 */
class KMessageListTitleBarViewModel(
    val assumerId: String,
    val chatId: String,
    chatName: String,
    private val lifecycleOwner: LifecycleOwner
) : ViewModel() {

    class ChatMetaState(val chatMeta: KIMCoreChatMeta)

    /**
     * 单聊对方的状态
     */
    class WorkStatusState(
        val workStatus: WorkStatus?,
        val onlineStatus: Int,
        val isDimission: Boolean,
        /** 1 单聊（对方是人），其它为会话类型 */
        val relationType: Int,
        /** 外部联系人关系，如“外部” */
        val relation: String?,
        val isDepartment: Boolean,
        val isAllStaff: Boolean,
        /** 没有工作状态时不显示 */
        val isHidden: Boolean,
        /** 账号已删除时锁定，不显示工作状态 */
        val isLocked: Boolean,
    )

    var chatName: String = chatName
        private set

    val chatMetaState = MutableLiveData<ChatMetaState>()
    val titleText = MutableLiveData<String?>()
    val titleTypeLive = MutableLiveData<Int>()
    val chatNameLive = MutableLiveData<String>()
    val workStatusState = MediatorLiveData<WorkStatusState>()

    /**
     * Kept so the previous source is removed before a new one is added, leaving only one feeding
     * workStatusState.
     */
    private var userInfoSource: LiveData<KIMUserInfo>? = null

    init {
        // An empty name leaves titleText unset until the meta's name arrives.
        if (chatName.isNotEmpty()) {
            titleText.value = chatName
        }
        // The callbacks use postValue, so they may run on any thread.
        loadChatMeta()
    }

    fun updateChatName(name: String) {
        // An unchanged name is not posted again.
        if (name == chatName) return
        chatName = name
        chatNameLive.postValue(name)
    }

    private fun loadChatMeta() {
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(result: KIMCoreChatMeta?) {
                result ?: return
                chatMetaState.postValue(ChatMetaState(result))
                titleTypeLive.postValue(result.type)
                // An empty name in the meta keeps the title set earlier.
                if (result.name.isNotEmpty()) {
                    titleText.postValue(result.name)
                }
                // Only a single chat has one other person whose status the title shows.
                if (result.type == 1 && result.targetBizUid.isNotEmpty()) {
                    observeUser(result)
                }
            }

            override fun onError(errorCode: ErrorCode) {
                // On error only a log line is written, and every LiveData keeps its previous
                // value.
                WLog.log("KMessageListTitleBarViewModel", "getChatMetaInfo error:$errorCode")
            }
        })
    }

    private fun observeUser(meta: KIMCoreChatMeta) {
        // Parsed once, before posting; a null result leaves isDepartment and isAllStaff false.
        val customData = KIMChatCustomData.parseCustomData(meta.customData)
        // LiveData sources are added on the main thread.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            // Removing the previous source first stops an older user's info from overwriting the
            // state.
            userInfoSource?.let { workStatusState.removeSource(it) }
            val source = KIMUserInfoManager.getInstance().getUserInfo(meta.targetBizUid, true)
            userInfoSource = source
            workStatusState.addSource(source) { info ->
                info ?: return@addSource
                // value is set directly because this observer runs on the main thread. isHidden is
                // true when workStatus is null, and isLocked is true when the status is
                // STATUS_DELETED.
                workStatusState.value = WorkStatusState(
                    workStatus = info.workStatus,
                    onlineStatus = info.onLineStatus,
                    isDimission = info.isDimission(),
                    relationType = 1,
                    relation = info.relation,
                    isDepartment = customData?.department?.isLegalDepartmentChat() == true,
                    isAllStaff = customData?.isAllStaff == true,
                    isHidden = info.workStatus == null,
                    isLocked = info.status == KIMUserInfo.STATUS_DELETED,
                )
            }
        }
    }
}
