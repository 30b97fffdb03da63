/*
 * Drives the chat input panel for one chat, identified by assumerId and chatId, through LiveData
 * that the panel observes. Construction loads the saved draft and any quoted message, fetches the
 * chat metadata, and registers receivers for group mute, member role, custom data, setting and
 * incoming message events; onCleared unregisters them. The metadata seeds SilentState and builds
 * the sorted extension list in _state, which later support-change callbacks edit in place.
 * SilentState is the shared mute model: each event handler copies its current fields, replaces
 * only those the event affects, and posts a new instance, while isInSilentStateAndToast reads it
 * to decide whether re-editing is allowed.
 */
package com.velberia.kim.message.ext.p.input

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageStreaming
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataChangeListener
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupDisableListener
import com.velberia.kim.core.api.event.KIMCoreGroupDisableResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMChatCustomData
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.common.internal.SingleLiveEvent
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.extension.input.KIMChatPanelParam
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.extension.input.KIMInputPanelChangedCallback
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.msg.KIMExpRecallMessageHandler
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.settings.listener.KIMSettingListener
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.velberia.kim.message.ext.p.input.draft.DraftHelper
import com.velberia.kim.message.ext.p.input.ext.CaptureExt
import com.velberia.kim.message.ext.p.input.ext.FileExt
import com.velberia.kim.message.ext.p.input.ext.ImageExt
import com.velberia.kim.message.ext.p.input.extension.privilege.PrivilegeModeHelper
import com.velberia.kim.message.ext.p.input.viewmodel.KInputPanelViewModel
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * assumerId may be empty; wherever the current user is compared against chat data, an empty
 * assumerId falls back to KIMCore.instance().userId.
 */
class KMessageInputPanelViewModel(val assumerId: String, val chatId: String) : KInputPanelViewModel() {

    companion object {
        const val TAG = "KMessageInputPanelViewModel"
    }

    /**
     * 引用消息
     */
    internal val _refMsgState = SingleLiveEvent<RefMsgState>()
    /**
     * Read-only view for the panel; writes go through addRefMsg, removeRefMsg and loadDraft, which
     * all use postValue.
     */
    val refMsgState: LiveData<RefMsgState> = _refMsgState

    /**
     * 禁言状态
     */
    private val _silentState = MutableLiveData(SilentState())
    /**
     * Starts from the default SilentState, so before the chat metadata arrives the user counts as
     * owner or admin and nothing is muted.
     */
    val silentState: LiveData<SilentState> = _silentState

    /**
     * AI 状态
     */
    private val _aiHelperState = MutableLiveData(AIHelperState())
    /**
     * Updated only by KReceiveMessageListener when a streaming message with a task id arrives for
     * this chat.
     */
    val aiHelperState: LiveData<AIHelperState> = _aiHelperState

    /**
     * 重置输入框
     */
    internal val _resetEditLiveData = SingleLiveEvent<ResetEditEvent>()
    /**
     * Carries the full text that replaces the input box content: the loaded draft, or an empty
     * builder from clearEditContent.
     */
    val resetEditLiveData: LiveData<ResetEditEvent> = _resetEditLiveData

    /**
     * 需要粘贴到输入框的
     */
    internal val _appendEditLiveData = SingleLiveEvent<AppendEditEvent>()
    val appendEditLiveData: LiveData<AppendEditEvent> = _appendEditLiveData

    /**
     * 重新编辑
     */
    internal val _reEditLiveData = SingleLiveEvent<RecallMsgEntity>()
    /**
     * Emits a recalled message for the panel to put back into the input box, but only when no
     * KIMExpRecallMessageHandler consumed it first.
     */
    val reEditLiveData: LiveData<RecallMsgEntity> = _reEditLiveData

    /**
     * 输入框插件扩展是否已初始化
     */
    @Volatile
    private var isExtensionInitialized = false

    /**
     * Kept in a field so onCleared can pass the same instance to removeSettingListener and then
     * drop it.
     */
    private var userDisabledSettingListener: KIMSettingListener? = null
    /**
     * Kept in a field for the same reason: onCleared removes this exact instance from
     * KIMCoreEventDelegate.
     */
    private var chatCustomDataChangeListener : KIMCoreChatCustomDataChangeListener?=null

    /**
     * 当前会话是否禁言
     */
    private val groupDisableEventReceiver : KIMCoreGroupDisableListener by lazy {
         KGroupDisableEvent()
    }

    /**
     * 群成员是否禁言
     */
    private val groupMemberDisableEventReceiver : KIMCoreGroupMemberSendStatusListener by lazy {
         KGroupMemberDisableEvent()
    }

