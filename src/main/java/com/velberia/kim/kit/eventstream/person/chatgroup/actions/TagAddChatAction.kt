/*
 * Adds chat-to-tag relations from batch-mark events to the local database, handling each event on
 * its own. For a positive tagId, the chat ids are de-duplicated in arrival order and non-positive
 * ids are dropped. The resulting ChatTagRelationEntity rows are saved through the chat-tag
 * relation DAO, followed by an unread-count refresh. saveList and chatIdsSet are reused across
 * events and cleared at the start of each one.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import android.os.SystemClock
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.proto.event.v3.EventTagBatchMarkChat
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class TagAddChatAction : IProcessorAction<EventTagBatchMarkChat> {

    companion object {
        const val PERSONAL_TAG_MARK_ADD_CHAT_ACTION_PROCESSOR = "ChatGroup_TagAddChatAction"
    }

    override fun handleLastActionList(assumerId: String, lastActionList: List<Pair<PersonalEvent, EventTagBatchMarkChat>>) {
        val startTS = SystemClock.uptimeMillis()
        val saveList = ArrayList<ChatTagRelationEntity>()
        val appContext = WAppRuntime.getApplication()
        // The DAO is fetched once per batch and shared by every event's save.
        val chatTagRelationDao = KitDatabase.getInstance(appContext).chatTagRelationDao()
        val chatIdsSet = LinkedHashSet<Long>()
        lastActionList.forEach { item ->
            val recentChatTag = item.second
            saveList.clear()
            chatIdsSet.clear()
            if(WAppRuntime.isDebugable()) {
                WLog.debugLog("ChatGroup_TagMarkAction", "recentChatTag: $recentChatTag")
            }
            // Events whose tagId is zero or negative are skipped without saving or refreshing.
            if (recentChatTag.tagId > 0) {
                // Example: tagId 5 with chatIds [3, 3, 0, 7] gives the set {3, 0, 7} and the rows
                // (5, "3") and (5, "7"); the chat id is stored as a string.
                chatIdsSet.addAll(recentChatTag.chatIdsList)
                for(chatId in chatIdsSet) {
                    if (chatId > 0) {
                        saveList.add(ChatTagRelationEntity(recentChatTag.tagId, chatId.toString()))
                    }
                }
                chatIdsSet.clear()
                if(saveList.isNotEmpty()) {
                    chatTagRelationDao.saveTagRelation(saveList)
                    // Runs once for each event that saved rows, so a batch of n events can refresh
                    // up to n times.
                    KChatTagRepository.getInstance().updateUnreadCount()
                }
                WLog.log(PERSONAL_TAG_MARK_ADD_CHAT_ACTION_PROCESSOR, "handleLastActionList (${saveList.size})")
            }
        }
        WLog.log(PERSONAL_TAG_MARK_ADD_CHAT_ACTION_PROCESSOR, "handleLastActionList cost: ${SystemClock.uptimeMillis() - startTS}ms.")
    }

    /**
     * Returns null when opData cannot be parsed as EventTagBatchMarkChat.
     */
    override fun parseEventGetAction(event: PersonalEvent): EventTagBatchMarkChat? {
        val action: EventTagBatchMarkChat?
        try {
            action = EventTagBatchMarkChat.parseFrom(event.opData.value)
        } catch (e: Exception) {
            return null
        }
        return action
    }

    override fun getDiffActionKey(action: EventTagBatchMarkChat): String {
        // The key lists the chat ids in order, each followed by "_", then the tagId; for example,
        // [3, 7] with tag 5 gives "3_7_5", and the same ids in another order give a different key.
        val sb = StringBuilder()
        action.chatIdsList.forEach {
            sb.append(it).append("_")
        }
        sb.append(action.tagId)
        return sb.toString()
    }
}
