/*
 * After a chat's message list loads, brings vote-creation cards up to date with the notify message
 * of the same vote. It splits the loaded vote messages into create and notify messages and indexes
 * the notify contents by voteId. For each create message that has a differing notify, it copies
 * state, totals and per-item choosers into the create message's KVote2Message content in place.
 * The touched message ids are then reported to the notifier in one batch, so the list redraws once
 * instead of per vote.
 */
package com.velberia.kim.sdk.vote2

import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.kit.ui.message.list.KMessageListNotifier
import com.velberia.kim.kit.ui.message.list.KMessagePostProcessingHandler
import com.velberia.kim.kit.ui.message.list.MessageExtra
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.vote2.message.Vote2MessageType
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.norvavio.woa.lib.wlog.WLog

class KVote2MessagePostProcessingHandler : KMessagePostProcessingHandler {
    override fun onMessageListCleared() {
        super.onMessageListCleared()
    }

    override fun onMessageListLoadStarted(meta: KIMCoreChatMeta?) {
        super.onMessageListLoadStarted(meta)
    }

    override fun onMessageListLoaded(chatId: String, list: List<MessageItem>, notifier: KMessageListNotifier) {
        super.onMessageListLoaded(chatId, list, notifier)
        // Later filters work only on this subset, and a list with no vote messages returns before
        // any allocation beyond it.
        val voteList = list.filter { Vote2MessageType.isVoteMessage(it.message) }
        if (voteList.isEmpty())
            return
        val voteCreateList = voteList.filter { Vote2MessageType.isVoteCreateMessage(it.message) }
        val voteNotify = voteList.filter { Vote2MessageType.isVoteNotifyMessage(it.message) }
        // associateByTo overwrites on duplicate keys, so if notify messages for one voteId sit at
        // list positions 3 and 8, the content from position 8 is kept.
        val LastVoteNotifyMap = voteNotify.mapNotNull { it.message.content as? KVote2Message }
            .associateByTo(LinkedHashMap()) { it.voteId }
        val changed = mutableListOf<MessageExtra>()
        voteCreateList.forEach {
            // Create messages whose content is not a KVote2Message, that have no notify for their
            // voteId, or whose notify has no event are skipped.
            val createVoteId = (it.message.content as? KVote2Message)?.voteId ?: return@forEach
            val kVote2Message = LastVoteNotifyMap[createVoteId] ?: return@forEach
            val voteFinalEvent = kVote2Message.event ?: return@forEach
            val chooser = voteFinalEvent.operator
            // This cast cannot fail because the safe cast above already returned for
            // non-KVote2Message content.
            val cachedVoteMessage = it.message.content as KVote2Message
            // nothing to update when count and state are unchanged
            if (cachedVoteMessage.voteCnt == kVote2Message.voteCnt && cachedVoteMessage.state == kVote2Message.state)
                return@forEach

            // The cached content object is changed directly, so the item in the loaded list shows
            // the new values without being rebuilt.
            cachedVoteMessage.run {
                state = kVote2Message.state
                totalUser = kVote2Message.totalUser
                voteCnt = kVote2Message.voteCnt
            }
            // For each selection matching an event item, the operator is counted once: a chooser
            // already listed is not added again, so seeing the same notify again does not raise
            // count.
            cachedVoteMessage.selections?.forEach { selectItem ->
                kVote2Message.event?.items?.forEach { finalItem ->
                    if (finalItem.itemId == selectItem.item_id) {
                        if (selectItem.choosers.contains(chooser).not()) {
                            selectItem.count++
                            selectItem.choosers.add(chooser)
                        }
                        return@forEach
                    }
                }
            }
            // Only the msgId of each updated create message is collected, with "ignore" and null
            // as the other MessageExtra arguments.
            changed.add(MessageExtra(it.message.msgId, "ignore", null))
        }
        if (changed.isNotEmpty()) {
            // A throw from the notifier is logged and not rethrown, so the load callback still
            // returns normally.
            try {
                notifier.notifyMessagesChanged(
                    changed
                )
            } catch (e: Throwable) {
                WLog.logError(e.toString())
            }
        }

    }
}
