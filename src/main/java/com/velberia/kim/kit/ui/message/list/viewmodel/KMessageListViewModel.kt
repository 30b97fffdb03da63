/*
 * Keeps the message list of one chat inside itemLiveData. Every load path hands its messages to
 * messagesChanged, and each resulting wrapper comes back through itemObserver as
 * FirstPageState.Loaded. The first page comes from the local cache and then the network, or
 * forward from the anchor. Older pages come through LoadMore, newer ones through Refresh, and
 * jumps, reconnect ranges, received messages and send callbacks merge into the same list.
 * latestMessageTime, oldestMessageTime and hasMoreOlder steer which page is fetched next.
 * Listeners registered in init stay attached until onCleared removes them.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.kit.ui.message.KMessageRepository
import com.velberia.kim.kit.ui.message.list.models.isMine
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IResultCallback
import app.quickreply.QuickReplyHelper
import com.velberia.kim.core.api.callback.OnMessageQuickReplyListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.cmd.KIMCoreCmdQuickReply
import com.velberia.kim.kit.extension.msg.list.inter.KIMessageListNewMessageInterceptor
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewModelInter
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListWrapper
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.ui.message.util.KMsgListLaunchOptHelper
import com.velberia.kim.kit.ui.message.list.viewmodel.sse.SSEHandler
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.utils.oom.WOOMSafeWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Calendar
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.resume

/**
 * 一页消息的查询条件：会话、锚点时间（0 表示最新）和条数
 */
class MessageQuery(val chatId: String, val anchorTime: Long, val pageSize: Int)

/**
 * 消息列表的数据：首页（先本地后网络）、加载更早的消息、新消息、发送状态、撤回和删除，
 * 以及输入面板、多选和提示条的状态。
 *
 * @param anchorValue 打开会话时要定位的消息 seq，0 表示从最新消息开始
 */
