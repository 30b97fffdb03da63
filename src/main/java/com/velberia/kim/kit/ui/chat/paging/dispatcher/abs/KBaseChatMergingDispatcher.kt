/*
 * Keeps a chat list in step with chat events. Load, reload and removal callbacks become tasks on
 * chatMergingExecutor. Each task rebuilds a chatId-to-chat map from the provider's displayed
 * state, changes the map, and hands every remaining chat to the subclass through applyChats.
 * mergeList2, used by doUpdateChatList, turns chats, boxes and extension items into rows;
 * createChatItem reuses pooled items from chatItemPool and marks a full payload diff when a chat,
 * its draft or a version mark changed. Box rows are filled by synchronous core requests, and
 * prependPlaceholder sorts the rows and puts the shared footer first. The foreground flag is
 * consumed by the next merge to force a full diff on reused items, and onClear empties the pool so
 * later items are built fresh.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher.abs

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import com.velberia.kim.core.Constant
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.KIMCoreNotice
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.serviceDeskId
import com.velberia.kim.kit.extension.chat.KExtChatItemLoader
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMServiceDeskManager
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.Box
import com.velberia.kim.kit.ui.chat.list.adapter.Chat
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.ChatFooter
import com.velberia.kim.kit.ui.chat.viewmodel.ChatCreator
import com.velberia.kim.kit.ui.chat.viewmodel.sortChatItems
import app.chat.paging.hasValidLastMsg
import kim.chat.diff.ChatListItemCache
import kim.chat.diff.KChatDiffUtil
import time.TimeUtils
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KChatEntryViewModel
import com.velberia.kim.kit.ui.message.draft.KChatDraft
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.kit.utils.concurrent.SerialExecutor
import com.velberia.kim.kit.utils.concurrent.awaitDone
import com.velberia.kim.kit.utils.concurrent.use
import com.velberia.kim.kit.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Base merging dispatcher.
 *
 * Merges coming chats into the current chat list, creates [KChatListItem] for each [KIMCoreChat] and marks
 * their version diff, and merges boxes and chats into one list.
 *
 * @param assummerId Assummer's user id.
 * @param dispatcherProvider Provides the current states and drafts and receives the updated ones.
 */