    /**
     * Registered in init and removed in onCleared; it only reacts to streaming messages of this
     * chat.
     */
    private val newMsgReceiver : OnReceiveMessageListener by lazy {
        KReceiveMessageListener()
    }

    private val groupMemberRoleOptListener : KIMCoreGroupMemberRoleOptListener by lazy {
        KGroupMemberRoleOptEvent()
    }

    /**
     * Coroutine view of the shared disk IO executor; it is not owned here and is therefore never
     * closed.
     */
    val ioDispatcher: ExecutorCoroutineDispatcher = ThreadManager.getInstance().diskIO().asCoroutineDispatcher()

    /**
     * Held as a Lazy object rather than a plain delegate so onCleared can check isInitialized and
     * close the executor only if it was created.
     */
    private val smallExDispatcherLazy = lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
    /**
     * Single-threaded, so draft saves and edit resets run one at a time in submission order.
     */
    val smallExDispatcher: CoroutineDispatcher by smallExDispatcherLazy

    /**
     * 会话类型，1 为单聊，2 为群聊
     */
    var chatType = 1

    fun isGroupChat() : Boolean{
        return chatType == 2
    }

    fun isSingleChat() : Boolean{
        return chatType == 1
    }


    /**
     * The initial post gives refMsgState a non-null empty value; loadDraft may then post a quoted
     * message from the draft after its own IO.
     */
    init {
        _refMsgState.postValue(RefMsgState())
        loadDraft()
        loadChatMeta()
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, newMsgReceiver)

    }

    /**
     * Replaces any current quote; isAddAtName keeps its default of true, unlike the draft path.
     */
    fun addRefMsg(kimCoreMessage: KIMCoreMessage) {
        _refMsgState.postValue(RefMsgState(kimCoreMessage))
    }

    /**
     * Reads the last dispatched value, so a quote posted moments earlier with postValue may not be
     * visible yet.
     */
    fun getRefMsg(): KIMCoreMessage? = refMsgState.value?.kimCoreMessage

    /**
     * Posts an empty state instead of null so observers always receive a RefMsgState.
     */
    fun removeRefMsg() {
        _refMsgState.postValue(RefMsgState())
    }

    /**
     * Failures in any step are only logged through the handler, so a broken draft leaves the input
     * box as it was.
     */
    private fun loadDraft() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            WLog.log(TAG, "loadDraft error: $throwable")
        }
        viewModelScope.launch(handler) {
            // Returns from the coroutine when there is no draft, so neither the quote nor the edit
            // reset is posted.
            val draft: KChatDraft = withContext(ioDispatcher) {
                DraftHelper.loadDraft(chatId)
            } ?: return@launch

            // A quoted message is looked up on the network IO executor only when the draft has a
            // non-empty refId.
            val refMsg = draft.refId?.takeIf { it.isNotEmpty() }?.let {
                withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                    DraftHelper.getRefMessage(assumerId, draft)
                }
            }
            if (null != refMsg) {
                // isAddAtName is false because the restored draft text already holds whatever
                // mention the user typed.
                _refMsgState.postValue(RefMsgState(refMsg, isAddAtName = false))
            }

            val draftContent = SpannableStringBuilder(draft.content)
            // Posting from smallExDispatcher puts this reset in the same queue as draft saves.
            withContext(smallExDispatcher) {
                _resetEditLiveData.postValue(ResetEditEvent(draftContent))
            }

        }
    }


    /**
     * 会话信息
     */
    private fun loadChatMeta() {
        // The coroutine only reaches the view model through this weak reference, with the ids
        // copied into locals, so a slow metadata call does not keep it alive.
        val viewModelRef = WeakReference(this)
        // 复制到局部变量，协程中不直接持有 ViewModel
        val userId = assumerId
        val targetChatId = chatId
        viewModelScope.launch {
            val chatMeta = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                // A null result ends the coroutine, so neither SilentState nor the extension list
                // is initialised from metadata.
                KIMCore.instance().getChatMeta(userId, targetChatId)
            } ?: return@launch
            viewModelRef.get()?.onLoadChatMeta(chatMeta, chatMeta.isForbid)
        }
        // Listeners are registered right away, independent of whether the metadata request
        // succeeds; onCleared removes each of them.
        KIMCoreEventDelegate.addChatEventListener(null,groupDisableEventReceiver as KIMGroupEventListener<KIMCoreEventResult>)
        KIMCoreEventDelegate.addChatEventListener(null,groupMemberRoleOptListener as KIMGroupEventListener<KIMCoreEventResult>)
        KIMCoreEventDelegate.addChatGroupMemberSendStatusListener(null,groupMemberDisableEventReceiver)
        // Every setting update is forwarded, and updateUserDisabledSetting decides whether the
        // corporate mute flag changed.
        userDisabledSettingListener=object : KIMSettingListener{
            override fun didUpdateSetting(kimSetting: KIMSetting) {
                updateUserDisabledSetting(kimSetting)
            }
        }
        KIMSetting.getInstance().addSettingListener(userDisabledSettingListener!!)
        // Group custom data updates reach updateGroupSilentState, which ignores other chats.
        chatCustomDataChangeListener = object : KIMCoreChatCustomDataChangeListener {
            override fun process(result: KIMCoreChatCustomDataResult) {
                updateGroupSilentState(result)
            }
        }
        @Suppress("UNCHECKED_CAST")
        KIMCoreEventDelegate.addChatEventListener(null, chatCustomDataChangeListener as KIMGroupEventListener<KIMCoreEventResult>)
    }

    /**
     * silentMe is passed separately from the metadata object; when the whole group is muted it is
     * forced to false so that only silentAll describes the mute, e.g. isDisableAll true and
     * silentMe true give silentAll true, silentMe false.
     */
    fun onLoadChatMeta(result: KIMCoreChatMeta, silentMe: Boolean) {
        // Owner or admin status comes from comparing this id with the owner field and the admin
        // list.
        val currentUserId = assumerId.ifEmpty { KIMCore.instance().userId }
        val isGroupOrAdmin = result.owner == currentUserId || isAdmin(result.admins)
        val isDisableAll = result.isDisableAll

        // The management-mute flag is read from the chat's customData JSON.
        val isDisableGroupByManage: Boolean = WJsonUtil.fromJson<KIMChatCustomData>(result.customData, KIMChatCustomData::class.java).isDisableGroupByManage

        initSilentState(
            isGroupOrAdmin = isGroupOrAdmin,
            isSilentAll = isDisableAll,
            isSilentMe = if (isDisableAll) false else silentMe,
            isSilentByGroup = isDisableGroupByManage
        )
        // Extensions and privilege mode are derived from the same metadata after SilentState is
        // posted.
        initInputExtension(result)
        initInpuPrivilegeMode(result)
    }



    /**
     * Returns true as soon as an entry equals the current user id, false for a null or empty list.
     * Example: admins ["a","b"] with assumerId "b" gives true.
     */
    fun isAdmin(adminList: List<String>?): Boolean {
        if (adminList == null) return false
        val assumer = assumerId.ifEmpty { KIMCore.instance().userId }
        adminList.forEach {
            if (it == assumer) {
                return true
            }
        }
        return false
    }

    /**
     * Only the corporate flag comes from the setting; the other four fields are copied, with a
     * missing state treated as owner or admin and not muted.
     */
    fun updateUserDisabledSetting(kimSetting: KIMSetting) {
        val isDisabledUser = kimSetting.isSilentByUser()
        val isAdmin = _silentState.value?.isGroupOrAdmin ?: true
        val isDisabledAll = _silentState.value?.silentAll ?: false
        val isDisabledMe = _silentState.value?.silentMe ?: false
        val isDisabledGroup = _silentState.value?.silentByGroup ?: false
        // Comparing with a null state's silentByCorp also counts as a change, so the first update
        // after a missing state always posts.
        if (isDisabledUser != _silentState.value?.silentByCorp) {//当企业禁言状态改变时再通知 UI 层修改
            _silentState.postValue(SilentState(isAdmin, isDisabledAll, isDisabledMe, isDisabledUser, isDisabledGroup))
        }
    }

    /**
     * 用户权限
     */
    private fun initInpuPrivilegeMode(result: KIMCoreChatMeta?) {
        // Without metadata the input enable state is left untouched.
        if (result == null) {
            return
        }
        // PrivilegeModeHelper returns null when nothing should change; otherwise its enable flag,
        // hint text and hint click handler go to _state.
        val response= PrivilegeModeHelper.fetchUserPri(chatId,result)
        response?.let {
            _state.postValue(State.InputEnableData(it.isEnableInput,it.hintText,it.hintClicker))
        }
    }

    /**
     * 初始化输入框插件扩展
     * 只初始化一次
     */
    fun initInputExtension(result: KIMCoreChatMeta?) {
        // 如果已初始化，直接返回
        if (isExtensionInitialized) {
            WLog.log(TAG, "extension already initialized~")
            return
        }
        
        WLog.log(TAG, "init input extension with chatType:${result?.type}")
        // customData may be missing; the extension factories then receive a null customType.
        val customData =WJsonUtil.fromJson<ChatCustomDataResp>(result?.customData,ChatCustomDataResp::class.java)
        // A missing chat type defaults to 1, matching the single-chat value of the chatType field.
        val chatType=result?.type ?: 1
        // The extension list is built from factories and then narrowed for AI assistant chats
        // before it is published.
        var extensions = initExtensions(chatType,chatId, customData?.customType)
        
        // AI 会话特殊处理：过滤扩展列表
        extensions = handleInputExtensionsForAI(extensions)
        
        // The list is set on the main thread, sorted ascending by priority(), and together with
        // the KIMChatMeta that later support changes rebuild from.
        ThreadManager.getInstance().mainThreadHandler().post {
            _state.value =
                State.ExtData(
                    extensions.sortedBy { it.priority() },
                    KIMChatMeta(chatId, chatType, customData?.customType)
                )
        }
        
        // 标记已初始化
        if (result != null) {
            isExtensionInitialized = true
        }
    }

    /**
     * 处理 AI 会话的输入扩展
     * AI 会话只保留文件、图片、拍摄和云文档扩展
     */
    private fun handleInputExtensionsForAI(inputExtensions: List<KIMExpInputPanelExtension>): List<KIMExpInputPanelExtension> {
        // The service can be absent; a missing service or null answer counts as a normal chat.
        val kisdkService = KIM.service.getLinkUpService(KIMISdkWebAppService::class.java)
        val linkupAiHelperIsAiAssistant = kisdkService?.chatIsAIAssistant(chatId) ?: false
        
        return if (linkupAiHelperIsAiAssistant) {
            // In an AI assistant chat only file, image and capture extensions are kept, plus any
            // extension whose title equals the cloud file string resource.
            inputExtensions.filter {
                it is FileExt ||
                        it is ImageExt ||
                        it is CaptureExt ||
                        it.title() == WResourcesUtil.getString(
                            com.velberia.kim.kit.message.ext.R.string.kim_ui_cloud_file_ext
                        )
            }
        } else {
            inputExtensions
        }
    }

    /**
     * Events for other chats are ignored; only silentByGroup is taken from the new customData and
     * the other four fields are copied unchanged.
     */
    internal fun updateGroupSilentState(result : KIMCoreChatCustomDataResult){
        if (chatId != result.chatId) {
            return
        }
        val chatCustomData= WJsonUtil.fromJson<KIMChatCustomData>(result.customData,KIMChatCustomData::class.java)
        val isDisabledUser = _silentState.value?.isGroupOrAdmin ?: true
        val isDisabledAll = _silentState.value?.silentAll ?: false
        val isDisabledMe = _silentState.value?.silentMe ?: false
        val isDisabledGroup = _silentState.value?.silentByCorp ?: false
        val isDisabledByGroup = chatCustomData.isDisableGroupByManage
        // Posts only when the management flag differs from the current value, so repeated
        // identical events do not re-notify the panel.
        if (isDisabledByGroup != _silentState.value?.silentByGroup) {//当群管理禁言状态改变时再通知 UI 层修改
            _silentState.postValue(SilentState(isDisabledUser, isDisabledAll, isDisabledMe, isDisabledGroup, isDisabledByGroup))
        }


    }

    /**
     * 构建聊天输入框的扩展
     * 初始化扩展,支持的类型
     */
    private fun initExtensions(chatType:Int, chatId:String, customType: String?): List<KIMExpInputPanelExtension> {
        // Each extension gets init before isSupported, so support checks can rely on the account,
        // chat type, chat id and customType passed in.
        val extensions = mutableListOf<KIMExpInputPanelExtension>()
        WLog.debugLog(TAG, "getExtensions, customType = $customType")
        // Every registered KIMExpInputFactory contributes; a factory returning null adds nothing.
        KIM.service.getMeatsOnBone(KIMExpInputFactory::class.java).forEach {
            val meats = it.newExtensions()
            meats?.forEach { ext ->
                ext.init(assumerId, chatType, chatId, customType)
                extensions.add(ext)
            }
        }
        val result = mutableListOf<KIMExpInputPanelExtension>()
        extensions.forEach {
            val chatPanel = KIMChatPanelParam()
            chatPanel.customType=customType
            // The callback keeps only a weak reference to this view model, so extensions that hold
            // it cannot keep the view model alive; it reports later support changes for this one
            // extension.
            val isSupport = it.isSupported(chatType, chatId,chatPanel, InputPanelChangedCallback(WeakReference(this), it, KIMChatMeta(chatId, chatType, customType)))
            if (isSupport) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * 扩展功能发生变化
     */
    fun onInputPanelExtensionSupportChanged(
        ext: KIMExpInputPanelExtension,
        chatMeta: KIMChatMeta,
        enable: Boolean
    ) {
        // The AI assistant check is repeated on each change so the filtered AI list built in
        // initInputExtension is never altered afterwards.
        val kisdkService = KIM.service.getLinkUpService(KIMISdkWebAppService::class.java)
        val linkupAiHelperIsAiAssistant = kisdkService?.chatIsAIAssistant(chatId) ?: false
        
        WLog.log(TAG, "${ext.javaClass} onSupportChanged:$enable, isAi:$linkupAiHelperIsAiAssistant")
        
        // AI 会话的扩展只在 initInputExtension 中处理，不响应扩展功能的变化
        if (!linkupAiHelperIsAiAssistant) {
            onInputPanelExtensionChanged(ext, enable, chatMeta)
        }
    }

    private fun onInputPanelExtensionChanged(ext: KIMExpInputPanelExtension, enable: Boolean, chatMeta: KIMChatMeta) {
        // Runs on the main thread after the list published by initInputExtension, which was posted
        // to the same handler earlier, so the ExtData is normally present here.
        ThreadManager.getInstance().mainThreadHandler().post {
            // If _state currently holds a different State, such as InputEnableData, the change is
            // dropped.
            val data = _state.value as? State.ExtData ?: return@post
            val curList = data.extList?.toMutableList() ?: return@post
            WLog.log(TAG, "onInputPanelExtensionChanged ${ext.javaClass} onSupportChanged:$enable")
            when {
                // Adds only when no extension of the same class is present, then re-sorts by
                // priority.
                enable && !containsExtension(curList, ext) -> {
                    curList.add(ext)
                    _state.value = State.ExtData(
                        curList.sortedBy { it.priority() },
                        chatMeta
                    )
                }

                !enable && containsExtension(curList, ext) -> {
                    // Removes every entry of that class, not only the given instance, matching how
                    // containsExtension compares.
                    curList.removeAll { it::class.java === ext::class.java }
                    _state.value = State.ExtData(
                        curList.sortedBy { it.priority() },
                        chatMeta
                    )
                }

                else -> {
                    WLog.log(TAG, "onInputPanelExtensionChanged, enable no diff")
                }
            }

        }
    }

    /**
     * 按扩展的类判断列表中是否已有同类扩展
     */
    private fun containsExtension(current: List<KIMExpInputPanelExtension>, target: KIMExpInputPanelExtension): Boolean {
        // Compares runtime classes, so two separate instances of the same extension class count as
        // the same entry.
        return current.firstOrNull { it.javaClass == target.javaClass } != null
    }

    fun updateChatDraft(kMessageInputPanel: KMessageInputPanel) {
        val handler = CoroutineExceptionHandler { _, throwable ->
            WLog.log(TAG, "updateChatDraft error: $throwable")
        }
        // Copies the current text on the calling thread before the coroutine runs, so later typing
        // does not affect what is saved.
        val inputText = SpannableStringBuilder(kMessageInputPanel.editText.text)
        viewModelScope.launch(smallExDispatcher + handler) {
            // An empty string stands for no quote in the saved draft.
            val refMsgId = getRefMsg()?.msgId ?: ""
            val extras = bundleOf(
                "extra_chat_id" to chatId,
                "assumerId" to assumerId,
                "extra_ref_msg" to getRefMsg()
            )
            // 遍历，每个listener处理后都保存一次草稿，如果其中有一个处理了返回true，则遍历终止
            val listeners = KIM.control.inputPanelActionListeners.toList()
            var consumed = false
            for (listener in listeners) {
                consumed = listener.onSaveDraft(inputText, extras)
                // The draft is written after every listener, so with listeners A (false) and B
                // (true) it is saved twice and the loop stops at B.
                updateDraft(inputText.toString(), refMsgId, KAtSomeoneProcessor.getMentionData(inputText) ?: "")
                if (consumed) break
            }
            // Also true when there are no listeners, so the default save always runs in that case.
            if (consumed.not()) {
                WLog.debugLog("[KInputPanelActionListener], KMessageListFragment, onSaveDraft, consumed = false")
                val jsonString = KAtSomeoneProcessor.getMentionData(inputText) ?: ""
                // 如果没有任何listener处理，采用默认处理方式
                updateDraft(inputText.toString(), refMsgId, jsonString)
            }
        }
    }

    /**
     * Writes straight through DraftHelper on the calling thread; updateChatDraft calls it from
     * smallExDispatcher.
     */
    fun updateDraft(
        input: String,
        refId: String?,
        mentionData: String
    ) {
        DraftHelper.updateDraft(chatId, input, refId, mentionData)
    }

    fun deleteDraft() {
        DraftHelper.deleteDraft(chatId)
    }

    fun clearEditContent() {
        // An empty builder makes the panel clear its text through the same reset path as a loaded
        // draft.
        _resetEditLiveData.postValue(ResetEditEvent(SpannableStringBuilder()))
    }

    fun addReEditMsg(
        context: Context,
        reEditMsgChatId : String,
        reEditMsgId: String,
        existedContent: Editable?
    ) {
        // Nothing happens when there is no current content or the user is muted; in the muted case
        // isInSilentStateAndToast has already shown the reason.
        if (existedContent != null && !isInSilentStateAndToast()) {
            viewModelScope.launch {
                val recallMsg = withContext(ioDispatcher) {
                    // A recall record that cannot be found ends the coroutine silently.
                    DraftHelper.getRecallMsg(reEditMsgChatId, reEditMsgId)
                } ?: return@launch
                if (!appCustomMsgHandled(context, recallMsg)) {
                    _reEditLiveData.postValue(recallMsg)
                }
            }
        }
    }

    /**
     * Handlers are asked in registration order and the first one returning true stops the search,
     * so the default re-edit is skipped.
     */
    internal fun appCustomMsgHandled(context: Context, recallMsg: RecallMsgEntity): Boolean {
        KIM.service.getMeatsOnBone(
            KIMExpRecallMessageHandler::class.java
        ).forEach {
            if (it.onReEditClick(context, assumerId,recallMsg)) {
                return true
            }
        }
        return false
    }




    private fun initSilentState(
        isGroupOrAdmin: Boolean,
        isSilentMe: Boolean,
        isSilentByGroup: Boolean,
        isSilentAll: Boolean
    ) {
        // The corporate flag is read from the current settings at the moment metadata arrives, not
        // from the previous state.
        val isSilentByUser = KIMSetting.getInstance().isSilentByUser()
        _silentState.postValue(
            SilentState(
                isGroupOrAdmin = isGroupOrAdmin,
                silentAll = isSilentAll,
                silentMe = isSilentMe,
                silentByCorp = isSilentByUser,
                silentByGroup = isSilentByGroup
            )
        )
    }

    /**
     * Every listener registered in init and loadChatMeta is removed here; the setting and
     * custom-data listeners are then nulled so they can be collected.
     */
    override fun onCleared() {
        super.onCleared()
        KIMCoreEventDelegate.removeChatEventListener(groupDisableEventReceiver as KIMGroupEventListener<KIMCoreEventResult>)
        KIMCoreEventDelegate.removeChatEventListener(groupMemberRoleOptListener as KIMGroupEventListener<KIMCoreEventResult>)
        @Suppress("UNCHECKED_CAST")
        KIMCoreEventDelegate.removeChatEventListener(chatCustomDataChangeListener as KIMGroupEventListener<KIMCoreEventResult>)
        KIMCoreEventDelegate.removeChatGroupMemberSendStatusListener(groupMemberDisableEventReceiver)
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(newMsgReceiver)
        KIMSetting.getInstance().removeSettingListener(userDisabledSettingListener)
        userDisabledSettingListener=null
        chatCustomDataChangeListener=null
        // Closing only an already created executor avoids starting a thread just to shut it down.
        if (smallExDispatcherLazy.isInitialized()) {
            smallExDispatcherLazy.value.close()
        }
    }

    /**
     * Missing state is read as owner or admin and not muted, so the check passes before metadata
     * loads.
     */
    private fun isInSilentStateAndToast(): Boolean {
        val isGroupOrAdmin = _silentState.value?.isGroupOrAdmin ?: true
        val isSilentAll = _silentState.value?.silentAll ?: false
        val isSilentMe = _silentState.value?.silentMe ?: false
        val isSilentByCorp = _silentState.value?.silentByCorp ?: false
        val isSilentByGroup = _silentState.value?.silentByGroup ?: false
        // Only one toast is shown, chosen by priority: corporate mute, then group management mute,
        // then a member or all-member mute for non-admins. Example: silentByCorp false,
        // silentByGroup false, isGroupOrAdmin false, silentAll true shows the forbidden-to-send
        // message and returns true.
        when {
            isSilentByCorp -> {
                WToastUtil.show(
                    WResourcesUtil.getString(
                        com.velberia.kim.kit.message.ext.R.string.kim_ui_message_send_mute_error
                    )
                )
            }

            isSilentByGroup -> {
                WToastUtil.show(
                    WResourcesUtil.getString(
                        com.velberia.kim.kit.message.ext.R.string.kim_ui_message_group_send_mute_error
                    )
                )
            }

            // Owners and admins are never blocked by a member mute or a whole-group mute.
            isGroupOrAdmin.not() && (isSilentMe || isSilentAll) -> {
                WToastUtil.show(
                    WResourcesUtil.getString(
                        com.velberia.kim.kit.message.ext.R.string.kim_ui_forbidden_to_send_message
                    )
                )
            }
        }
        // The returned value applies the same three conditions as the toast choice above.
        return isSilentByCorp || isSilentByGroup || (isGroupOrAdmin.not() && (isSilentMe || isSilentAll))
    }

    /**
     * 引用消息
     */
    data class RefMsgState(
        val kimCoreMessage: KIMCoreMessage? = null,
        var isAddAtName: Boolean = true
    ) : State()

    /**
     * 禁言相关
     */
    data class SilentState(
        val isGroupOrAdmin: Boolean = true,
        val silentAll: Boolean = false,
        val silentMe: Boolean = false,
        val silentByCorp: Boolean = false,
        val silentByGroup: Boolean = false
    ) : State()

    /**
     * AI 相关
     */
    data class AIHelperState(
        val taskId:String="",
        val state:Int=0,
        val chatType:Int= 3
    ):State()

    /**
     * Captures the extension and its chat meta at creation time so a later support change can
     * rebuild the list with the same meta.
     */
    private class InputPanelChangedCallback(
        private val viewModelRef: WeakReference<KMessageInputPanelViewModel>,
        private val ext: KIMExpInputPanelExtension,
        private val chatMeta: KIMChatMeta
    ) : KIMInputPanelChangedCallback {
        override fun onSupportChanged(enable: Boolean) {
            viewModelRef.get()?.onInputPanelExtensionSupportChanged(ext, chatMeta, enable)
        }
    }

    /**
     * regUrl defaults to false for both the draft and the clear path in this class.
     */
    data class ResetEditEvent(val editable: Editable, val regUrl: Boolean = false)

    data class AppendEditEvent(val editable: Editable)

    data class SendMessageEvent(
        val message: KIMCoreMessage,
        val file: File? = null,
        val thumb: File? = null
    )


    private inner class KReceiveMessageListener : OnReceiveMessageListener {

        override fun onReceived(message: KIMCoreMessage) {

            // Messages from other chats are ignored before anything is read from them.
            if(message?.chatId != chatId)return
            // Only streaming messages with a non-empty task id change the AI state; the chat type
            // is looked up from KIMChatInfoManager at that moment.
            val streamMessage: KIMCoreMessageStreaming = message.streaming ?: return

            val taskId = streamMessage.taskId
            if(taskId.isNullOrEmpty())return
            val chatType=KIMChatInfoManager.getInstance().getChatType(chatId)
            _aiHelperState.postValue(AIHelperState(taskId = taskId, state = streamMessage.streamingStatus.value, chatType = chatType))


        }


    }

    //群成员禁言
    private inner class KGroupMemberDisableEvent : KIMCoreGroupMemberSendStatusListener{
        /**
         * Both lists are checked independently, so one event can post a mute and then an unmute
         * for the same user; being in the disable list sets silentMe and clears silentAll.
         */
        override fun onReceivedChatMemberSendStatus(result: KIMCoreGroupMemberSendStatusResult) {
            if (result.chatId != chatId) return
            val isGroupOrAdmin  = _silentState.value?.isGroupOrAdmin ?:false
            val isSilentByCorp  = _silentState.value?.silentByCorp ?:false
            val isSilentByGroup = _silentState.value?.silentByGroup ?:false
            //禁言列表中有自己
            val disableUserList=result.disableUserList
            val userId=assumerId.ifEmpty { KIMCore.instance().userId }
            if (isNotNull(disableUserList) && disableUserList.isNotEmpty() && disableUserList.contains(userId)) {
                _silentState.postValue(SilentState(
                    isGroupOrAdmin = isGroupOrAdmin,
                    silentAll = false,
                    silentMe = true,
                    silentByCorp = isSilentByCorp,
                    silentByGroup = isSilentByGroup
                ))
            }
            //解除禁言列表中有自己
            val enableUserList=result.enableUserList
            // Removing the member mute keeps the current whole-group mute flag.
            if (isNotNull(enableUserList) && enableUserList.isNotEmpty() && enableUserList.contains(userId)) {
                val isDisableAll = _silentState.value?.silentAll ?:false
                _silentState.postValue(SilentState(
                    isGroupOrAdmin = isGroupOrAdmin,
                    silentAll = isDisableAll,
                    silentMe = false,
                    silentByCorp = isSilentByCorp,
                    silentByGroup = isSilentByGroup
                ))
            }
        }
    }

    //群禁言
    private inner class KGroupDisableEvent : KIMCoreGroupDisableListener{
        /**
         * Only "disable_all" and "enable_all" are handled, and both clear silentMe; any other
         * action leaves the state unchanged.
         */
        override fun process(result: KIMCoreGroupDisableResult) {
            if(result.chatId!=chatId)return
            val isGroupOrAdmin  = _silentState.value?.isGroupOrAdmin ?:false
            val isSilentByCorp  = _silentState.value?.silentByCorp ?:false
            val isSilentAll=    _silentState.value?.silentAll ?: false
            val isSilentMe=     _silentState.value?.silentMe ?: false
            val isSilentByGroup =  _silentState.value?.silentByGroup ?:false

            when(result.action){
                "disable_all" ->{
                    _silentState.postValue(
                        SilentState(
                            isGroupOrAdmin = isGroupOrAdmin,
                            silentAll = true,
                            silentMe = false,
                            silentByCorp = isSilentByCorp,
                            silentByGroup = isSilentByGroup
                        )
                    )
                }
                "enable_all" ->{
                    _silentState.postValue(
                        SilentState(
                            isGroupOrAdmin = isGroupOrAdmin,
                            silentAll = false,
                            silentMe = false,
                            silentByCorp = isSilentByCorp,
                            silentByGroup = isSilentByGroup
                        )
                    )
                }
            }
        }

    }

    private inner class KGroupMemberRoleOptEvent : KIMCoreGroupMemberRoleOptListener{

        /**
         * Ownership transfer and admin changes only affect isGroupOrAdmin and silentMe; the mute
         * flags from the corporate and group management sources are copied unchanged.
         */
        override fun process(result: KIMCoreGroupMemberRoleOptResult) {
            if (result.chatId != chatId) return
            val userId=assumerId.ifEmpty { KIMCore.instance().userId }
            val actionType=result.action
            val optUserId= result.operatorId
            val targetUsers=result.targetIds

            val isSilentAll=    _silentState.value?.silentAll ?: false
            val isSilentMe=     _silentState.value?.silentMe ?: false
            val isSilentByCorp  = _silentState.value?.silentByCorp ?:false
            val isSilentByGroup =  _silentState.value?.silentByGroup ?:false
            //转让群主
            if("transfer_owner"==actionType){
                // When this user made the transfer, the user loses owner rights but keeps any
                // existing member mute.
                if(userId==optUserId){
                    //自己将群主转让给别人，不再是群主
                    _silentState.postValue(
                        SilentState(
                            isGroupOrAdmin = false,
                            silentAll = isSilentAll,
                            silentMe = isSilentMe,
                            silentByCorp = isSilentByCorp,
                            silentByGroup = isSilentByGroup
                        )
                    )
                }else if(targetUsers!=null && targetUsers.contains(userId)){
                    //别人将群主转让给自己，那自己将是群主。所以自己将不再被禁言
                    _silentState.postValue(
                        SilentState(
                            isGroupOrAdmin = true,
                            silentAll = isSilentAll,
                            silentMe = false,
                            silentByCorp = isSilentByCorp,
                            silentByGroup = isSilentByGroup
                        )
                    )
                }
            }

            // Checked after the transfer block, so a single event can post twice when this user is
            // also among the target users.
            if(targetUsers!=null && targetUsers.contains(userId)) {
                when (actionType) {
                    "del_admin" ->{
                        _silentState.postValue(
                            SilentState(
                                isGroupOrAdmin = false,
                                silentAll = isSilentAll,
                                silentMe = isSilentMe,
                                silentByCorp = isSilentByCorp,
                                silentByGroup = isSilentByGroup
                            )
                        )
                    }
                    "set_admin" ->{
                        // Gaining admin rights clears silentMe, in line with admins never being
                        // blocked by member mutes.
                        _silentState.postValue(
                            SilentState(
                                isGroupOrAdmin = true,
                                silentAll = isSilentAll,
                                silentMe = false,
                                silentByCorp = isSilentByCorp,
                                silentByGroup = isSilentByGroup
                            )
                        )
                    }
                }

            }

        }

    }

}