class KMessageListViewModel(
    @get:JvmName("assumerIdValue") val assumerId: String,
    @get:JvmName("chatIdValue") val chatId: String,
    private val anchorValue: Long,
) : ViewModel(), KMessageListViewModelInter {

    private val tag = "MessageListViewModel"

    // region states

    sealed class ChatState {
        class Loaded(val chat: KIMCoreChat) : ChatState()
    }

    sealed class FirstPageState {
        class Loaded(val wrapper: KMessageListWrapper) : FirstPageState()
        object Reset : FirstPageState()
        class Failed(val code: ErrorCode?) : FirstPageState()
    }

    /**
     * 一次加载的结果：成功时 messages 非空，失败时带错误码
     */
    class FirstPageResult(val messages: List<KIMCoreMessage>?, val error: ErrorCode?) {
        /**
         * A successful load counts as success even with an empty list, because fetch turns a null
         * success result into an empty list. Only an error leaves messages null.
         */
        val isSuccess: Boolean get() = messages != null
    }

    sealed class ListState {
        class Ready(val wrapper: KMessageListWrapper, val callback: (() -> Unit)?) : ListState()
    }

    sealed class ListUpdate {
        class Replaced(val message: KIMCoreMessage) : ListUpdate()
        class ReadStatus(val message: KIMCoreMessage, val checkMine: Boolean) : ListUpdate()
        class PayloadUpdate(val payloads: List<Pair<KIMCoreMessage, KMessageListItemPayloadDiff>>) : ListUpdate()
        class Edited(val oldMessage: KIMCoreMessage, val message: KIMCoreMessage?) : ListUpdate()
        class ContentChanged(val message: KIMCoreMessage) : ListUpdate()
    }

    /**
     * 列表视图要执行的动作，一次以列表形式下发
     */
    sealed class ListItemType {
        /**
         * 一批动作的开头：收起“跳到未读”。ListItemFactory(item) 给出以它开头的一批动作。
         */
        class ListItemFactory private constructor() : ListItemType() {
            companion object {
                /**
                 * Builds a batch that starts with a fresh marker, followed by the given items. For
                 * example, ListItemFactory(Toast(code)) gives [ListItemFactory, Toast]. The
                 * private constructor leaves this as the only way to make the marker.
                 */
                operator fun invoke(vararg items: ListItemType): List<ListItemType> =
                    listOf(ListItemFactory(), *items)
            }
        }

        class RemoveMessage(val message: KIMCoreMessage) : ListItemType()
        class Toast(val code: ErrorCode?) : ListItemType()
        class HasMoreItem(val hasMore: Boolean) : ListItemType()
        object ListFooter : ListItemType()
        class HighlightItem(val position: Int) : ListItemType()
        object DisableRefresh : ListItemType()
    }

    sealed class AiHelperStreamState {
        class Started(val taskId: String, val chatId: String) : AiHelperStreamState()
        class Stopped(val centerChatId: String?, val leftChatId: String?) : AiHelperStreamState()
    }

    sealed class Action {
        object LoadMore : Action()
        object Refresh : Action()
        class JumpToMessage(val target: Long, val signalTime: Pair<String, Long>?, val traceId: String?) : Action()
        object BackNewest : Action()
        class CheckUnread(val show: Boolean) : Action()
        class EmojiReaction(val msgId: String, val emojiId: Long) : Action()
    }

    sealed class ViewEvent {
        class SendRetry(val message: KIMCoreMessage) : ViewEvent()
        class AtMention(
            val member: KIMCoreChatMember?,
            val isAtAll: Boolean,
            val corpId: Long,
            val outSide: Boolean
        ) : ViewEvent()

        class ConnectState(val state: Int) : ViewEvent()
        class PanelToggle(val open: Boolean, val type: Int) : ViewEvent()
        object RefreshList : ViewEvent()
        object ExitMultiSelect : ViewEvent()
        class ClearMessages(val chatId: String) : ViewEvent()
    }

    sealed class MessageEvent {
        /**
         * A message whose content changed outside the list (an AI answer streaming in); its row is replaced.
         */
        class UpdateMessage(val message: KIMCoreMessage, val forceUpdate: Boolean = false) : MessageEvent()
    }

    sealed class InputPanelState {
        class InputPanelOpened(val state: Int) : InputPanelState()
        class InputPanelClosed(val state: Int) : InputPanelState()
        class ListStateLoaded(
            val member: KIMCoreChatMember?,
            val isAtAll: Boolean,
            private val canAt: Boolean
        ) : InputPanelState() {
            fun canAtSomeone(): Boolean = canAt
        }
    }

    sealed class ExitMultiSelectSignal {
        object Instance : ExitMultiSelectSignal()
    }

    /**
     * 两条消息之间是否插入日期分隔
     */
    interface DividerPolicy {
        fun shouldShowDivider(prev: KIMCoreMessage?, msg: KIMCoreMessage): Boolean
    }

    /**
     * 消息之后是否插入“以下为新消息”
     */
    interface FallbackPolicy {
        fun shouldShowFallback(msg: KIMCoreMessage, lastUnreadSeq: Long?): Boolean
    }

    /**
     * 继续拉取的锚点和条数
     */
    class ContinueRequestParam(private val anchorSeq: Long, private val pageCount: Int) {
        fun anchorSeq(): Long = anchorSeq
        fun pageCount(): Int = pageCount
    }

    // endregion

    val chatStateLive = MutableLiveData<ChatState.Loaded>()
    /**
     * Loaded is set on every emission of itemLiveData, not only for the first page. Reset and
     * Failed end a load that produced nothing new.
     */
    val firstPageState = MutableLiveData<FirstPageState>()
    val messageUpdate = MutableLiveData<ListUpdate>()
    val listState = MutableLiveData<ListState>()
    /**
     * Each value is a whole batch of actions for the list view, set on the main thread.
     */
    val viewActions = MutableLiveData<List<ListItemType>>()
    val aiHelperStreamState = MutableLiveData<AiHelperStreamState>()
    val inputPanelState = MutableLiveData<InputPanelState>()
    val exitMultiSelectEvents = MutableLiveData<ExitMultiSelectSignal>()
    val messageChangeEvents = MutableLiveData<KIMCoreMessage>()
    val userInfoRefreshEvents = MutableLiveData<ViewEvent.ConnectState>()
    val remindTipEvents = MutableLiveData<String?>()

    /**
     * Synced from the launch helper; the list binding reads it to hold back or split the first
     * page while the open animation runs.
     */
    val animationState = KMsgListLaunchOptHelper.AnimationState()
    val pendingStates: Queue<FirstPageState> = ConcurrentLinkedQueue()

    /**
     * 1 when the chat was opened at a message seq, otherwise 0.
     */
    val anchorType: Int get() = if (anchorValue > 0) 1 else 0
    val isAnchorFromUnread: Boolean = false
    val anchorMessageId: String = ""

    /** 单聊时对方或群聊时当前账号的业务 id，取自 assumerId */
    val currentBizUid: String get() = assumerId
    val accountId: String get() = assumerId

    val pageSize: Int get() = pageSizeValue
    /**
     * Starts at 20. Changes made through setPageSize apply only to later queries.
     */
    private var pageSizeValue = 20

    /** 当前最新一条消息的发送时间，拉取更新消息时作锚点 */
    var latestMessageTime: Long = 0L
        private set

    /**
     * 0 means no page has set it yet, or clearItems reset it. loadOlder refuses to run while it is
     * 0.
     */
    private var oldestMessageTime: Long = 0L
    /**
     * Cleared when an older page comes back short or brings nothing earlier. First-page loads,
     * jumps and BackNewest set it again.
     */
    private var hasMoreOlder = true
    /**
     * Stops a second LoadMore from starting while one is still in flight. It is read and written
     * only in main-thread code, since viewModelScope runs on the main dispatcher.
     */
    private var loadingOlder = false
    private var firstPageLoaded = false
    private var firstLoad = true
    private var chatType = 0
    private var selfChat = false
    private var memberCount = 0
    private var reconnecting = false
    private var lastSendTime = 0L
    private var lastReconnectMessage: KIMCoreMessage? = null
    private var chatName = ""
    private var newMessageInterceptor: KIMessageListNewMessageInterceptor? = null
    /**
     * Send statuses keyed by message.id.toString(). onSendError fills it, and it is passed into
     * every messagesChanged call so rows can show the cached status.
     */
    private val cacheMsgSendStatus = ConcurrentHashMap<String, KIMCoreMessage.KIMCoreMessageStatus>()

    private val itemLiveData = KMessageListItemLiveData(
        DateDividerPolicy,
        null,
        assumerId,
        1,
        true
    )

    /**
     * LiveData observers are called on the main thread, so setting value directly is allowed here.
     */
    private val itemObserver = Observer<KMessageListWrapper> { wrapper ->
        firstPageState.value = FirstPageState.Loaded(wrapper)
    }

    /**
     * Messages of other chats are dropped. Messages of this chat go through addNewMessage,
     * interceptor included.
     */
    private val receiveListener = object : OnReceiveMessageListener {
        override fun onReceived(coreMessage: KIMCoreMessage) {
            if (coreMessage.chatId == chatId) {
                addNewMessage(coreMessage)
            }
        }
    }

    // Quick replies that others add or take back reach the shown messages.
    private val quickReplyListener = object : OnMessageQuickReplyListener {
        override fun onReceiveQuickReply(reply: KIMCoreCmdQuickReply) {
            if (reply.chatId != chatId) return
            // The operations are applied to the messages currently shown. Nothing is posted when
            // no shown message changed.
            val diffs = QuickReplyHelper.applyReplyOperations(itemLiveData.allMessages(), reply.operations)
            if (diffs.isNotEmpty()) messageUpdate.postValue(ListUpdate.PayloadUpdate(diffs))
        }
    }

    /**
     * The observer is attached before any load, so no emission is missed. The first page is not
     * loaded here; it arrives only once loadFirstPage is called.
     */
    init {
        itemLiveData.observeForever(itemObserver)
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, receiveListener)
        KIMCoreEventDelegate.addOnMessageQuickReplyListener(null, quickReplyListener)
        loadChat()
    }

    // region simple accessors used by the callbacks

    fun queryChat(): String = chatId
    fun pageSize(): Int = pageSizeValue
    /**
     * Only later queries use the new size; pages already shown are not reloaded.
     */
    fun setPageSize(size: Int) {
        pageSizeValue = size
    }

    fun isFirstLoad(): Boolean = firstLoad
    fun setFirstLoad(first: Boolean) {
        firstLoad = first
    }

    fun isFirstPageLoaded(): Boolean = firstPageLoaded
    fun chatType(): Int = chatType
    fun setChatType(type: Int) {
        chatType = type
    }

    fun setSelfChat(self: Boolean) {
        selfChat = self
    }

    fun setMemberCount(count: Int) {
        memberCount = count
    }

    /** 置顶会话（盒子会话）只算一人 */
    fun isStickyChat(): Boolean = chatStateLive.value?.chat?.boxType == 1

    /** 0 普通会话，1 团队广场（盒子会话） */
    fun pageMode(): Int = if (chatStateLive.value?.chat?.boxType == 4) 1 else 0

    /** 会话已解散或已删除时不能再发言 */
    fun isInputEnabled(): Boolean {
        // Before the chat has loaded, input stays enabled.
        val chat = chatStateLive.value?.chat ?: return true
        return !chat.isDisband() && !chat.isDeleted()
    }

    fun isReconnecting(): Boolean = reconnecting
    fun clearReconnectState() {
        reconnecting = false
    }

    fun setLastSendTime(time: Long) {
        lastSendTime = time
    }

    fun setLastReconnectMessage(message: KIMCoreMessage?) {
        lastReconnectMessage = message
    }

    /**
     * Only the last element's sendTime is considered, and latestMessageTime moves only if it is
     * later. A null or empty list changes nothing.
     */
    fun applyReconnectMessages(messages: List<KIMCoreMessage>?) {
        messages?.lastOrNull()?.let { updateLatestTime(it.sendTime) }
    }

    internal fun messageListItemLiveData(): KMessageListItemLiveData? = itemLiveData
    fun listItemTypesLiveData(): MutableLiveData<List<ListItemType>> = viewActions
    fun listUpdateLiveData(): MutableLiveData<ListUpdate> = messageUpdate
    fun fraudInfoLiveData(): MutableLiveData<String?> = remindTipEvents

    /**
     * Filters the messages shown at the moment of the call; later list changes are not reflected.
     */
    fun mediaMessageList(): List<KIMCoreMessage> =
        itemLiveData.allMessages().filter { it.isImage() || it.isVideo() }

    // endregion

    // region KMessageListViewModelInter

    override fun setNewMessageReceiveInterceptor(interceptor: KIMessageListNewMessageInterceptor) {
        newMessageInterceptor = interceptor
    }

    override fun getMessageList(): MutableList<KIMCoreMessage> = itemLiveData.allMessages().toMutableList()

    /**
     * When the interceptor returns true, the message is swallowed: it is not shown,
     * latestMessageTime does not move and no stream starts for it.
     */
    override fun addNewMessage(coreMsg: KIMCoreMessage) {
        if (newMessageInterceptor?.onReceiveNewMsg(coreMsg) == true) {
            return
        }
        updateLatestTime(coreMsg.sendTime)
        // ascending = false merges the message at the newest end and scrolls to the bottom.
        submit(listOf(coreMsg), ascending = false, replace = false, scrollTarget = KMessageListWrapper.SCROLL_BOTTOM)
        handleSse(listOf(coreMsg))
    }

    override fun setFirstPageMessageList(messageList: List<KIMCoreMessage>) {
        messageList.forEach { updateLatestTime(it.sendTime) }
        submit(messageList, ascending = true, replace = true, scrollTarget = KMessageListWrapper.SCROLL_BOTTOM, pageFrom = 1)
    }

    override fun appendOlderMessageList(messageList: List<KIMCoreMessage>) {
        submit(messageList, ascending = true, replace = false, scrollTarget = KMessageListWrapper.SCROLL_NON)
    }

    /**
     * hasMoreOlder is set to true, but oldestMessageTime is 0. LoadMore and Refresh therefore only
     * reset until a new page arrives.
     */
    override fun clearItems() {
        latestMessageTime = 0L
        oldestMessageTime = 0L
        hasMoreOlder = true
        submit(emptyList(), ascending = true, replace = true, scrollTarget = KMessageListWrapper.SCROLL_NON)
    }

    override fun getAssumerId(): String = assumerId
    override fun getChatId(): String = chatId
    override fun getChatName(): String = chatName

    // endregion

    // region loading

    private fun loadChat() {
        KIMCore.instance().getChat(assumerId, chatId, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) {
                // A null chat is ignored. chatStateLive then stays empty, so isStickyChat is
                // false, pageMode is 0 and isInputEnabled is true.
                result ?: return
                chatName = result.chatName
                chatType = result.chatType
                chatStateLive.postValue(ChatState.Loaded(result))
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log(tag, "getChat error:$errorCode")
            }
        })
    }

    /**
     * 首页：先显示本地缓存，再用服务端结果替换。anchorValue 大于 0 时从该消息往后拉取。
     */
    fun loadFirstPage() {
        // This label and start time travel down to messagesChanged with each page of this load.
        val signalTime = Pair("loadFirstPage", System.currentTimeMillis())
        // the chat's meta (type, members, the message post-processing handlers) comes alongside the first page
        LoadFirstPageChatMetaAction(CountDownLatch(1), this)(WOOMSafeWrapper(this) {})
        viewModelScope.launch {
            val query = MessageQuery(chatId, anchorValue, pageSizeValue)
            // With an anchor the cache is skipped. Otherwise anchorValue is 0 here, so the local
            // query asks for the newest page.
            val cached = if (anchorValue > 0) FirstPageResult(null, null) else loadCachedFirstPage(query)
            if (!cached.messages.isNullOrEmpty()) {
                applyFirstPage(cached.messages, signalTime, 1)
            }
            // With an anchor, the page is fetched forward from that seq. Without one, the network
            // version of the newest page is fetched.
            val net = if (anchorValue > 0) loadNewerPage(query) else loadNetFirstPage(query)
            if (net.messages != null) {
                // pageFrom is 2 when the cached page is already on screen and 1 otherwise. For
                // example, 20 cached messages and then a network reply give pageFrom 2. A network
                // page always replaces the cached one, even when it is empty.
                applyFirstPage(net.messages, signalTime, if (cached.messages.isNullOrEmpty()) 1 else 2)
            } else if (cached.messages.isNullOrEmpty()) {
                firstPageState.value = FirstPageState.Failed(net.error)
                viewActions.value = ListItemType.ListItemFactory(ListItemType.Toast(net.error))
                submit(emptyList(), ascending = true, replace = true, scrollTarget = KMessageListWrapper.SCROLL_NON, pageFrom = 1)
            } else {
                // The network failed but the cached page is shown, so it stays and loading just
                // ends.
                firstPageState.value = FirstPageState.Reset
            }
        }
    }

    private suspend fun applyFirstPage(messages: List<KIMCoreMessage>, signalTime: Pair<String, Long>, pageFrom: Int) {
        firstPageLoaded = true
        // An anchored page always allows LoadMore. Otherwise a full page does: with pageSize 20,
        // 20 messages give true and 15 give false.
        hasMoreOlder = anchorValue > 0 || messages.size >= pageSizeValue
        // An empty page leaves oldestMessageTime at 0, which blocks loadOlder.
        oldestMessageTime = messages.minOfOrNull { it.sendTime } ?: 0L
        messages.forEach { updateLatestTime(it.sendTime) }
        MessageFilling.fill(chatId, messages)
        itemLiveData.messagesChanged(
            messages,
            ascending = true,
            replace = true,
            scrollTarget = KMessageListWrapper.SCROLL_BOTTOM,
            showLoadNewer = false,
            cacheMsgSendStatus = cacheMsgSendStatus,
            signalTime = signalTime,
            pageFrom = pageFrom,
        )
        // Streaming starts only after the page has been handed to the list.
        handleSse(messages)
    }

    suspend fun loadCachedFirstPage(query: MessageQuery): FirstPageResult =
        fetch { callback ->
            KIMCore.instance().getHistoryMessagesFromLocal(assumerId, query.chatId, query.anchorTime, query.pageSize, callback)
        }

    suspend fun loadNetFirstPage(query: MessageQuery): FirstPageResult =
        fetch { callback ->
            KIMCoreMsgGetDelegate.getHistoryMessages(assumerId, query.chatId, query.anchorTime, query.pageSize, callback)
        }

    suspend fun loadNewerPage(query: MessageQuery): FirstPageResult =
        fetch { callback ->
            KIMCoreMsgGetDelegate.getHistoryMessagesForward(assumerId, query.chatId, query.anchorTime, query.pageSize, callback)
        }

    /**
     * Turns one callback request into a suspending result. The isActive checks drop a reply that
     * comes after the coroutine was cancelled, for example when viewModelScope ends in onCleared,
     * or a second callback, which would otherwise resume twice. Cancelling does not stop the
     * request itself; its result is simply discarded.
     */
    private suspend fun fetch(request: (IResultCallback<List<KIMCoreMessage>>) -> Unit): FirstPageResult =
        suspendCancellableCoroutine { cont ->
            request(object : IResultCallback<List<KIMCoreMessage>> {
                override fun onSuccess(result: List<KIMCoreMessage>?) {
                    if (cont.isActive) cont.resume(FirstPageResult(result ?: emptyList(), null))
                }

                override fun onError(errorCode: ErrorCode) {
                    if (cont.isActive) cont.resume(FirstPageResult(null, errorCode))
                }
            })
        }

    /**
     * 加载更早的一页；没有更多或正在加载时只关闭刷新状态
     */
    private fun loadOlder() {
        // This path runs when a load is already running, when nothing older is expected, or when
        // no page set the oldest time. Posting HasMoreItem(false) and Reset ends the pull-to-load
        // state.
        if (loadingOlder || !hasMoreOlder || oldestMessageTime <= 0L) {
            viewActions.value = ListItemType.ListItemFactory(ListItemType.HasMoreItem(false))
            firstPageState.value = FirstPageState.Reset
            return
        }
        loadingOlder = true
        viewModelScope.launch {
            // Uses the same history call as the first page, anchored at the oldest time now shown.
            val result = loadNetFirstPage(MessageQuery(chatId, oldestMessageTime, pageSizeValue))
            // The flag is cleared before the result is handled, so a failure does not block later
            // attempts.
            loadingOlder = false
            val messages = result.messages
            if (messages == null) {
                viewActions.value = ListItemType.ListItemFactory(ListItemType.Toast(result.error))
                firstPageState.value = FirstPageState.Reset
                return@launch
            }
            // The anchor message itself may come back again; the merge replaces it in place.
            val older = messages.filter { it.sendTime < oldestMessageTime }
            // With pageSize 20: 20 back with 19 strictly older gives true. 20 back with none older
            // gives false, which stops a loop that keeps returning the same anchor.
            hasMoreOlder = messages.size >= pageSizeValue && older.isNotEmpty()
            // The oldest time moves back only when something older came.
            older.minOfOrNull { it.sendTime }?.let { oldestMessageTime = it }
            if (!hasMoreOlder) {
                viewActions.value = ListItemType.ListItemFactory(ListItemType.DisableRefresh)
            }
            if (older.isEmpty()) {
                firstPageState.value = FirstPageState.Reset
                return@launch
            }
            MessageFilling.fill(chatId, older)
            // The older messages are merged into the current list without replacing it, and the
            // scroll position is left as it is.
            itemLiveData.messagesChanged(
                older,
                ascending = true,
                replace = false,
                scrollTarget = KMessageListWrapper.SCROLL_NON,
                showLoadNewer = false,
                cacheMsgSendStatus = cacheMsgSendStatus,
            )
        }
    }

    /**
     * 滑到底部时加载比当前最新一条更新的消息
     */
    private fun loadNewer() {
        // Nothing has been loaded yet, so there is no anchor for newer messages.
        if (latestMessageTime <= 0L) {
            firstPageState.value = FirstPageState.Reset
            return
        }
        viewModelScope.launch {
            val messages = loadNewerMessagesNetResult().messages
            // Only messages strictly later than the newest one shown are kept. A failed request
            // (null) and a fully filtered list both end with Reset.
            val newer = messages?.filter { it.sendTime > latestMessageTime }
            if (newer.isNullOrEmpty()) {
                firstPageState.value = FirstPageState.Reset
                return@launch
            }
            // latestMessageTime advances before the merge, so a second Refresh asks from the new
            // end.
            newer.forEach { updateLatestTime(it.sendTime) }
            MessageFilling.fill(chatId, newer)
            // A full page of newer messages (for example 20 of 20) suggests more exist, so the
            // "load newer" entry is shown.
            itemLiveData.messagesChanged(
                newer,
                ascending = false,
                replace = false,
                scrollTarget = KMessageListWrapper.SCROLL_NON,
                showLoadNewer = newer.size >= pageSizeValue,
                cacheMsgSendStatus = cacheMsgSendStatus,
            )
        }
    }

    /**
     * 跳到 seq 所在位置：从该消息往后拉取一页替换列表
     */
    fun jumpToMessage(seq: Long, highlight: Boolean, replace: Boolean, signalTime: Pair<String, Long>) {
        viewModelScope.launch {
            val result = loadNewerPage(MessageQuery(chatId, seq, pageSizeValue))
            val messages = result.messages
            if (messages == null) {
                viewActions.value = ListItemType.ListItemFactory(ListItemType.Toast(result.error))
                return@launch
            }
            // An empty page keeps the previous oldest time.
            oldestMessageTime = messages.minOfOrNull { it.sendTime } ?: oldestMessageTime
            // Only a replacing jump overwrites latestMessageTime, with the page's maximum. A
            // merging jump keeps the existing value.
            if (replace) latestMessageTime = messages.maxOfOrNull { it.sendTime } ?: latestMessageTime
            // Set to true so LoadMore can fetch what lies before the jumped page.
            hasMoreOlder = true
            // -1 turns highlighting off.
            itemLiveData.highlightSeq = if (highlight) seq else -1L
            itemLiveData.messagesChanged(
                messages,
                ascending = true,
                replace = replace,
                scrollTarget = KMessageListWrapper.SCROLL_NON,
                showLoadNewer = messages.size == pageSizeValue,
                cacheMsgSendStatus = cacheMsgSendStatus,
                signalTime = signalTime,
            )
            // Runs after messagesChanged has been called, with the same page and highlight flag.
            JumpMessagesPost(messages, highlight, this@KMessageListViewModel).invoke()
        }
    }

    /**
     * Used after a reconnect: merges the messages of the gap into the list.
     */
    fun loadMessagesInRange(
        messages: List<KIMCoreMessage>?,
        ascending: Boolean,
        replace: Boolean,
        scrollTarget: Int,
        showLoadNewer: Boolean,
        pair: Pair<String, Long>? = null,
        loadType: Int = 0,
    ) {
        // Unlike the other load paths, this one does not touch the paging times.
        // applyReconnectMessages advances latestMessageTime separately.
        if (messages.isNullOrEmpty()) return
        WLog.log(tag, "loadMessagesInRange size:${messages.size} loadType:$loadType")
        viewModelScope.launch {
            itemLiveData.messagesChanged(
                messages, ascending, replace, scrollTarget, showLoadNewer,
                cacheMsgSendStatus = cacheMsgSendStatus, signalTime = pair,
            )
        }
    }

    /**
     * Each call launches its own coroutine and does not wait for it. showLoadNewer is always false
     * here, and pageFrom defaults to 0.
     */
    private fun submit(
        messages: List<KIMCoreMessage>,
        ascending: Boolean,
        replace: Boolean,
        scrollTarget: Int,
        pageFrom: Int = 0,
    ) {
        viewModelScope.launch {
            itemLiveData.messagesChanged(
                messages, ascending, replace, scrollTarget, false,
                cacheMsgSendStatus = cacheMsgSendStatus, pageFrom = pageFrom,
            )
        }
    }

    /**
     * The time only moves forward here. Only clearItems and a replacing jump set it back.
     */
    private fun updateLatestTime(time: Long) {
        if (time > latestMessageTime) latestMessageTime = time
    }

    // endregion

    // region actions

    fun dispatch(action: Action) {
        when (action) {
            is Action.LoadMore -> loadOlder()
            is Action.Refresh -> loadNewer()
            is Action.JumpToMessage -> jumpToMessage(
                action.target, true, true, action.signalTime ?: Pair("JumpToMessage", System.currentTimeMillis())
            )

            is Action.BackNewest -> {
                hasMoreOlder = true
                loadFirstPage()
            }

            is Action.CheckUnread -> {
                // Unlike the other batches, this one has no leading ListItemFactory marker.
                viewActions.value = listOf(ListItemType.HasMoreItem(action.show))
            }

            is Action.EmojiReaction -> emojiReaction(action.msgId, action.emojiId)
        }
    }

    /**
     * Task ids of the AI answers streaming into this chat.
     */
    private val streamingTasks = java.util.Collections.synchronizedSet(HashSet<String>())

    private var sseHandler: SSEHandler? = null

    /** Streams in the AI answers among these messages that still run for this user, each task once. */
    private fun handleSse(messages: List<KIMCoreMessage>) {
        // A task already in streamingTasks is skipped, but this method does not add to the set. A
        // task counts as running only once addStreamingTask has been called for it. The handler is
        // created on first need, reused afterwards, and detached in onCleared.
        messages.filter { SSEHandler.shouldHandleSse(it) && it.streaming?.taskId !in streamingTasks }.forEach {
            (sseHandler ?: SSEHandler(this).also { handler -> sseHandler = handler }).handleSse(it)
        }
    }

    fun addStreamingTask(taskId: String) {
        streamingTasks.add(taskId)
    }

    fun removeStreamingTask(taskId: String) {
        streamingTasks.remove(taskId)
    }

    /**
     * May be called off the main thread.
     */
    fun sendEvent(event: MessageEvent) {
        // postValue allows any thread. Several posts made before the main thread runs may reach
        // observers only as the last one.
        when (event) {
            is MessageEvent.UpdateMessage -> messageUpdate.postValue(ListUpdate.Replaced(event.message))
        }
    }

    fun dispatch(event: ViewEvent) {
        when (event) {
            is ViewEvent.SendRetry -> retrySend(event.message)
            is ViewEvent.AtMention -> {
                // the flag updateAtSomeone hands to processAtSomeone as the mention's outside mark
                inputPanelState.value = InputPanelState.ListStateLoaded(
                    event.member, event.isAtAll, event.outSide
                )
            }

            is ViewEvent.ConnectState -> userInfoRefreshEvents.value = event
            is ViewEvent.PanelToggle -> inputPanelState.value =
                if (event.open) InputPanelState.InputPanelOpened(event.type) else InputPanelState.InputPanelClosed(event.type)

            is ViewEvent.RefreshList -> loadFirstPage()
            is ViewEvent.ExitMultiSelect -> exitMultiSelectEvents.value = ExitMultiSelectSignal.Instance
            is ViewEvent.ClearMessages -> if (event.chatId == chatId) clearItems()
        }
    }

    private fun emojiReaction(msgId: String, emojiId: Long) {
        val message = itemLiveData.findMessageById(msgId) ?: return
        // If assumerId is empty, the logged-in core user is used as the reacting user.
        val userId = assumerId.ifEmpty { KIMCore.instance().userId }
        // A second tap on one's own reaction takes it back.
        val added = message.quickReply.items.any { item ->
            item.replyId == emojiId && item.users.any { it.userId == userId }
        }
        // !added decides the request: true adds the reaction and false takes it back. For example,
        // if the user already holds emoji 5 on this message, a tap sends false. Each request
        // carries a fresh UUID, and QuickReplyCallback receives the same flag.
        KIMCoreMsgSendDelegate.messageQuickReply(
            assumerId,
            chatId,
            msgId,
            KIMCoreQuickReplyRequest.Body(emojiId, UUID.randomUUID().toString(), !added),
            QuickReplyCallback(message, !added, this)
        )
    }

    private fun retrySend(message: KIMCoreMessage) {
        // No callback is passed, and the list is not changed here.
        KIMCoreMsgSendDelegate.resendMessage(assumerId, message.id, null)
    }

    fun recallMessage(message: KIMCoreMessage) {
        viewModelScope.launch {
            // The request waits on a latch, so it runs off the main thread.
            val result = withContext(Dispatchers.IO) { recallResult(message) }
            val recalled = result.result
            // Success needs both isSuc and a returned message. Anything else shows the error code
            // as a toast.
            if (result.isSuc && recalled != null) {
                // The original message is saved as recalled on the IO dispatcher before the row is
                // swapped for the recalled version.
                withContext(Dispatchers.IO) { recallMessageSave(message) }
                messageUpdate.value = ListUpdate.Edited(message, recalled)
                messageChangeEvents.value = message
            } else {
                viewActions.value = ListItemType.ListItemFactory(ListItemType.Toast(result.errorCode))
            }
        }
    }

    /**
     * 只从本地列表中移除该消息
     */
    /**
     * A recalled message of one's own can be edited again while its recall record (kept when it was recalled)
     * exists. Reads the database: call it off the main thread.
     */
    fun canReEdit(message: KIMCoreMessage): Boolean =
        message.isMine() && KMessageRepository.instance.findRecallMsg(chatId, message.msgId) != null

    fun deleteMessage(message: KIMCoreMessage) {
        // The message is removed by local id, which returns the remaining messages.
        val rest = itemLiveData.removeMessageByLocalId(message.localId)
        messageChangeEvents.value = message
        viewActions.value = ListItemType.ListItemFactory(ListItemType.RemoveMessage(message))
        viewModelScope.launch {
            // The remaining list is submitted as a full replacement, so the list matches what is
            // left.
            itemLiveData.messagesChanged(
                rest, ascending = true, replace = true, scrollTarget = KMessageListWrapper.SCROLL_NON,
                showLoadNewer = false, cacheMsgSendStatus = cacheMsgSendStatus,
            )
        }
    }

    // endregion

    // region send callbacks (from bindView)

    fun onSendAttached(message: KIMCoreMessage) {
        // A message just queued for sending is merged at the newest end and scrolled into view.
        updateLatestTime(message.sendTime)
        submit(listOf(message), ascending = false, replace = false, scrollTarget = KMessageListWrapper.SCROLL_BOTTOM)
    }

    fun onSendSuccess(message: KIMCoreMessage) {
        updateLatestTime(message.sendTime)
        // The sent message is merged again at the newest end without scrolling, so its row picks
        // up the new state.
        submit(listOf(message), ascending = false, replace = false, scrollTarget = KMessageListWrapper.SCROLL_NON)
    }

    fun onSendError(message: KIMCoreMessage, code: ErrorCode?) {
        // A status is cached only when one is present. Entries are never removed from the map
        // here.
        message.sendStatus?.let { cacheMsgSendStatus[message.id.toString()] = it }
        submit(listOf(message), ascending = false, replace = false, scrollTarget = KMessageListWrapper.SCROLL_NON)
    }

    fun onSendCanceled(message: KIMCoreMessage) {
        // A cancelled send is removed just like a deleted message.
        deleteMessage(message)
    }

    // endregion

    override fun onCleared() {
        // The listeners are unregistered and the observer removed before release; otherwise the
        // core would keep calling into this view model. Clearing also cancels viewModelScope, so
        // pending fetch results are dropped.
        super.onCleared()
        KIMCoreMsgReceiveDelegate.removeOnReceiveMessageListener(receiveListener)
        KIMCoreEventDelegate.removeMessageQuickReplyListener(quickReplyListener)
        itemLiveData.removeObserver(itemObserver)
        itemLiveData.release()
        sseHandler?.detach()
    }

    /**
     * 两条消息不在同一天时插入日期分隔
     */
    private object DateDividerPolicy : DividerPolicy {
        override fun shouldShowDivider(prev: KIMCoreMessage?, msg: KIMCoreMessage): Boolean {
            // The first message, which has no previous one, always gets a divider.
            prev ?: return true
            return dayOf(prev.sendTime) != dayOf(msg.sendTime)
        }

        // sendTime is in nanoseconds, as DateDividerItem's division by 1,000,000 shows.
        private fun dayOf(sendTime: Long): Int {
            val calendar = Calendar.getInstance()
            // The nanoseconds are turned into milliseconds and read in the device's default time
            // zone. The key is year*1000 + day of year; day of year never passes 366, so keys from
            // different years never collide. For example, day 45 of year Y gives Y*1000 + 45.
            calendar.timeInMillis = sendTime / 1000000L
            return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
        }
    }
}
