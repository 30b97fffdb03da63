/*
 * Applies quick-reply changes to messages in place and reports, for each message, whether its
 * quick-reply data changed so a list row can be refreshed. There are two paths: the result of a
 * local request is applied to one message, and a batch of operations is applied to many messages
 * grouped by msgId. Both serialize the quick-reply data to JSON before mutating and compare it
 * afterwards to set the quick-reply flag of the payload. A shared set of reply cids records
 * results already applied locally, so batch entries carrying the same cid are skipped.
 */
package app.quickreply

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.cmd.KIMCoreCmdQuickReply
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 快捷回复工具类
 *
 * 封装快捷回复相关逻辑
 */
object QuickReplyHelper {

    // 已处理过的 replyCid，操作中再次出现时忽略
    private val processedReplyCids = HashSet<String>()

    /**
     * 应用快捷回复请求结果，并根据消息对象计算列表刷新用 payload 差异。
     */
    fun applyQuickReplyResult(
        message: KIMCoreMessage,
        result: KIMCoreQuickReplyRequest.Result,
        quickReply: Boolean,
        assumerId: String
    ): Pair<KIMCoreMessage, KMessageListItemPayloadDiff> {
        // The cid is recorded before any mutation so that a later applyReplyOperations batch
        // echoing this same reply does not apply it again.
        val replyId = result.replyId
        recordProcessedReplyCid(result.replyCid)
        // This snapshot is compared with the serialized state after mutation to decide the diff
        // flag.
        val quickReplyJson = WJsonUtil.toJson(message.quickReply)
        val replyItem = message.quickReply?.items?.firstOrNull { it.matchesReplyId(replyId) }
        if (replyItem != null) {
            if (quickReply) {
                // The user is inserted at the front of the list, and an empty assumerId falls back
                // to the current user's id.
                replyItem.users.add(0, KIMCoreMessageQuickReply.User(assumerId.takeIf { it.isNotEmpty() } ?: KIMCore.instance().userId, result.createTime))
                // The total is recomputed from the list size rather than incremented; for example,
                // two existing users plus this one gives a total of 3.
                replyItem.total = replyItem.users.size
            } else {
                // This removes users matching assumerId, or the current user's id when assumerId is
                // empty, as matchesAssumer defines.
                replyItem.users.removeIf { it.matchesAssumer(assumerId) }
                replyItem.total = replyItem.users.size
                // When the last user is removed, the whole item with this replyId is dropped, so
                // no empty item remains.
                if (replyItem.users.isNullOrEmpty()) {
                    message.quickReply.items.removeIf { it.matchesReplyId(replyId) }
                }
            }
        } else {
            // The message has no item for this replyId, so a container is created if needed and a
            // one-user item is appended.
            if (message.quickReply == null) {
                message.quickReply = KIMCoreMessageQuickReply(ArrayList())
            }
            val newReplyItemUser = ArrayList<KIMCoreMessageQuickReply.User>()
            newReplyItemUser.add(KIMCoreMessageQuickReply.User(assumerId.takeIf { it.isNotEmpty() } ?: KIMCore.instance().userId, result.createTime))
            val newReplyItem = KIMCoreMessageQuickReply.Item(
                result.replyId,
                result.createTime,
                newReplyItemUser,
                newReplyItemUser.size
            )
            message.quickReply!!.items.add(newReplyItem)
        }
        // The flag is true only if the serialized form changed; for example, a null quickReply
        // that gains one item counts as changed.
        val quickReplyDiff = quickReplyJson != WJsonUtil.toJson(message.quickReply)
        // Only the fifth flag, the quick-reply one, can ever be true here.
        val payload = KMessageListItemPayloadDiff(
             false, false, false, false, quickReplyDiff, false, false
        )
        val pair = Pair(message, payload)
        logReplyDiffs(listOf(pair))
        return pair
    }

    private fun KIMCoreMessageQuickReply.Item.matchesReplyId(targetReplyId: Long): Boolean = replyId == targetReplyId

    /**
     * An empty userId stands for the current user, which matches the fallback used when adding a
     * user.
     */
    private fun KIMCoreMessageQuickReply.User.matchesAssumer(userId: String): Boolean {
        if (userId.isNotEmpty()) {
            return this.userId == userId
        }
        return this.userId == KIMCore.instance().userId
    }

    /**
     * 判断指定用户是否已回复该消息（按 replyId 维度判断）
     */
    fun hasUserQuickReplied(
        message: KIMCoreMessage, replyId: Long, userId: String
    ): Boolean {
        // Returns false for null quick-reply data, an empty item list, or no matching replyId;
        // only the first item with the replyId is checked.
        val items = message.quickReply?.items ?: return false
        if (items.isEmpty()) {
            return false
        }
        for (item in items) {
            if (item.replyId == replyId) {
                return item.users.any { it.userId == userId }
            }
        }
        return false
    }

