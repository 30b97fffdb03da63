/*
 * Applies chat tag reorder events to the stored tag table. For each event with updates, it reloads
 * every tag from the DAO and moves each named tag to just after its predecessor. It then renumbers
 * positions and rewrites the table. parseEventGetAction decodes an event's payload into the
 * action, and getDiffActionKey keys an action by the ids it touches.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import android.os.SystemClock
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.proto.event.v3.EventUpdateRecentChatTag
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.velberia.kim.kit.proto.event.v3.RecentChatTagUpdate
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.LinkedList

class TagUpdateAction : IProcessorAction<EventUpdateRecentChatTag> {
    companion object {
        const val PERSONAL_TAG_UPDATE_ACTION_PROCESSOR = "ChatGroup_TagUpdateAction"
    }
    override fun handleLastActionList(
        assumerId: String,
        lastActionList: List<Pair<PersonalEvent, EventUpdateRecentChatTag>>
    ) {
        val startTime = SystemClock.uptimeMillis()
        val context = WAppRuntime.getApplication()
        val chatTagDao = KitDatabase.getInstance(context).chatTagDao()
        val chatTags = LinkedList<ChatTagEntity>()
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(PERSONAL_TAG_UPDATE_ACTION_PROCESSOR, "lastActionList size: ${lastActionList.size}")
        }
        // Each event reloads tags after the previous event's write, so later events build on
        // earlier ones.
        for ((_, action) in lastActionList) {
            val tagUpdates = action.listList
            if (WAppRuntime.isDebugable()) WLog.debugLog(PERSONAL_TAG_UPDATE_ACTION_PROCESSOR, "tagUpdates: $tagUpdates")
            // An empty update list skips the reload and the write, and also skips the cost log
            // below.
            if (tagUpdates.isEmpty()) continue
            chatTags.clear()
            chatTags.addAll(chatTagDao.getAllTagsSync())
            for (tagUpdate in tagUpdates) {
                val tagId = tagUpdate.id
                val tagIndex = indexTag(tagId, chatTags)
                // Ids not present in the stored tags are ignored.
                if (tagIndex < 0) continue
                // The tag is removed before the predecessor is looked up, so preTagIndex refers to
                // the list without it. For example, with [A,B,C], moving C after A removes C to
                // give [A,B], then inserts at 1 to give [A,C,B].
                val chatTag = chatTags.removeAt(tagIndex)
                val preTagId = tagUpdate.preId
                val preTagIndex = indexTag(preTagId, chatTags)
                // A missing predecessor yields Int.MIN_VALUE + 1, which is negative, so the first
                // branch fails and the tag goes to the front. A predecessor at the end gives
                // insertIndex == size, so the tag is appended.
                val insertIndex = preTagIndex + 1
                if (insertIndex >= chatTags.size) {
                    chatTags.add(chatTag)
                } else if (preTagIndex < 0) {
                    chatTags.add(0, chatTag)
                } else {
                    chatTags.add(insertIndex, chatTag)
                }
            }
            // Positions are rewritten as 0..n-1 from list order, regardless of their stored
            // values.
            chatTags.forEachIndexed { index, chatTagEntity ->
                chatTagEntity.position = index
            }
            if (chatTags.isNotEmpty()) {
                // The delete and the save run in one database transaction, so the old rows are
                // replaced as a unit.
                KitDatabase.getInstance(WAppRuntime.getApplication()).runInTransaction {
                    chatTagDao.deleteAll()
                    chatTagDao.saveTags(chatTags)
                }
                KChatTagRepository.getInstance().updateUnreadCount()
            }
            // startTime is taken once per call, so each logged cost is cumulative since the call
            // began.
            WLog.log(
                PERSONAL_TAG_UPDATE_ACTION_PROCESSOR,
                "handleLastActionList cost: ${SystemClock.uptimeMillis() - startTime}ms."
            )
        }
    }

    /**
     * Does a linear scan and returns the first match, or Int.MIN_VALUE when absent, so callers
     * test for a negative result.
     */
    private fun indexTag(tagId: Long, chatTags: List<ChatTagEntity>): Int {
        chatTags.forEachIndexed { index, chatTag ->
            if (chatTag.id == tagId) {
                return index
            }
        }
        return Int.MIN_VALUE
    }

    override fun parseEventGetAction(event: PersonalEvent): EventUpdateRecentChatTag? {
        // Any parse failure returns null instead of throwing.
        return try {
            EventUpdateRecentChatTag.parseFrom(event.opData.value)
        } catch (e: Exception) {
            null
        }
    }

    override fun getDiffActionKey(action: EventUpdateRecentChatTag): String {
        // Joins ids in list order, each followed by "_". For example, ids 3 and 7 give "3_7_", so
        // the same ids in another order give a different key.
        val sb = StringBuilder()
        for (chatTagUpdate: RecentChatTagUpdate in action.listList){
            sb.append(chatTagUpdate.id).append("_")
        }
        return sb.toString()
    }
}
