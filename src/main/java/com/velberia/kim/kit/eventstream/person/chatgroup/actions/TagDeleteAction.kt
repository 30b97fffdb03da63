/*
 * Removes tags named by a batch of delete events from both the tag table and the tag-relation
 * table, then refreshes unread counts through KChatTagRepository. parseEventGetAction decodes the
 * event payload, or returns null on failure. getDiffActionKey keys an event by its tag id alone.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import android.os.SystemClock
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.proto.event.v3.EventDeleteRecentChatTag
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * 删除标签
 *
 */
class TagDeleteAction : IProcessorAction<EventDeleteRecentChatTag> {

    companion object {
        const val PERSONAL_TAG_DELETE_ACTION_PROCESSOR = "ChatGroup_TagDeleteAction"
    }

    override fun handleLastActionList(
        assumerId: String,
        lastActionList: List<Pair<PersonalEvent, EventDeleteRecentChatTag>>
    ) {
        val startHandleTime = SystemClock.uptimeMillis()

        val chatTagDao =
            KitDatabase.getInstance(WAppRuntime.getApplication()).chatTagDao()
        val chatTagRelationDao =
            KitDatabase.getInstance(WAppRuntime.getApplication()).chatTagRelationDao()

        // An empty batch skips the transaction and the unread refresh, but it still logs the cost.
        if (lastActionList.isNotEmpty()) {
            // Unlike creation, the whole batch runs in one transaction, so either every deletion
            // in it is applied or none is.
            KitDatabase.getInstance(WAppRuntime.getApplication()).runInTransaction {
                lastActionList.forEach { (_, eventDeleteRecentChatTag) ->
                    /**
                     * 标签与标签关系中删除
                     */
                    chatTagDao.deleteTag(eventDeleteRecentChatTag.tagId)
                    // Deleting by tagId here also drops every chat's link to that tag, so no
                    // relation is left pointing at a removed tag.
                    chatTagRelationDao.deleteTag(eventDeleteRecentChatTag.tagId)
                }
            }
            // Unread counts are refreshed only after the transaction has finished.
            KChatTagRepository.getInstance().updateUnreadCount()
        }

        val handleCost = SystemClock.uptimeMillis() - startHandleTime
        WLog.log(
            PERSONAL_TAG_DELETE_ACTION_PROCESSOR,
            "handleLastActionList cost: ${handleCost}ms."
        )
    }

    override fun parseEventGetAction(event: PersonalEvent): EventDeleteRecentChatTag? {
        return try {
            EventDeleteRecentChatTag.parseFrom(event.opData.value)
        } catch (e: Exception) {
            null
        }
    }

    override fun getDiffActionKey(action: EventDeleteRecentChatTag): String {
        // Two events for the same tag give the same key, for example "42".
        return action.tagId.toString()
    }
}