    /**
     * 应用快捷回复操作，并根据消息对象计算列表刷新用 payload 差异。
     */
    fun applyReplyOperations(
        messages: List<KIMCoreMessage>,
        operations: List<KIMCoreCmdQuickReply.ReplyOperation>,
    ): List<Pair<KIMCoreMessage, KMessageListItemPayloadDiff>> {
        val list = ArrayList<Pair<KIMCoreMessage, KMessageListItemPayloadDiff>>()
        // The LinkedHashMap keeps the input order of messages in the result, and messages with no
        // matching operations are left out of the result entirely.
        val messageOperations = LinkedHashMap<KIMCoreMessage, MutableList<KIMCoreCmdQuickReply.ReplyOperation>>()
        for (message in messages) {
            // All operations are scanned once for each message, so the cost grows as messages
            // times operations.
            val currentMessageOperations = operations.filter { it.msgId == message.msgId }
            if (currentMessageOperations.isEmpty()) {
                continue
            }
            messageOperations[message] = ArrayList(currentMessageOperations)
        }
        for ((message, msgOperations) in messageOperations) {
            // The container is created before the snapshot, so creating an empty one does not by
            // itself count as a change.
            if (message.quickReply == null) {
                val items = ArrayList<KIMCoreMessageQuickReply.Item>()
                message.quickReply = KIMCoreMessageQuickReply(items)
            }
            val quickReplyJson = WJsonUtil.toJson(message.quickReply)
            // Operations run in list order, so an add followed by a cancel for the same user in
            // one batch leaves that user removed.
            for (operation in msgOperations) {
                val target = message.quickReply!!.items.firstOrNull {
                    it.replyId == operation.replyId
                }
                if (target != null) {
                    applyReplyItems(target.users, operation.items)
                    // An item whose users were all cancelled is removed; otherwise its total is
                    // set from the list size.
                    if (target.users.isNotEmpty()) {
                        target.total = target.users.size
                    } else {
                        message.quickReply!!.items.remove(target)
                    }
                } else {
                    // When no item has this replyId, a new item is built from the add entries
                    // only, and null means there was nothing to add.
                    val newItem = createItemFromOperation(operation)
                    if (newItem != null) {
                        message.quickReply!!.items.add(newItem)
                    }
                }
            }
            val quickReplyDiff = quickReplyJson != WJsonUtil.toJson(message.quickReply)
            val payload = KMessageListItemPayloadDiff(
                 false, false, false, false, quickReplyDiff, false, false
            )
            list.add(Pair(message, payload))
        }
        logReplyDiffs(list)
        return list
    }

    private fun createItemFromOperation(
        operation: KIMCoreCmdQuickReply.ReplyOperation
    ): KIMCoreMessageQuickReply.Item? {
        // Only entries with state 1 whose cid was not applied locally become users of the new
        // item.
        val filteredItems = operation.items.filter { !processedReplyCids.contains(it.replyCid) && it.state == 1 }
        if (filteredItems.isEmpty()) {
            return null
        }
        return KIMCoreMessageQuickReply.Item(
            operation.replyId,
            operation.createTime,
            filteredItems.map { KIMCoreMessageQuickReply.User(it.userId, it.createTime) }.toMutableList(),
            filteredItems.size,
        )
    }

    private fun applyReplyItems(
        userList: MutableList<KIMCoreMessageQuickReply.User>,
        replyItems: List<KIMCoreCmdQuickReply.ReplyItem>
    ) {
        // Each entry whose cid was applied locally is skipped; otherwise the user is appended if
        // absent (state 1) or removed if present (state 0), and any other state is ignored.
        for (item in replyItems) {
            if (processedReplyCids.contains(item.replyCid)) {
                WLog.debugLog("[QuickReply], contains reply id = "+item.replyCid)
                continue
            }; val userId = item.userId
            val existingUser = userList.find { it.userId == userId }
            // state：1 为新增回复，0 为取消回复
            when (item.state) {
                1 -> {
                    val createTime = item.createTime
                    if (existingUser == null) {
                        userList.add(KIMCoreMessageQuickReply.User(userId, createTime))
                    }
                }

                0 -> {
                    if (existingUser != null) {
                        userList.remove(existingUser)
                    }
                }
            }
        }
    }

    private fun recordProcessedReplyCid(replyCid: String?) {
        // Null or empty cids are not stored, so they never cause batch entries to be skipped.
        if (replyCid.isNullOrEmpty()) {
            return
        }
        processedReplyCids.add(replyCid)
    }

    private fun logReplyDiffs(results: List<Pair<KIMCoreMessage, KMessageListItemPayloadDiff>>) {
        for ((message, diff) in results) {
            // Logs the serialized quick-reply data and the diff for each message that was handled.
            WLog.debugLog("[QuickReply], msg local id = ${message.localId}, quickReply = ${WJsonUtil.toJson(message.quickReply)}, diff = $diff")
        }
    }
}
