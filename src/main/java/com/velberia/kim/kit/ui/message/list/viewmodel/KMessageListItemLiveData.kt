/*
 * Turns pages of core messages into adapter list items and publishes them, wrapped with a scroll
 * target, as LiveData. Each call to messagesChanged runs on one private single-thread dispatcher,
 * so calls are handled one at a time. A call whose input equals the previous one only reposts when
 * the scroll target changed. Otherwise the new messages are merged into those already shown,
 * cached send statuses are applied, and the list is sorted and passed through
 * MessageListProcessor. Read status is then adjusted, and dividers, fallback items and an optional
 * placeholder are added. The lookup methods all read listItems, which is replaced as a whole and
 * never edited in place, and release ends all later processing.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import androidx.lifecycle.MediatorLiveData
import chat.sort.MessageComparator
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.msg.list.interceptor.KIMMessageProcessChainData
import com.velberia.kim.kit.extension.msg.list.interceptor.KIMMessageProcessInterceptor
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListWrapper
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.cell.DateDividerItem
import com.velberia.kim.kit.ui.message.list.adapter.cell.FallbackMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.cell.PlaceholderMessageListItem
import com.velberia.kim.kit.ui.message.list.models.isAppCustomMessage
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

/**
 * Null divider or fallback policies mean those items are never added. assumerId is written into
 * every processed message's extAttrs, and whether it is non-empty sets isFromSeatChat. A sceneType
 * of 1 is the only value that enables the read-status adjustment.
 */
