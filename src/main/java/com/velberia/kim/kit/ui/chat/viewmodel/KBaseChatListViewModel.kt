/*
 * Drives a chat list screen for one assumerId, optionally narrowed by chatTypes. Construction
 * builds a merging dispatcher, a page loader and a ChatPagingManager, registers the loader with
 * KChatLoader, and subscribes to KIMCore events: sync progress, group changes, received messages,
 * chat props, send status and drafts. Every event ends in loadChat, loadChats, refreshChats or
 * loadRecentChats, which drive the paging manager. The dispatcher writes results back through a
 * ChatListViewState bridge that posts State, PaginationState and single-row updates on the main
 * thread. User actions from onAction become network prop calls whose success reloads the chat or
 * the recent list, and onCleared undoes the registrations.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.chat.paging.createMergingDispatcher
import app.chat.paging.createPagingLoader
import app.chat.paging.ChatPagingManager
import kim.chat.util.isMessageOfAssumer
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMChatPropsListener
import com.velberia.kim.core.api.callback.OnChatSyncServerListener
import com.velberia.kim.core.api.callback.OnDraftChangeListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.callback.SendMsgStatusListener
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandListener
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberEnterListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberEnterResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberInvitedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberInvitedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveResult
import com.velberia.kim.core.api.event.KIMCoreGroupRenameListener
import com.velberia.kim.core.api.event.KIMCoreGroupRenameResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.chat.KExtChatItemLoader
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.velberia.kim.kit.ui.chat.paging.dispatcher.KChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.KChatLoader
import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.velberia.kim.kit.ui.message.draft.KChatDraftRepository
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.kit.utils.livedata.getValueOnMainAwait
import com.norvavio.stat.apm.SendMsgApmLogger
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.apm.WApmStatManager
import java.lang.ref.WeakReference

/**
 * assumerId is passed to the dispatcher, the loader, KChatLoader and every prop call, and it
 * filters received messages, send-status changes and draft changes. chatTypes goes to
 * createMergingDispatcher and createPagingLoader, and several listeners compare it by value to
 * choose a reload path.
 */
abstract class KBaseChatListViewModel(val assumerId: String, val chatTypes: List<Int>?) : ViewModel() {

    /**
     * Assigned in initPagingManager during init, so every public method that uses it relies on
     * construction having finished.
     */
    private lateinit var chatPagingManager: ChatPagingManager

    /**
     * Receives the loaded pages and writes list state back through the ChatListViewState built in
     * initPagingManager; it also owns the extension-chat triggers returned by getEntryStates.
     */
    private lateinit var chatMergingDispatcher: KBaseChatMergingDispatcher