abstract class KBaseChatMergingDispatcher(
        val assummerId: String, val dispatcherProvider: ChatListViewState) : ChatPagingListener {
    private val defaultTag = "KChatPagingManager"

    /**
     * Set by onForeground and doUpdateChatList, cleared by onBackground, and read-and-reset by
     * consumeForeground inside mergeList2; volatile so a write from a lifecycle callback is seen
     * by a merge task running on a pool thread.
     */
    @Volatile
    private var isForeground = false

    /**
     * Free-form values set through putExtra and read through getExtra, emptied by onClear; values
     * must be non-null, as ConcurrentHashMap rejects null.
     */
    private val extraData = ConcurrentHashMap<String, Any>(2)
    /**
     * Every merge, reload and refresh task of this dispatcher is submitted here, and the tasks run
     * on the shared cached thread pool through executeOnCachedThread.
     */
    protected val chatMergingExecutor = SerialExecutor(::executeOnCachedThread)

    /** Extension chats. */
    val extChatTriggers = ConcurrentHashMap<KExtChatItemLoader, KChatEntryViewModel.EntryState>()

    /**
     * Pool of list items keyed by assummerId and chatId; createChatItem updates these items in
     * place, so a chat keeps the same item object across merges until onClear empties the pool.
     */
    private val chatItemPool = ChatListItemCache()

    abstract val logTag: String

    /**
     * Receives every chat left in the map after dispatchChats2 applied its change, including the
     * latest chat of each displayed box, with the signal time of the triggering event rather than
     * the one stored in the state.
     */
    protected abstract fun applyChats(
            pagingFrom: String,
            chatList: List<KIMCoreChat>,
            signalTime: Pair<String, Long>
    )

    override fun onChatLoaded(comingChat: KIMCoreChat, signalTime: Pair<String, Long>) {
        // Queued behind any merge in progress, so a merge of an older copy of the chat cannot
        // write it back over this one.
        chatMergingExecutor.execute("reloadChat($assummerId,${comingChat.chatId})") {
            // drafts may be null, in which case draft is null and the item's sort time is just
            // chat.updateTime.
            val drafts = dispatcherProvider.drafts
            val draft = drafts?.find { it.chatId == comingChat.chatId }

            WLog.log(
                    logTag,
                    "reloadChat($assummerId,${comingChat.chatId}), getChatOnSuccess " +
                            "unreadCount:${comingChat.unReadCount}, " +
                            "updateTime:${comingChat.updateTime}, " +
                            "lastId:${comingChat.lastMsg?.msgId} sendTime:${comingChat.lastMsg?.sendTime}"
            )
            // When a pooled item exists the provider receives that same object, updated in place
            // and marked with a full payload diff only if the chat, its draft or a version mark
            // changed.
            dispatcherProvider.updateItem(
                    createChatItem(
                            comingChat,
                            draft
                    )
            )
        }
    }

    open fun onPostLoadError(pagingFrom: String, errorCode: ErrorCode) {

        // Only the user-triggered load-more shows a toast. Both load-more sources clear
        // loadingMore, and every source refreshes the list.
        if (pagingFrom == "LOAD_MORE_BY_USER") {
            WToastUtil.show(R.string.wui_network_fail)
            updatePaginationState {
                it.copy(loadingMore = false)
            }
        } else if (pagingFrom == "LOAD_MORE") {
            updatePaginationState {
                it.copy(loadingMore = false)
            }
        }
        // doUpdateChatList returns without changes while the displayed state is still loading or
        // empty.
        updateChatList2()
    }

    override fun onClear() {
        chatMergingExecutor.remainedTaskCount()
        extraData.clear()
        // Without pooled items, the next createChatItem builds new items instead of diffing
        // against old ones.
        chatItemPool.clear2()
    }

    fun removeExtChatTriggers() {
        if (extChatTriggers.isEmpty()) {
            return
        }
        extChatTriggers.forEach {
            // Each listener is unregistered from the loader it was stored with before the map is
            // cleared.
            it.key.removeOnExtChatUpdatedTrigger(it.value.listener)
        }
        extChatTriggers.clear()
    }

    /**
     * 获取当前列表中第一个chat或者box的更新时间
     */
    open fun findLocalMaxChatUpdateTime(): Long? {
        var result: Long? = null
        // The value is read inside awaitDone with the latch passed to it; result stays null when
        // the list holds no chat or box item, or when the first box has no latest chat.
        awaitDone { countDownLatch ->
            val state = dispatcherProvider.displayState
            countDownLatch!!.use {
                // Only the first chat or box item is read; extension items and the footer cell are
                // skipped.
                val chat = state?.chats?.firstOrNull {
                    it is BaseChatItem || it is BaseBoxItem
                }
                when (chat) {
                    is BaseChatItem -> {
                        result = chat.item.chat.updateTime
                    }
                    is BaseBoxItem -> {
                        result = chat.item.latestChat?.updateTime
                    }
                }
            }
        }

        return result
    }


    fun getExtChatItems(): List<KExtChatItem>? {
        // null when no loader is registered; an empty list when loaders exist but none has a
        // result yet.
        if (extChatTriggers.isEmpty()) {
            return null
        }
        val triggers = mutableListOf<KExtChatItem>()
        // Results are appended in the map's iteration order, which ConcurrentHashMap does not tie
        // to insertion order.
        extChatTriggers.forEach {
            val results = it.value.result
            results?.let { result ->
                triggers.addAll(result)
            }
        }

        return triggers
    }


    /**
     * Refresh chat list.
     */
    fun updateChatList2() {
        // The refresh works only from the rows already displayed, so no chats are fetched; it
        // re-applies drafts, box contents and diffs to what is shown.
        chatMergingExecutor.execute("updateChatList($assummerId)") {
            doUpdateChatList(this)
        }
    }

    private fun doUpdateChatList(dispatcher: KBaseChatMergingDispatcher) {
        val threadStartTime = System.currentTimeMillis()
        val latestState = dispatcherProvider.displayState
        WLog.log(
                logTag,
                "updateChatList(${assummerId})@$threadStartTime, getValueOnMainAwait" +
                        " cost:${System.currentTimeMillis() - threadStartTime}ms"
        )

        // Nothing happens when there is no state, while a load is running, or when the list is
        // empty.
        latestState?.chats?.let {
            if (latestState.isLoading) {
                return
            }
            if (it.isEmpty()) {
                return
            }
            val chats = mutableListOf<KIMCoreChat>()
            val boxes = mutableListOf<KIMCoreBox>()
            val extChats = mutableListOf<KExtChatItem>()
            // Items are split by type; the footer and any other cell type are dropped here, and
            // prependPlaceholder adds the footer back.
            it.forEach { item ->
                when (item) {
                    is BaseChatItem -> {
                        chats.add(item.item.chat)
                    }
                    is BaseBoxItem -> {
                        boxes.add(item.item.box)
                    }
                    is KExtChatItem -> {
                        extChats.add(item)
                    }
                }
            }


            // Setting the flag makes consumeForeground in mergeList2 return true, so every reused
            // chat item gets a full payload diff.
            this.isForeground = true

            val mergedList =
                    dispatcher.mergeList2(
                            chats,
                            boxes,
                            extChats
                    )

            // The state's signalTime is carried over unchanged, and pagingFrom is set to
            // UPDATE_CHATS for this refresh.
            val newChatList2 = dispatcher.prependPlaceholder(mergedList)
            updateState { state ->
                state.copy(
                        isLoading = false,
                        chats = newChatList2,
                        signalTime = latestState.signalTime,
                        pagingFrom = "UPDATE_CHATS"
                )
            }
        }
    }

    fun updateState(reducer: (KBaseChatListViewModel.State) -> KBaseChatListViewModel.State) {
        // A missing state is replaced by a default before the reducer runs, so reducers always
        // receive a non-null value.
        var state = dispatcherProvider.state ?: KBaseChatListViewModel.State()
        state = reducer(state)
        dispatcherProvider.state = state
    }

    fun updatePaginationState(reducer: (KBaseChatListViewModel.PaginationState) -> KBaseChatListViewModel.PaginationState) {
        // Same pattern as updateState, applied to the pagination state.
        var state = dispatcherProvider.paginationState ?: KBaseChatListViewModel.PaginationState()
        state = reducer(state)
        dispatcherProvider.paginationState = state
    }

    override fun onPagingReset() {
        // Clearing first means items built after the reset do not inherit pooled items or extras
        // from the previous paging run.
        onClear()
        updatePaginationState { KBaseChatListViewModel.PaginationState() }
    }

    override fun onLoadStarted() {
        updateState { it.copy(isLoading = true) }
    }

    override fun onLoadFinished() {
        updateState { it.copy(isLoading = false) }
        // Both flags are cleared together, so loadingMore never stays set after a load ends.
        updatePaginationState { it.copy(loadingMore = false) }
    }

    override fun onForeground() {
        // The next mergeList2 consumes this flag and forces a full payload diff on reused chat
        // items.
        this.isForeground = true
        WLog.log(logTag, "onForeground")
    }

    override fun onBackground() {
        this.isForeground = false
        WLog.log(logTag, "onBackground")
    }

    open fun onComingChats(
            comingChatList: List<KIMCoreChat>,
            signalTime: Pair<String, Long>
    ) {
    }

    override fun onChatsLoaded(pagingFrom: String, comingChatList: List<KIMCoreChat>, signalTime: Pair<String, Long>) {
        WLog.log(
                logTag,
                "onMergeChats($assummerId), comingChatList:${comingChatList.size}, from:$pagingFrom, signalTime:$signalTime."
        )
        // The map passed in is built from the displayed state when the queued task runs, not when
        // the event arrived.
        this.dispatchChats2(pagingFrom, signalTime) { currAllChatsMap, stateSignalTime ->
            mergeComingChats2(pagingFrom, comingChatList, currAllChatsMap, signalTime, stateSignalTime)
        }
    }


    // 从state中恢复为Map<ChatId,KIMCoreChat>
    fun buildChatMap(chats: Collection<KChatListItem>): MutableMap<String, KIMCoreChat> {
        // Box items contribute their latest chat, so chats shown only inside a box survive a
        // merge; a later item with the same chatId overwrites an earlier one, and extension items
        // and the footer are left out.
        val map = HashMap<String, KIMCoreChat>(chats.size)
        chats.forEach {
            when (it) {
                is BaseChatItem -> {
                    map[it.item.chat.chatId] = it.item.chat
                }
                is BaseBoxItem -> {
                    it.item.latestChat?.let { chat ->
                        map[chat.chatId] = chat
                    }
                }
            }
        }
        return map
    }


    override fun onChatsCleared(
            chatIdToRemove: String,
            signalTime: Pair<String, Long>
    ) {
        WLog.log(
                logTag,
                "onRemoveChat($assummerId), chatIdToRemove:$chatIdToRemove,signalTime:$signalTime."
        )

        // Removing an id that is not in the map changes nothing, but applyChats still runs with
        // the unchanged list.
        this.dispatchChats2("REMOVE_CHAT", signalTime) { it, _ ->
            it.remove(chatIdToRemove)
        }
    }

    // 将chat列表转为Map<ChatId,KIMCoreChat> 后，通过modifyMapAction 处理
    fun dispatchChats2(
            pagingFrom: String,
            signalTime: Pair<String, Long>,
            modifyMapAction: ((allChats: MutableMap<String, KIMCoreChat>, signalTime: Pair<String, Long>?) -> Unit)? = null
    ) {
        WLog.log(
                logTag,
                "dispatchChats($assummerId), mChatMergingSerialExecutor remain:${chatMergingExecutor.remainedTaskCount()}."
        )
        chatMergingExecutor.execute("dispatchChats($assummerId)@${signalTime.hashCode()}") {
            val state = dispatcherProvider.displayState ?: KBaseChatListViewModel.State(false)
            val tempChatMap = buildChatMap(state.chats)

            WLog.log(
                    logTag,
                    "dispatchChats($assummerId), tempChatMap:${tempChatMap.size}, invoke modifyMapAction.",
            )
            // A throwing action is logged and swallowed; the map, with any changes made before the
            // throw, is still passed to applyChats.
            try {
                modifyMapAction?.invoke(tempChatMap, state.signalTime)
            } catch (e: Exception) {
                WLog.log(logTag, "dispatchChats($assummerId), modifyMapAction invoke error:${e.message}")
            }
            tempChatMap.values.toMutableList().let {
                WLog.log(
                        logTag,
                        "dispatchChats($assummerId), modifyMapAction done, allChats:${it.size}",
                )
                // applyChats gets the incoming signalTime, while the action above was given the
                // one stored in the state.
                applyChats(pagingFrom, it, signalTime = signalTime)
            }
        }
    }

    /**
     * Mutates tempChatMap in place; dispatchChats2 then hands its values to applyChats.
     */
    fun mergeComingChats2(
            loadFrom: String,
            comingChatList: List<KIMCoreChat>,
            tempChatMap: MutableMap<String, KIMCoreChat>,
            signalTime: Pair<String, Long>,
            prevSignalTime: Pair<String, Long>?
    ) {
        var addedCount = 0
        var replacedCount = 0
        val unreadMap = ArrayMap<String, Int>()
        comingChatList.forEach { comingChat ->
            recordChatInfo(comingChat)
            reportChatLoad(loadFrom, comingChat)
            // unreadMap is only logged: with more than three entries just its size is printed, so
            // five unread chats log 5 while two log the map itself.
            if (comingChat.unReadCount > 0) {
                unreadMap[comingChat.chatId] = comingChat.unReadCount
            }
            val oldChat = tempChatMap[comingChat.chatId]
            if (oldChat == null) {
                tempChatMap[comingChat.chatId] = comingChat
                addedCount++
                return@forEach
            }

            // Equal times also replace, so a reload with an unchanged lastTime still brings in the
            // chat's other fields; old lastTime 100 with coming 100 replaces, while coming 99
            // keeps the old chat.
            if (comingChat.lastTime >= oldChat.lastTime) {
                tempChatMap[comingChat.chatId] = comingChat
                replacedCount++
            }
        }
        WLog.log(
                logTag,
                "mergeComingChats($assummerId), compare replace, addedCount:$addedCount,replacedCount:$replacedCount,unreadMap:${unreadMap.size.takeIf { it > 3 } ?: unreadMap}."
        )
    }

    private fun reportChatLoad(loadFrom: String, comingChat: KIMCoreChat) {
        // Every source except LOAD_CHAT bumps the chat's version diff counter by one.
        if ("LOAD_CHAT" != loadFrom) {
            KChatDiffUtil.updateVerDiffCounter(comingChat, 1)
        }
    }

    private fun recordChatInfo(comingChat: KIMCoreChat) {
        KIMChatInfoManager.getInstance().recordChatType(comingChat.chatId, comingChat.chatType)

        // A missing service desk id becomes -1, so only a positive id counts; the service desk
        // flag is written for every chat, while the id is stored only when positive.
        val deskId = comingChat.serviceDeskId() ?: -1L
        if (deskId > 0L) {
            KIMServiceDeskManager.updateServiceDeskId(comingChat.chatId, deskId)
        }

        KIMServiceDeskManager.updateIsServiceDeskChat(comingChat.chatId, deskId > 0L)
    }


    /**
     * 聊天和Box混合到一个列表，分发到上层处理
     */
    open fun mergeList2(
        chatList: List<KIMCoreChat>,
        boxes: List<KIMCoreBox>,
        extChats: List<KExtChatItem>?
    ): List<KChatListItem> {

        val threadStartTime = System.currentTimeMillis()
        WLog.log(logTag, "[KIM], mergeList($assummerId)@$threadStartTime, begin merge")
        val mergedList =
            ArrayList<KChatListItem>(chatList.size + boxes.size + (extChats?.size ?: 0))
        // Extension items come first in this unsorted list; ordering is left to sortChatItems in
        // prependPlaceholder.
        if (!extChats.isNullOrEmpty()) {
            mergedList.addAll(extChats)
        }
        val drafts: List<KChatDraft>? = dispatcherProvider.drafts
        WLog.log(
            logTag,
            "[KIM], mergeList($assummerId)@$threadStartTime, getValueOnMainAwait done,cost:${System.currentTimeMillis() - threadStartTime}ms"
        )
        // Drafts keyed by chatId, so each chat's draft is found with one lookup.
        val draftMap =
            WCollectionUtil.toMapSelf(drafts) { it.chatId }

        // Read and reset once per merge, so only this merge forces a full diff on reused items and
        // the next one diffs normally.
        val isFg = consumeForeground()
        chatList.forEach {
            // Deleted chats and chats without a valid last message get no row.
            if (it.isDeleted()) {
                WLog.debugLog(
                    logTag,
                    "mergeList($assummerId)@$threadStartTime, it.isDeleted."
                )
                return@forEach
            }

            if (!hasValidLastMsg(it)) {
                WLog.debugLog(
                    logTag,
                    "mergeList($assummerId)@$threadStartTime, !isLastMsgNotNUll(it)."
                )
                return@forEach
            }

            val chatItem = createChatItem(it, draftMap[it.chatId], isFg)
            mergedList.add(chatItem)
        }

        // LinkedHashSet drops duplicate box types and keeps first-seen order, so one request
        // covers all boxes even when two share a type.
        val boxTypes = LinkedHashSet<Int>()
        boxes.forEach {
            boxTypes.add(it.boxType)
        }

        WLog.log(
            logTag,
            "[KIM], mergeList($assummerId)@$threadStartTime, " +
                    "mergedList:${mergedList.size},boxTypes:${boxTypes.size},cost:${System.currentTimeMillis() - threadStartTime}ms,begin getChatListByBoxType"
        )

        if (!boxTypes.isEmpty()) {
            // One synchronous call fetches the chats of all box types at once, holding up this
            // merge task until the core answers.
            val groupedBoxResult = RequestUtil.syncRequest { callback: IResultCallback<Map<Int, List<KIMCoreChat>>> ->
                KIMCore.instance().getChatListByBoxType(assummerId, boxTypes.toList(), callback)
            }
            WLog.log(
                logTag,
                "[KIM], mergeList($assummerId)@$threadStartTime, end getChatListByBoxType, " +
                        "result:${groupedBoxResult.result?.size ?: groupedBoxResult.errorCode}," +
                        "cost:${System.currentTimeMillis() - threadStartTime}ms"
            )
            // A deleted box of type 10 is skipped; deleted boxes of other types go through the
            // normal chat lookup.
            boxes.forEach { box ->
                if (box.boxType == 10 && box.isDeleted) {
                    WLog.debugLog(
                        logTag,
                        "mergeList($assummerId)@$threadStartTime, box:${box.boxId}.isDeleted."
                    )
                    return@forEach
                }
                var latestChat: KIMCoreChat? = null
                // Taken on success with a non-empty map; a box whose type has no entry gets null
                // chats.
                if (groupedBoxResult.isSuc && !groupedBoxResult.result.isNullOrEmpty()) {
                    // 拿到box里的chat，过滤了 isDisband 和 isDeleted 的情况
                    val chats =
                        groupedBoxResult.result?.get(box.boxType)?.toMutableList()
                            ?.filter { !it.isDisband() && !it.isDeleted() }

                    // Box type 10 stays in the list even without chats.
                    if (box.boxType != 10) {
                        // Other box types with no live chats are dropped, while a type 10 box is
                        // kept with no latest chat and sorts by box.lastTime.
                        if (chats.isNullOrEmpty()) {
                            return@forEach
                        }
                    }

                    val notifications = mutableListOf<KIMCoreNotice>()
                    // Strong notices newer than each chat's own lastReadTime are gathered across
                    // all chats of the box; lastReadTime 50 with notices at 40, 60 and 70 keeps 60
                    // and 70, and the sort below gives 70 then 60.
                    chats?.forEach {
                        if (!it.strongNotices.isNullOrEmpty()) {
                            it.strongNotices.forEach { notice ->
                                if (notice.time > it.lastReadTime) {
                                    notifications.add(notice)
                                }
                            }
                        }
                    }

                    val sortedNotifications = notifications.sortedByDescending { it.time }.toMutableList()
                    // The box shows the chat with the latest last-message send time, a missing
                    // last message counting as 0; the gathered notices replace that chat object's
                    // own strongNotices list.
                    latestChat = chats?.maxByOrNull { it.lastMsg?.sendTime ?: 0L }
                    latestChat?.let { chat ->
                        chat.strongNotices = sortedNotifications
                        MessageCreator.transformCustomMessage(chat.lastMsg)
                    }
                } else if (box.boxType == 10) {
                    // When the box request failed or returned nothing, a type 10 box is shown
                    // through an empty chat filled from the box's name, unread count, abstract
                    // text and lastTime; other box types keep latestChat null and still get a row.
                    val emptyChat = KIMCoreChat.emptyChat()
                    emptyChat.setBoxType(box.boxType)
                    emptyChat.setChatName(box.name)
                    emptyChat.unReadCount = box.unReadCount
                    val builder = KIMCoreMessageFactory.MessageParamBuilder(box.boxId.toString())
                    val message = KIMCoreMessageFactory.createText(assummerId, box.abstractContent, builder)
                    emptyChat.setLastMsg(message)
                    emptyChat.updateTime = box.lastTime
                    latestChat = emptyChat
                }
                // Sort time is the latest chat's updateTime, or box.lastTime when there is none.
                val boxItem = Box(
                    box,
                    latestChat,
                    HashMap(2),
                    latestChat?.updateTime ?: box.lastTime,
                    box.isStickied,
                )
                mergedList.add(ChatCreator.createBoxItem(box, boxItem))
            }
        }

        WLog.log(
            logTag,
            "[KIM], mergeList($assummerId), end merge,mergedList:${mergedList.size}, cost:${System.currentTimeMillis() - threadStartTime}"
        )

        // Drops the spare capacity reserved for rows that were filtered out.
        mergedList.trimToSize()
        return mergedList
    }

    /**
     * forceUpdate marks a reused item with a full payload diff even when nothing in it changed.
     */
    protected fun createChatItem(chat: KIMCoreChat, draft: KChatDraft?, forceUpdate: Boolean = false): KChatListItem {
        val chatItem: KChatListItem?
        val cachedChatItem = chatItemPool.getItem(assummerId, chat.chatId)
        val poolChatSize = chatItemPool.getItemCount(assummerId)
        if (cachedChatItem == null) {
            // The sort time is the later of the draft time (converted with TimeUtils.toNanos) and
            // chat.updateTime. Without a draft it is just chat.updateTime.
            val item = Chat(
                    chat,
                    draft,
                    HashMap(2),
                    Math.max(
                            if (draft != null) TimeUtils.toNanos(draft.time) else chat.updateTime,
                            chat.updateTime
                    )
            )
            // The new item is pooled so the next merge of this chat diffs against it.
            chatItem = ChatCreator.createChatItem(chat, item)
            // Save item to pool
            chatItemPool.putItem(assummerId, chat.chatId, chatItem)
        } else {
            (cachedChatItem as? BaseChatItem)?.item?.let {
                val isComingChatMarked = KChatDiffUtil.isChatMarkedVersionDiff(chat)
                val isCachedChatMarked = KChatDiffUtil.isChatMarkedVersionDiff(it.chat)
                // Chats and drafts are compared with equals; any difference, a version mark on
                // either side, or forceUpdate yields the full payload diff, otherwise null marks
                // the item as unchanged.
                val versionDiff: KChatListPayloadDiff? = if (forceUpdate || isComingChatMarked || isCachedChatMarked || it.chat != chat || it.draft != draft) {
                    KIMExpChatListItemView.FULL_CHAT_LIST_ITEM_PAYLOAD_DIFF
                } else {
                    null
                }
                if (WAppRuntime.isDebugable()) {
                    if (versionDiff == null) {
                        WLog.debugLog(
                            logTag,
                            "createChatItem,forceUpdate:$forceUpdate,pooledChatSize:$poolChatSize,same chat(${chat.chatId}) versionDiff NULL."
                        )
                    } else {
                        WLog.debugLog(
                            logTag,
                            "createChatItem,forceUpdate:$forceUpdate,pooledChatSize:$poolChatSize,diff chat(${chat.chatId}) versionDiff FULL_CHAT_LIST_ITEM_PAYLOAD_DIFF."
                        )
                    }
                }

                // Called only after both version marks have been read above.
                KChatDiffUtil.updateVerDiffCounter(
                        chat,
                        null
                )

                it.chat = chat
                it.draft = draft
                // Same sort time rule as for a new item: a draft converting to 2000 against
                // updateTime 1500 gives 2000, one converting to 1000 gives 1500.
                it.updateTime = Math.max(
                        if (draft != null) TimeUtils.toNanos(draft.time) else chat.updateTime,
                        chat.updateTime
                )
                it.isStick = chat.isStick()

                // Stores the chosen diff, or null, on the pooled item itself.
                KChatDiffUtil.setVersionDiff(
                        cachedChatItem, versionDiff
                )
            }

            // chatItem is the pooled object, returned untouched when the cached item is not a
            // BaseChatItem.
            chatItem = cachedChatItem
        }

        return chatItem
    }

    fun getBoxListForChats(allChats: Collection<KIMCoreChat>): List<KIMCoreBox> {
        // Requests boxes for this fixed set of box types.
        return filterBoxList2(allChats, arraySetOf(
            2,
            1,
            4,
            10
        ))
    }


    fun filterBoxList2(allChats: Collection<KIMCoreChat>, @Constant.BOX_TYPE requestBoxTypes: Set<Int>): List<KIMCoreBox> {
        var boxList2 = mutableListOf<KIMCoreBox>()
        var boxHasChat = ArraySet<Int>()
        // Collects which requested box types have at least one chat in allChats.
        allChats.forEach {
            if (requestBoxTypes.contains(it.boxType)) {
                boxHasChat.add(it.boxType)
            }
        }
        val boxRequest = RequestUtil.syncRequest { callback: IResultCallback<List<KIMCoreBox>> ->
            KIMCore.instance().getBoxList(assummerId, callback)
        }

        // A failed request leaves result null, and the method returns an empty list.
        val filterBoxes = boxRequest.result
        filterBoxes?.forEach {
            // 聊天Box，当没有聊天时从Box中过滤掉
            if (boxHasChat.contains(it.boxType) || it.boxType == 10) {
                // Type 10 passes whether or not it was requested or has chats.
                boxList2.add(it)
            }
        }

        WLog.log(logTag, "filterBoxList($assummerId), allChats:${allChats.size}, boxHasChat:$boxHasChat, boxList:${boxList2}")
        return boxList2
    }

    fun prependPlaceholder(chatList2: List<KChatListItem>): List<KChatListItem> {
        // Rows are sorted here, after the merge, and the footer is added at index 0 of a mutable
        // copy of the sorted list.
        return chatList2.sortChatItems().toMutableList().also {
            it.add(0, placeholderCell)
        }
    }

    fun putExtra(key: String, value: Any) {
        extraData[key] = value
    }


    @Suppress("UNCHECKED_CAST")
    fun <T> getExtra(key: String): T? {
        // The cast is unchecked: a wrong T is not caught here but fails with ClassCastException
        // where the caller uses the value.
        return extraData[key] as T?
    }


    // Returns the foreground flag and resets it.
    private fun consumeForeground(): Boolean {
        val lastState = isForeground
        isForeground = false
        return lastState
    }

    companion object {
        /**
         * One footer instance is shared by every dispatcher and is the first row of each refreshed
         * list.
         */
        private val placeholderCell = ChatFooter()
        private fun executeOnCachedThread(r: Runnable) {
            // Backs chatMergingExecutor, so its tasks run on the shared cached thread pool.
            ThreadManager.getInstance().cachedThreadExecutor().execute(r)
        }

    }
}