internal class KMessageListItemLiveData(
    private val dividerPolicy: KMessageListViewModel.DividerPolicy?,
    private val fallbackPolicy: KMessageListViewModel.FallbackPolicy?,
    private val assumerId: String,
    private val sceneType: Int,
    private val showSender: Boolean,
) : MediatorLiveData<KMessageListWrapper>() {

    /**
     * Raw input list of the last call that reached processing, not the merged result; the next
     * call compares against it to skip work.
     */
    private var messageCache: List<KIMCoreMessage>? = null
    /**
     * Mixes message items with divider, fallback and placeholder items, so the lookups below
     * filter for KIMExpBaseMessageItem.
     */
    private var listItems: List<KIMExpMessageListItem> = emptyList()

    private val comparator = MessageComparator()

    /**
     * 消息集合的合并和排序在该单线程中处理。
     */
    private var dispatcher: ExecutorCoroutineDispatcher? =
        newSingleThreadContext("kim-messages-handler")

    /**
     * Dividers are skipped, so this is the first real message in list order, or null when there is
     * none.
     */
    fun firstMessage(): KIMCoreMessage? {
        return listItems.filterIsInstance<KIMExpBaseMessageItem<*>>().firstOrNull()?.item?.message
    }

    /**
     * The placeholder is only ever appended last, and only when showLoadNewer was true.
     */
    fun hasPlaceholder() = listItems.isNotEmpty() && listItems.last() is PlaceholderMessageListItem

    /**
     * If several items share the msgId, the earliest one in list order wins.
     */
    fun findMessageById(messageId: String): KIMCoreMessage? {
        return listItems.filterIsInstance<KIMExpBaseMessageItem<*>>()
            .firstOrNull { it.item.message.msgId == messageId }?.item?.message
    }

    /**
     * Builds a fresh list of every message and drops only the first one whose localId matches.
     * listItems itself is left unchanged, so the caller has to feed the result back in to make the
     * removal visible.
     */
    fun removeMessageByLocalId(localId: String): MutableList<KIMCoreMessage> {
        val data = listItems.filterIsInstance<KIMExpBaseMessageItem<*>>()
            .map { it.item.message }
            .toMutableList()
        val iterator = data.listIterator()
        while (iterator.hasNext()) {
            if (localId == iterator.next().localId) {
                iterator.remove()
                break
            }
        }
        return data
    }

    fun allMessages(): List<KIMCoreMessage> {
        return listItems.filterIsInstance<KIMExpBaseMessageItem<*>>()
            .mapNotNull { it.item?.message }
            .toList()
    }

    /**
     * The index counts non-message items too, so [divider, message] gives 1; with no message it
     * gives -1.
     */
    fun firstMessageIndex(): Int = listItems.indexOfFirst { it is KIMExpBaseMessageItem<*> }

    /**
     * 跳转定位时要高亮的消息锚点，-1 表示不高亮
     */
    var highlightSeq: Long = -1L

    /**
     * 高亮项在列表中的位置：跳转时从锚点往后拉取，锚点消息是第一条消息
     */
    fun highlightSeqId(): Int = if (highlightSeq < 0) -1 else firstMessageIndex()

    /**
     * Searches from the end, so of several messages sharing a localId the latest one in list order
     * is returned.
     */
    fun findLastMessageByLocalId(localId: String): KIMCoreMessage? {
        return listItems.filterIsInstance<KIMExpBaseMessageItem<*>>()
            .lastOrNull { it.item.message.localId == localId }?.item?.message
    }

    /**
     * Suspends until processing finishes on the single-thread dispatcher. ascending only decides
     * whether new messages go before or after old ones during the merge, and the later sort fixes
     * the final order. cacheMsgSendStatus is drained of every entry it applies.
     */
    suspend fun messagesChanged(
        messages: List<KIMCoreMessage>,
        ascending: Boolean,
        replace: Boolean,
        scrollTarget: Int,
        showLoadNewer: Boolean,
        lastUnreadSeq: Long? = null,
        cacheMsgSendStatus: ConcurrentHashMap<String, KIMCoreMessage.KIMCoreMessageStatus>? = null,
        signalTime: Pair<String, Long>? = null,
        pageFrom: Int = 0,
    ) {
        val launcherStart = System.currentTimeMillis()
        // After release() the dispatcher is null and the whole call is skipped.
        dispatcher?.let {
            withContext(it) {
                val innerStart = System.currentTimeMillis()
                WLog.debugLog("[KIM], firstPage messagesChanged launch cost:${innerStart - launcherStart}")
                // The value check makes the very first call always process, even when the input is
                // empty and messageCache is null.
                if (value != null && isSameMessages(messageCache, messages)) {
                    // 消息未变化时只在滚动目标变化时重新发布
                    value?.let { wrapper ->
                        if (wrapper.scrollTarget != scrollTarget) {
                            // Reuses the already published items but takes signalTime and pageFrom
                            // from this call.
                            postValue(createWrapper(wrapper.items, scrollTarget, signalTime, pageFrom))
                        }
                    }
                    return@withContext
                }
                // Clearing first makes the merge run against an empty old list, so the result
                // holds only the incoming messages.
                if (replace) {
                    listItems = emptyList()
                }
                listItems = processMessages(
                    messages,
                    ascending,
                    showLoadNewer,
                    lastUnreadSeq,
                    cacheMsgSendStatus
                )
                // postValue hands the wrapper to the main thread; if several posts land before it
                // runs, observers only see the last one.
                postValue(createWrapper(listItems, scrollTarget, signalTime, pageFrom))
                // Stored only after a full run, so reposts for a changed scroll target leave the
                // cache as it was.
                messageCache = messages
                WLog.debugLog("[KIM], firstPage messagesChanged size:${listItems.size} inner cost:${System.currentTimeMillis() - innerStart} total cost:${System.currentTimeMillis() - launcherStart}")
            }
        }
    }

    /**
     * Treats null as size 0, so null and empty count as equal. Order matters: the same messages in
     * a different order compare unequal.
     */
    private fun isSameMessages(
        msgs1: List<KIMCoreMessage>?,
        msgs2: List<KIMCoreMessage>?
    ): Boolean {
        val size1 = msgs1?.size ?: 0
        val size2 = msgs2?.size ?: 0

        if (size1 != size2) {
            return false
        }

        if (size1 != 0 && size2 != 0) {
            for (i in 0 until size1) {
                val msgA = msgs1!![i]
                val msgB = msgs2!![i]
                if (msgA.msgId != msgB.msgId) {
                    return false
                }
                // The full JSON comparison catches changes in any field, such as send or read
                // status, even when the msgId is unchanged.
                if (WJsonUtil.toJson(msgA) != WJsonUtil.toJson(msgB)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Order of steps: merge with current items, apply cached send statuses, sort, mark streaming
     * messages, process, tag the receiver, adjust read status, and build items. This method also
     * assigns listItems as a side effect.
     */
    private fun processMessages(
        messages: List<KIMCoreMessage>,
        ascending: Boolean,
        showLoadNewer: Boolean,
        lastUnreadSeq: Long?,
        cacheMsgSendStatus: ConcurrentHashMap<String, KIMCoreMessage.KIMCoreMessageStatus>?,
    ): List<KIMExpMessageListItem> {
        val oldMessages: MutableList<KIMCoreMessage> = ArrayList()
        listItems.forEach {
            if (it is KIMExpBaseMessageItem<*>) {
                oldMessages.add(it.item.message)
            }
        }
        // Old messages go first as listA, so a message present in both lists is replaced by its
        // incoming version.
        var pagedMessages = mergeMessages(oldMessages, messages, ascending)
        // Keys are matched against id.toString(), using the last message with that id. A hit sets
        // sendStatus on that message object itself and removes the entry so it is applied once.
        // Keys with no match stay for a later call.
        if (cacheMsgSendStatus != null) {
            for (msgId in cacheMsgSendStatus.keys()) {
                val msg = pagedMessages.lastOrNull { it.id.toString() == msgId }
                msg?.sendStatus = cacheMsgSendStatus[msgId]
                if (null != msg) {
                    cacheMsgSendStatus.remove(msgId)
                    WLog.log(
                        "KMessageListItemLiveData",
                        "processMessages cacheMsgSendStatus size:${cacheMsgSendStatus.size} hitMsgId:$msgId"
                    )
                }
            }
        }
        // copyStreamingMessages relies on sorted order, because it marks only the message at the
        // final position as last.
        val copy = copyStreamingMessages(pagedMessages.sortedWith(comparator))
        pagedMessages = MessageListProcessor.processMessages(copy)

        // Append assumerId as the receiver of each message
        pagedMessages.forEach {
            // An existing extAttrs map is changed in place; a message without one gets a new map.
            it.extAttrs?.also { extAttrs ->
                extAttrs["receiverBizUid"] = assumerId
            } ?: run {
                it.extAttrs = hashMapOf("receiverBizUid" to assumerId)
            }
        }

        // 提前处理消息集合已读状态
        pagedMessages = applyReadStatus(pagedMessages)

        listItems = toListItems(pagedMessages, showLoadNewer, lastUnreadSeq)

        return listItems
    }

    /**
     * For each message from someone else that directly follows one of the user's own, up to three
     * earlier positions are checked. Own, non-local messages among them with unread above 0 are
     * swapped for copies with unread 0. For [A mine, B mine, C other], at C it sets B and then A,
     * and index -1 is skipped. The loop uses continue, not break, so in [mine, other, mine, other]
     * the check at index 3 reaches index 0 past the message at index 1.
     */
    private fun applyReadStatus(messages: List<KIMCoreMessage>): List<KIMCoreMessage> {
        if (sceneType != 1 || !KIM.control.enableMessageReadStatus) {
            return messages
        }
        val updateMessages = messages.toMutableList()
        var modify = false
        try {
            val startTime = System.currentTimeMillis()
            updateMessages.forEachIndexed { index, message ->
                // 对方的消息且前一条是自己发出的消息
                if (index > 0 && !message.isMine() && updateMessages[index - 1].isMine()) {
                    // 向前查找自己发出的消息
                    for (i in 1..3) { // 限制最大处理条数
                        val nearByMsg = updateMessages.getOrNull(index - i)
                        if (nearByMsg == null || !nearByMsg.isMine()) {
                            continue
                        }
                        // 过滤本地消息
                        if (nearByMsg.isLocalMsg()) {
                            continue
                        }
                        // 未读数为0的不处理
                        val readStatus = nearByMsg.readStatus ?: continue
                        if (readStatus.unread == 0) {
                            continue
                        }
                        modify = true
                        // The copy keeps the original message object untouched; only the slot in
                        // this list changes.
                        val newSendMessage = nearByMsg.copy()
                        newSendMessage.readStatus = KIMCoreMessage.KIMCoreMessageReadStatus(
                            readStatus.total,
                            0,
                            readStatus.isRead
                        ).also {
                            it.readUsers = readStatus.readUsers
                            it.bizUids = readStatus.bizUids
                            it.mentionReadUsers = readStatus.mentionReadUsers
                        }
                        updateMessages[index - i] = newSendMessage
                        WLog.log(
                            "KMessageListItemLiveData",
                            "msg(${nearByMsg.sendTime}) is now locally modified to read"
                        )
                    }
                }
            }
            WLog.debugLog(
                "KMessageListItemLiveData",
                "preHandleMsgReadStatus cost " + (System.currentTimeMillis() - startTime) + "ms"
            )
        } catch (e: Exception) {
            // Changes made before the exception are kept when modify was already set.
            WLog.logError("KMessageListItemLiveData preHandleMsgReadStatus exception: ${e.message}")
        }
        // Returns the input list itself when nothing changed.
        return if (modify) updateMessages else messages
    }

    /**
     * Only messages with streaming data are copied. isLastMsg is "true" only for the message at
     * the last position of the whole list, so in a three-message list with streaming only at index
     * 1, that message gets "false".
     */
    private fun copyStreamingMessages(messages: List<KIMCoreMessage>?): List<KIMCoreMessage> {
        if (messages.isNullOrEmpty()) return emptyList()
        val list = mutableListOf<KIMCoreMessage>()
        val size = messages.size
        for (index in 0 until size) {
            val msg = messages[index]
            if (msg.streaming != null) {
                val newMsg = msg.copy()
                // 确保有 customExtAttrs
                val customExtAttrs = newMsg.streaming?.customExtAttrs
                    ?: HashMap<String, String>().also { newMsg.streaming?.customExtAttrs = it }

                // 只有最后一条消息标记 isLastMsg=true
                if (index != messages.size - 1) {
                    customExtAttrs["isLastMsg"] = "false"
                } else {
                    customExtAttrs["isLastMsg"] = "true"
                }
                list.add(newMsg)
            } else {
                list.add(msg)
            }
        }
        return list
    }

    /**
     * Each old message is replaced by its match from listB, or kept when none is found. Unmatched
     * new messages are then prepended when ascending and appended otherwise. For old [1, 2] and
     * new [2', 3], the result is [1, 2', 3], or [3, 1, 2'] when ascending. A null list on either
     * side gives an empty result.
     */
    private fun mergeMessages(
        listA: List<KIMCoreMessage>?,
        listB: List<KIMCoreMessage>?,
        ascending: Boolean
    ): List<KIMCoreMessage> {
        val messages: MutableList<KIMCoreMessage> = mutableListOf<KIMCoreMessage>()
        if (listA == null || listB == null) {
            return emptyList()
        }
        val backupListB: MutableList<KIMCoreMessage> = listB.toMutableList()
        listA.forEachIndexed { _, msgA ->
            var msgB: KIMCoreMessage? = null
            // The scan does not break, so every match is removed from listB and the last one found
            // is kept.
            val iterator = backupListB.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // id 相同，或都不是本地消息且 msgId 相同，或 isSameById / isSameAppCustom 成立时视为同一条消息
                if ((item.id == 0L || msgA.id == 0L || item.id != msgA.id) &&
                    (item.isLocalMsg() || msgA.isLocalMsg() || item.msgId != msgA.msgId) &&
                    !item.isSameById(msgA) && !isSameAppCustom(msgA, item)
                ) {
                    continue
                }
                iterator.remove()
                msgB = item
            }
            if (null != msgB) {
                messages.add(msgB)
            } else {
                messages.add(msgA)
            }
        }
        if (ascending) {
            messages.addAll(0, backupListB)
        } else {
            messages.addAll(backupListB)
        }
        return messages
    }

    /**
     * 两条消息都是应用自定义消息且 msgId 一致时，视为同一条消息
     */
    private fun isSameAppCustom(msgA: KIMCoreMessage, msgB: KIMCoreMessage): Boolean {
        return msgA.isAppCustomMessage() && msgB.isAppCustomMessage() && msgA.msgId == msgB.msgId
    }

    /**
     * Invisible messages are hidden only when they come from others and are not local, while
     * deleted messages are hidden whoever sent them.
     */
    private fun isHiddenMessage(msg: KIMCoreMessage): Boolean {
        return (!msg.isMine() && msg.isInvisible && !msg.isLocal()) || msg.deleteInfo?.deleted == true
    }


    /**
     * The item is built and the interceptor chain is run before the hidden check, so both also
     * happen for hidden messages. prevMessage only advances on visible messages, so the divider
     * policy compares each message with the previous one that is shown.
     */
    private fun toListItems(
        messages: List<KIMCoreMessage>,
        addPlaceholder: Boolean,
        lastUnreadSeq: Long?,
    ): List<KIMExpMessageListItem> {
        var prevMessage: KIMCoreMessage? = null
        val items = mutableListOf<KIMExpMessageListItem>()
        for (msg in messages) {
            val item = createMessageListItem(
                msg,
                sceneType,
                showSender = showSender,
                hasAssumer = assumerId.isNotEmpty()
            )
            KIM.service.interceptorChainProceed(
                KIMMessageProcessInterceptor::class.java,
                KIMMessageProcessChainData(sceneType, msg)
            )
            if (isHiddenMessage(msg)) {
                continue
            }
            if (dividerPolicy?.shouldShowDivider(prevMessage, msg) == true) {
                val divider = DateDividerItem(msg.sendTime / 1000000L)
                items.add(divider)
            }
            items.add(item)
            // A fallback item goes directly after the message it belongs to.
            if (fallbackPolicy?.shouldShowFallback(msg, lastUnreadSeq) == true) {
                val fallback = FallbackMessageListItem()
                items.add(fallback)
            }
            prevMessage = msg
        }
        // Appended after all messages so that hasPlaceholder finds it at the end.
        if (addPlaceholder) {
            items.add(PlaceholderMessageListItem)
        }
        return items.toList()
    }

    private fun createWrapper(
        items: List<KIMExpMessageListItem>,
        scrollTarget: Int,
        signalTime: Pair<String, Long>?,
        pageFrom: Int,
    ) = KMessageListWrapper(items, scrollTarget, signalTime, pageFrom)

    /**
     * After this call, messagesChanged does nothing. An exception while closing is only logged,
     * and in that case the dispatcher field is not cleared.
     */
    fun release() {
        try {
            dispatcher?.close()
            dispatcher = null
        } catch (e: Exception) {
            WLog.log("KMessageListItemLiveData clear close singleThreadContext ${e.message}")
        }
    }

    companion object {
        /**
         * The urgent flag is false when the message has no ext or no UrgentMsgService is
         * registered. The prepared MessageItem is passed to MessageCreator, which returns the
         * final list item.
         */
        fun createMessageListItem(
            coreMessage: KIMCoreMessage,
            sceneType: Int,
            showSender: Boolean,
            hasAssumer: Boolean,
        ): KIMExpMessageListItem {
            val urgentMsgService =
                KIM.service.getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
            val isUrgentMsgByMsgExt =
                coreMessage.ext?.let { urgentMsgService?.isUrgentMsgByMsgExt(it) } ?: false
            val item = MessageItem(
                message = coreMessage,
                isMine = coreMessage.isMine(),
                style = sceneType,
                isShowAvatar = showSender,
                isUrgentMsg = isUrgentMsgByMsgExt,
                isFromSeatChat = hasAssumer
            )
            return MessageCreator.createMessageItem(coreMessage, item)
        }
    }
}