    private val groupService by lazy {
        KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)
    }

    /**
     * A MediatorLiveData so the repository's drafts LiveData can be attached as a source; the
     * draft observer never sets State itself, it only triggers reloads.
     */
    private val mutableState = MediatorLiveData<State>()

    /**
     * Carries single-row updates that the dispatcher sends through viewState.updateItem, so one
     * row can change without posting a whole new State.
     */
    private val chatItemChanged = MutableLiveData<KChatListItem>()

    /**
     * Written only through the viewState.paginationState setter, which sets it on the main thread.
     */
    private val mutablePaginationState = MediatorLiveData<PaginationState>()

    /**
     * 会话列表整体UI数据List
     */
    @JvmField
    val state: LiveData<State> = mutableState

    val chatItemEvents: LiveData<KChatListItem> = chatItemChanged

    @JvmField
    val paginationState: LiveData<PaginationState> = mutablePaginationState

    /**
     * Protected so subclasses can emit extension-chat changes; getExtChatChangedEvents returns
     * this same instance.
     */
    protected val extChatChanged = MutableLiveData<ExtChatChangedEvent>()

    @JvmField
    val extChatChangedEvent: LiveData<ExtChatChangedEvent> = extChatChanged

    /**
     * Each listener holds the ViewModel only through a WeakReference, so KIMCore's listener
     * registry does not keep a cleared ViewModel reachable. The fields are nullable so
     * unregisterListeners can drop them after removal. They are declared above the init block, so
     * Kotlin's textual initialization order makes them non-null by the time registerListeners uses
     * !!.
     */
    private var chatSyncListener: OnChatSyncServerListener? = ChatSyncListener(WeakReference(this))

    private var groupMemberKickedListener: KIMCoreGroupMemberKickedListener? =
        GroupMemberKickedListener(WeakReference(this))

    private var groupMemberEnteredListener: KIMCoreGroupMemberEnterListener? =
        GroupMemberEnteredListener(WeakReference(this))

    private var groupMemberInvitedListener: KIMCoreGroupMemberInvitedListener? =
        GroupMemberInvitedListener(WeakReference(this))

    private var groupMemberLeaveListener: KIMCoreGroupMemberLeaveListener? =
        GroupMemberLeaveListener(WeakReference(this))

    private var groupRenameListener: KIMCoreGroupRenameListener? =
        GroupRenameListener(WeakReference(this))

    private var groupDisbandListener: KIMCoreGroupDisbandListener? =
        GroupDisbandListener(WeakReference(this))

    private var receiveMessageListener: OnReceiveMessageListener? =
        ReceiveMessageListener(WeakReference(this))

    private var chatPropsListener: KIMChatPropsListener? =
        ChatPropsListener(WeakReference(this))

    private var sendMsgStatusListener: SendMsgStatusListener? =
        ChatSendMsgStatusListener(WeakReference(this))

    /**
     * Added as the source observer in observeDrafts and removed, then nulled, in
     * releaseDraftObserver.
     */
    private var draftObserver: ChatDraftObserver? = ChatDraftObserver(WeakReference(this))

    /**
     * Kept so the exact LiveData instance passed to addSource can later be given to removeSource.
     */
    private var draftsSource: LiveData<List<KChatDraft>>? = null

    private val draftRepository = KChatDraftRepository.instance

    private var draftChangeListener: OnDraftChangeListener? = DraftChangeListener(WeakReference(this))

    /**
     * Drafts are hooked up first, so viewState.drafts, which reads getDraftsLive(), sees the
     * repository LiveData instead of null once the dispatcher exists. The initial loading State is
     * posted before any data arrives. Listeners are registered last because their callbacks call
     * into chatPagingManager, which would throw UninitializedPropertyAccessException if an event
     * arrived before initPagingManager.
     */
    init {
        observeDrafts()
        initPagingManager()
        mutableState.postValue(State(isLoading = true))
        registerListeners()
    }

    /**
     * signalTime pairs a key with the millisecond time of the signal that caused this state;
     * postState logs now minus that time as the total cost. pagingFrom only labels the origin in
     * logs.
     */
    data class State(
        val isLoading: Boolean = false,
        val chats: List<KChatListItem> = listOf(),
        val signalTime: Pair<String, Long>? = null,
        val pagingFrom: String = "UNSET"
    )

    /**
     * 扩展会话变化事件
     * @property chatItem KExtChatItem 扩展会话实体
     * @property payload Any 扩展数据载体
     */
    data class ExtChatChangedEvent(
        val chatItem: KExtChatItem,
        val payload: Any?,
    )

    data class PaginationState(
        val loadingMore: Boolean = false,
        val endOfChats: Boolean = false,
        val pagingFrom: String = "UNSET"
    )

    /**
     * UI intents handled by onAction; each chat action becomes one or two string-typed
     * setChatProps calls, and each box action becomes one or two setBoxProps calls.
     */
    sealed class Action {

        /**
         * Compared by list equality in onAction, so only the exact lists accepted there trigger
         * loading more.
         */
        data class ReachedEndOfList(
            val chatTypes: List<Int>? = null
        ) : Action()

        data class MarkUnread(
            val markUnread: Boolean,
            val chatId: String
        ) : Action()

        data class StickOnTop(
            val stickOnTop: Boolean,
            val chatId: String
        ) : Action()

        data class RemoveChat(val chatId: String) : Action()

        data class SetUnDisturb(
            val unDisturb: Boolean,
            val chatId: String
        ) : Action()

        data class BoxStickOnTop(
            val stickOnTop: Boolean,
            val boxId: Long
        ) : Action()

        data class RemoveBox(val boxId: Long) : Action()

    }

    /**
     * The viewState object reaches the ViewModel only through viewModelRef, and every accessor
     * returns null or does nothing once the ViewModel has been collected.
     */
    private fun initPagingManager() {
        val viewModelRef = WeakReference(this)
        val viewState = object : ChatListViewState {

            // The getter reads the current value directly, so a State posted but not yet applied
            // on the main thread is not visible here. The setter ignores null.
            override var state: State?
                get() = viewModelRef.get()?.mutableState?.value
                set(value) { postState(value ?: return) }

            // Unlike state, this reads through getValueOnMainAwait instead of .value.
            override val displayState: State?
                get() = viewModelRef.get()?.mutableState?.getValueOnMainAwait()

            override var paginationState: PaginationState?
                get() = viewModelRef.get()?.mutablePaginationState?.value
                set(value) { postPaginationState(value ?: return) }

            // Null until the drafts LiveData has a value, or after the ViewModel is gone.
            override val drafts: List<KChatDraft>?
                get() = viewModelRef.get()?.getDraftsLive()?.value

            // Cost example: signalTime ("k", 1000) with the clock at 1250 logs 250 ms; a null
            // signalTime falls back to the current time, so the cost logs as about 0. The value is
            // set inside a main-thread runnable because LiveData.setValue must run on the main
            // thread. The reference is checked again inside the runnable because the ViewModel can
            // be collected between the post and the run.
            fun postState(state: State) {
                viewModelRef.get() ?: return
                val costTime =
                    System.currentTimeMillis() - (state.signalTime?.second
                    ?: System.currentTimeMillis())
                val dispatchName =
                    "${viewModelRef.get()?.chatMergingDispatcher?.javaClass?.simpleName}${viewModelRef.get()?.chatTypes}"

                ThreadManager.getInstance().mainThread().execute {
                    WLog.log(
                        "KBaseChatListViewModel", "$dispatchName#dispatchChatListState($assumerId," +
                                "${state.pagingFrom}) chats:${state.chats.size}" + ", total cost:${costTime}" +
                                ", signalTime:${state.signalTime}."
                    )
                    viewModelRef.get()?.mutableState?.value = state
                }
            }

            // Same pattern as postState: early exit when the ViewModel is gone, then log and set
            // the value on the main thread.
            fun postPaginationState(pagingState: PaginationState) {
                viewModelRef.get() ?: return
                ThreadManager.getInstance().mainThread().execute {
                    WLog.log(
                        "KBaseChatListViewModel",
                        "dispatchPagingState($assumerId,${pagingState.pagingFrom}), state:$pagingState"
                    )
                    viewModelRef.get()?.mutablePaginationState?.value = pagingState
                }
            }

            // Hops to the main thread before setting the value, for the same setValue main-thread
            // rule.
            override fun updateItem(item: KChatListItem) {
                viewModelRef.get() ?: return
                ThreadManager.getInstance().mainThread().execute {
                    viewModelRef.get()?.chatItemChanged?.value = item
                }
            }

        }
        /**
         *  根据不同的获取条件分发到不同的Dispatcher
         */
        chatMergingDispatcher =
            createMergingDispatcher(assumerId, chatTypes, viewState)

        // The loader is built around the dispatcher so loaded pages flow into it. The pair is then
        // registered with KChatLoader under assumerId, and onCleared removes that registration.
        val pageLoader: PageLoader =
            createPagingLoader(assumerId, chatTypes, chatMergingDispatcher)

        KChatLoader.Companion.registerLoader(assumerId, chatMergingDispatcher, pageLoader)

        chatPagingManager =
            ChatPagingManager(assumerId, pageLoader, chatMergingDispatcher = chatMergingDispatcher)

    }

    /**
     * draftObserver!! is safe here only because its field initializer runs before init. A
     * MediatorLiveData watches its sources only while it has active observers, so draft changes
     * trigger reloads only while something observes state.
     */
    private fun observeDrafts() {
        draftsSource = draftRepository.getAllDrafts()
        draftsSource?.let {
            mutableState.addSource(it, draftObserver!!)
        }
    }

    /**
     * Every add here has a matching remove in unregisterListeners; the two lists must stay in
     * step, or a listener stays registered after the ViewModel is cleared.
     */
    private fun registerListeners() {
        KIMCore.instance().addChatSyncServerListener(null, chatSyncListener!!)
        KIMCore.instance().addChatEventListener(null, groupMemberKickedListener!!)
        KIMCore.instance().addChatEventListener(null, groupMemberEnteredListener!!)
        KIMCore.instance().addChatEventListener(null, groupMemberInvitedListener!!)
        KIMCore.instance().addChatEventListener(null, groupMemberLeaveListener!!)
        KIMCore.instance().addChatEventListener(null, groupRenameListener!!)
        KIMCore.instance().addChatEventListener(null, groupDisbandListener!!)
        KIMCore.instance().addOnReceiveMessageListener(null, receiveMessageListener!!)
        KIMCore.instance().addChatPropsListener(null, chatPropsListener!!)
        KIMCore.instance().addSendMsgStatusListener(null, sendMsgStatusListener!!)
        KIMCore.instance().addOnDraftChangeListener(null, draftChangeListener!!)
    }

    /**
     * Meant to run once, from onCleared: the !! calls require every listener field to still be
     * set, and this method nulls them afterwards. Draft source removal comes last, through
     * releaseDraftObserver.
     */
    private fun unregisterListeners() {
        KIMCore.instance().removeChatSyncServerListener(chatSyncListener!!)
        KIMCore.instance().removeChatEventListener(groupMemberKickedListener!!)
        KIMCore.instance().removeChatEventListener(groupMemberEnteredListener!!)
        KIMCore.instance().removeChatEventListener(groupMemberInvitedListener!!)
        KIMCore.instance().removeChatEventListener(groupMemberLeaveListener!!)
        KIMCore.instance().removeChatEventListener(groupRenameListener!!)
        KIMCore.instance().removeChatEventListener(groupDisbandListener!!)
        KIMCore.instance().removeOnReceiveMessageListener(receiveMessageListener!!)
        KIMCore.instance().removeChatPropsListener(chatPropsListener!!)
        KIMCore.instance().removeMsgStatusListener(sendMsgStatusListener!!)
        KIMCore.instance().removeOnDraftChangeListener(draftChangeListener!!)

        chatSyncListener = null
        groupMemberKickedListener = null
        groupMemberEnteredListener = null
        groupMemberInvitedListener = null
        groupMemberLeaveListener = null
        groupRenameListener = null
        groupDisbandListener = null
        receiveMessageListener = null
        chatPropsListener = null
        sendMsgStatusListener = null

        draftChangeListener = null

        releaseDraftObserver()
    }

    /**
     * Reports chatPagingManager.hasMorePages().
     */
    fun isLoadUntilReachUnreadRunning(): Boolean {
        return chatPagingManager.hasMorePages()
    }

    /**
     * Hands out the dispatcher's extChatTriggers map itself.
     */
    fun getEntryStates(): MutableMap<KExtChatItemLoader, KChatEntryViewModel.EntryState> {
        return chatMergingDispatcher.extChatTriggers
    }

    /**
     * The entry point used by the sync, draft and chat-operation paths for a paging-manager
     * loadLatestPage.
     */
    fun refreshChats() {
        chatPagingManager.loadLatestPage()
    }

    fun loadPrevPage() {
        chatPagingManager.cancelLoad()
    }

    fun loadNewerChats(){
        chatPagingManager.refreshChatList()
    }

    fun loadOlderChats(){
        chatPagingManager.clearChatList()
    }

    fun cancelPagingLoad() {
        chatPagingManager.loadFirstPage()
    }

    /**
     * 加载某会话
     */
    fun loadChat(chatId: String?) {
        // An event that has no chat id still refreshes the list, through loadRecentChats.
        if (chatId != null) {
            chatPagingManager.onChatChanged(chatId)
        } else {
            loadRecentChats()
        }
    }

    /**
     * 加载指定列表
     */
    fun loadChats(chatIds: Collection<String>) {
        // ChatDraftObserver uses this to pass the chat ids of all current drafts.
        chatPagingManager.onChatsRemoved(chatIds)
    }

    fun loadMorePage(scrollToBottom: Boolean) {
        chatPagingManager.loadMorePage(scrollToBottom)
    }

    /**
     * Also the fallback for loadChat(null), for ChatSyncListener.onFail when chatTypes is null,
     * and for a successful box operation.
     */
    fun loadRecentChats() {
        chatPagingManager.clearPages()
    }

    fun notifyDutyEnableStatusChange(dutyEnabled: Boolean) {
        WLog.log(
            "KBaseChatListViewModel",
            "notifyDutyEnableStatusChange, enabled:$dutyEnabled"
        )
        // Returns quietly instead of throwing if the lateinit dispatcher has not been assigned.
        if (!::chatMergingDispatcher.isInitialized) {
            return
        }
        // The exact class comparison excludes subclasses of KChatMergingDispatcher. Dispatching
        // goes ahead only when the dispatcher is exactly that class and assumerId is empty.
        if (chatMergingDispatcher.javaClass != KChatMergingDispatcher::class.java || assumerId.isNotEmpty()) {
            return
        }
        // The timestamp in the key makes every call distinct. The key-to-time pair has the same
        // shape as State.signalTime.
        val key =
            "notifyDutyEnableStatusChange($assumerId,$dutyEnabled)@${System.currentTimeMillis()}"
        chatMergingDispatcher.dispatchChats2(
            "SEATS",
            (key to System.currentTimeMillis())
        )
    }

    fun onAction(action: Action) {
        when (action) {

            is Action.ReachedEndOfList -> {
                val types = action.chatTypes
                // List equality: listOf(1) matches, but listOf(1, 4) or an empty list does not, so
                // only these exact lists or null load more with scrollToBottom = true.
                if (types == listOf(4) ||
                    types == listOf(1) ||
                    types == null
                ) {
                    loadMorePage(true)
                }
            }

            is Action.MarkUnread -> {
                val type = if (action.markUnread) "chat_unread" else "chat_read"
                handleChatOperation(type, action.chatId)
            }

            is Action.StickOnTop -> {
                val type = if (action.stickOnTop) "sticky" else "unsticky"
                // Only pin and unpin pass a one-shot LiveData, so only they show a success toast.
                // observeOnce calls observeForever, which LiveData allows only on the main thread,
                // so these actions must be dispatched from it.
                handleChatOperation(type, action.chatId, observeOnce(type == "sticky"))
            }

            is Action.RemoveChat -> {
                // Two independent requests are sent back to back without waiting; each success
                // calls loadChat on its own.
                handleChatOperation("delete", action.chatId)
                handleChatOperation("unsticky", action.chatId)
            }

            is Action.SetUnDisturb -> {
                val type = if (action.unDisturb) "undisturb" else "disturb"
                handleChatOperation(type, action.chatId)
            }

            is Action.BoxStickOnTop -> {
                val type = if (action.stickOnTop) "sticky" else "unsticky"
                // Box operations use the same sticky/unsticky strings, but a successful one
                // reloads the recent list instead of a single chat.
                handleBoxOperation(type, action.boxId, observeOnce(type == "sticky"))
            }

            is Action.RemoveBox -> {
                handleBoxOperation("delete", action.boxId)
                handleBoxOperation("unsticky", action.boxId)
            }

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Listeners go first so no further core event reaches the paging manager; then the loader
        // registration from initPagingManager is removed.
        unregisterListeners()
        KChatLoader.unregisterLoader(assumerId, chatMergingDispatcher)
        chatPagingManager.refreshPages()
    }

    fun reloadChat(chatId: String) {
        chatPagingManager.onChatDeleted(chatId)
    }

    fun reorderChatItems(items: List<KChatListItem>): List<KChatListItem> {
        return chatMergingDispatcher.prependPlaceholder(items)
    }

    fun updateChatList() {
        chatMergingDispatcher.updateChatList2()
    }


    // ----------- Group change listeners -------------
    class GroupMemberKickedListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        KIMCoreGroupMemberKickedListener {
        /**
         * All group listeners follow one pattern: log, then reload just the affected chat by id if
         * the ViewModel still exists. No assumerId filter is applied here.
         */
        override fun process(result: KIMCoreGroupMemberKickedResult) {
            WLog.log("KBaseChatListViewModel", "GroupMemberKickedListener member kicked  loadChats entry")
            viewModelRef.get()?.loadChat(result.chatId)
        }
    }

    class GroupMemberEnteredListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        KIMCoreGroupMemberEnterListener {
        override fun process(result: KIMCoreGroupMemberEnterResult) {
            WLog.log("KBaseChatListViewModel", "GroupMemberEnteredListener member entered loadChats entry")
            viewModelRef.get()?.loadChat(result.chatId)
        }
    }

    class GroupMemberInvitedListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        KIMCoreGroupMemberInvitedListener {
        override fun process(result: KIMCoreGroupMemberInvitedResult) {
            WLog.log("KBaseChatListViewModel", "GroupMemberInvitedListener member invited  loadChats entry")
            viewModelRef.get()?.loadChat(result.chatId)
        }
    }

    class GroupMemberLeaveListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        KIMCoreGroupMemberLeaveListener {
        override fun process(result: KIMCoreGroupMemberLeaveResult) {
            WLog.log("KBaseChatListViewModel", "GroupMemberLeaveListener member leave  loadChats entry")
            viewModelRef.get()?.loadChat(result.chatId)
        }
    }

    class GroupRenameListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        KIMCoreGroupRenameListener {
        override fun process(result: KIMCoreGroupRenameResult) {
            WLog.log("KBaseChatListViewModel", "GroupRenameListener info change loadChat entry")
            // The row shows the cached chat info's name (and writes it back to the chat), so that
            // name changes too.
            viewModelRef.get()?.let { KIMChatInfoManager.getInstance().updateName(it.assumerId, result.chatId, result.newName) }
            viewModelRef.get()?.loadChat(result.chatId)
        }
    }

    class GroupDisbandListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        KIMCoreGroupDisbandListener {
        override fun process(result: KIMCoreGroupDisbandResult) {
            WLog.log("KBaseChatListViewModel", "GroupDisbandListener group disband loadChat entry")
            viewModelRef.get()?.loadChat(result.chatId)
        }
    }

    // ------------- Message listeners -------------
    class ReceiveMessageListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        OnReceiveMessageListener {
        /**
         * Messages belonging to other assumers are ignored, so only this account's chats reload.
         */
        override fun onReceived(msg: KIMCoreMessage) {
            if (msg == null) return
            val viewModel = viewModelRef.get() ?: return
            if (!msg.isMessageOfAssumer(viewModel.assumerId)) return
            WLog.debugLog("KBaseChatListViewModel", "ReceiveMessageListener receive message loadChat entry")
            logReceiveApm(msg)
            viewModel.loadChat(msg.chatId)
        }

        private fun logReceiveApm(msg: KIMCoreMessage?) {
            // An empty id is logged when the message has no localId.
            val wmid = msg?.localId ?: ""
            SendMsgApmLogger.logClientReceiveMsg(wmid)
            WApmStatManager.sceneStartWithLimit(WApmStatManager.SceneType.CHAT_LIST_SHOW)
        }
    }

    class ChatPropsListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        KIMChatPropsListener {
        /**
         * Unlike the message, send-status and draft listeners, this one does not compare
         * assumerId, so a prop change reloads the chat whatever its assumer.
         */
        override fun change(chatId: String, prop: String, status: Long, time: Long) {
            WLog.debugLog("KBaseChatListViewModel", "ChatPropsListener chat change ---> $prop loadChat entry")
            viewModelRef.get()?.loadChat(chatId)
        }
    }

    class ChatSendMsgStatusListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        SendMsgStatusListener {
        override fun onChange(msgStatus: KIMCoreMessage.KIMCoreMessageStatus) {
            if (msgStatus != null) {
                WLog.debugLog("KBaseChatListViewModel",
                    "ChatSendMsgStatusListener send status change ---> " +
                            "${msgStatus.messageStatus} loadChat ${msgStatus.chatId} entry"
                )
                val viewModel = viewModelRef.get()
                // Send-status changes for other assumers are dropped.
                if (viewModel != null && msgStatus.assumeId == viewModel.assumerId) {
                    viewModel.loadChat(msgStatus.chatId)
                }
            }
        }
    }

    class ChatDraftObserver(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        Observer<List<KChatDraft>?> {

        /**
         * Example: three drafts yield a three-id list that is passed to loadChats. An empty list
         * still calls loadChats with no ids, while a null list does nothing. When chatTypes equals
         * the single-element list checked below, a full refreshChats runs instead of a targeted
         * load.
         */
        override fun onChanged(drafts: List<KChatDraft>?) {
            WLog.log("KBaseChatListViewModel", "ChatDraftObserver loadChats Entry")
            drafts?.let {
                val chatIds = ArrayList<String>(drafts.size)
                for (draft in it) {
                    chatIds.add(draft.chatId)
                }
                if (viewModelRef.get()?.chatTypes == listOf(2147483644)) {
                    viewModelRef.get()?.refreshChats()
                } else {
                    viewModelRef.get()?.loadChats(chatIds)
                }
            }
        }
    }

    class ChatSyncListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) :
        OnChatSyncServerListener {

        override fun onStart() {
            WLog.log("KBaseChatListViewModel", "ChatSyncListener onStart")
        }

        override fun onPartSus() {
            // If KFastClick reports a repeat for this key within the 1000 window, the refresh is
            // skipped. The key includes this listener's hashCode, so each instance is throttled
            // separately.
            if (KFastClick.isFastDoubleClick("onPartSus@${this.hashCode()}", 1000)) {
                return
            }
            WLog.log("KBaseChatListViewModel", "ChatSyncListener onPartSus loadChats entry")
            viewModelRef.get()?.refreshChats()
        }

        /**
         * Unlike onPartSus, the final sync signal always refreshes, with no throttling.
         */
        override fun onFinish() {
            WLog.log("KBaseChatListViewModel", "ChatSyncListener onFinish loadChats entry")
            viewModelRef.get()?.refreshChats()
        }

        override fun onFail() {
            WLog.log("KBaseChatListViewModel", "ChatSyncListener onFail")
            // Without type filtering the recent list is reloaded through loadRecentChats; filtered
            // lists use refreshChats.
            if (viewModelRef.get()?.chatTypes == null) {
                viewModelRef.get()?.loadRecentChats()
            } else {
                viewModelRef.get()?.refreshChats()
            }
        }
    }

    class DraftChangeListener(private val viewModelRef: WeakReference<KBaseChatListViewModel>) : OnDraftChangeListener {
        override fun onChanged(assumerId: String, chatId: String, content: String) {
            WLog.debugLog("KBaseChatListViewModel", "DraftChangeListener chat change ---> $assumerId,$chatId : $content loadChat entry")
            val viewModel = viewModelRef.get()
            // The assumerId parameter shadows the ViewModel's property; it is compared against
            // viewModel.assumerId so other accounts' draft edits are ignored.
            if (viewModel != null && assumerId == viewModel.assumerId) {
                viewModel.loadChat(chatId)
            }
        }
    }

    /**
     * Returns the same MutableLiveData as extChatChanged, so subclasses can post to it.
     */
    protected fun getExtChatChangedEvents() = extChatChanged

    protected fun getDraftsLive() = draftsSource

    /**
     * Removes the source with the same instance passed to addSource in observeDrafts; removing a
     * different LiveData would leave the observer attached.
     */
    private fun releaseDraftObserver() {
        getDraftsLive()?.let {
            mutableState.removeSource(it)
        }
        draftObserver = null
    }

    fun clearDispatcher() {
        // Calls removeExtChatTriggers on the dispatcher, which owns the map that getEntryStates
        // returns.
        chatMergingDispatcher.removeExtChatTriggers()
    }

    fun getExtChatItems() = chatMergingDispatcher.getExtChatItems()

    /**
     * Builds a one-shot result channel: the observer removes itself on the first value, so
     * observeForever does not keep it registered. It shows a toast only for true, and stickOnTop
     * picks the pinned or unpinned message.
     */
    private fun observeOnce(stickOnTop: Boolean): MutableLiveData<Boolean> {
        val mutableLiveData = MutableLiveData<Boolean>()
        mutableLiveData.observeForever(object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                mutableLiveData.removeObserver(this)
                if (value) {
                    if (stickOnTop) {
                        WToastUtil.show(R.string.kim_ui_pin_top_succeeded)
                    } else {
                        WToastUtil.show(R.string.kim_ui_unpin_top_succeeded)
                    }
                }
            }
        })
        return mutableLiveData
    }

    fun handleChatOperation(
        action: String,
        chatId: String,
        liveData: MutableLiveData<Boolean>? = null
    ) {
        // Offline requests never reach the core. Posting false still delivers a first value to a
        // one-shot observer, which then removes itself without a toast.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_common_network_error)
            liveData?.postValue(false)
            return
        }
        // postValue is used in both callbacks so the result LiveData can be completed from
        // whatever thread the callback runs on.
        KIMCoreChatSetDelegate.setChatProps(
            assumerId,
            action,
            chatId,
            object : IResultCallback<Boolean> {
                override fun onSuccess(t: Boolean?) {
                    WLog.debugLog("KBaseChatListViewModel",
                        "handleChatOperation onSuccess, action = $action, result = $t  loadChats entry"
                    )
                    // True is posted before the reload, so the pin toast does not wait for the
                    // list to refresh. The reload then makes the row show the new prop.
                    liveData?.postValue(true)
                    loadChat(chatId)
                }

                override fun onError(errorCode: ErrorCode) {
                    liveData?.postValue(false)
                    WLog.debugLog("KBaseChatListViewModel", "handleChatOperation onError, action = $action, " +
                            "error code = $errorCode")
                }
            })
    }

    /**
     * Same flow as handleChatOperation but keyed by a numeric box id and sent through
     * KIMCore.setBoxProps. Success reloads the recent list, not a single chat.
     */
    private fun handleBoxOperation(
        action: String,
        boxId: Long,
        liveData: MutableLiveData<Boolean>? = null
    ) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.kim_ui_common_network_error)
            return
        }
        KIMCore.instance().setBoxProps(
            assumerId,
            action,
            boxId,
            object : IResultCallback<Boolean> {
                override fun onSuccess(t: Boolean?) {
                    WLog.debugLog("KBaseChatListViewModel", "handleBoxOperation onSuccess, action = $action" +
                            ", result = $t  loadChats entry"
                    )
                    liveData?.postValue(true)
                    loadRecentChats()
                }

                override fun onError(errorCode: ErrorCode) {
                    liveData?.postValue(false)
                    WLog.debugLog("KBaseChatListViewModel", "handleBoxOperation onError, action = $action, " +
                            "error code = $errorCode")
                }
            })
    }

}
