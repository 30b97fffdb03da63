/*
 * Applies batches of tag-creation events to the local chat-tag tables, and afterwards asks
 * KChatTagRepository to recompute unread counts. parseEventGetAction turns a PersonalEvent payload
 * into an EventCreateRecentChatTag, or null if it cannot be parsed. handleLastActionList then
 * writes each event on its own, putting the tag row and its optional chat relation in one database
 * transaction. getDiffActionKey builds a string key from the tag id and the chat id.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import android.os.SystemClock
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.proto.event.v3.EventCreateRecentChatTag
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * 创建标签
 *
 */
class TagCreateAction : IProcessorAction<EventCreateRecentChatTag> {

    companion object {
        const val PERSONAL_TAG_CREATE_ACTION_PROCESSOR = "ChatGroup_TagCreateAction"
    }

    override fun handleLastActionList(
        assumerId: String,
        lastActionList: List<Pair<PersonalEvent, EventCreateRecentChatTag>>
    ) {

        // Uptime milliseconds are used so the logged cost does not jump when the wall clock
        // changes.
        val startHandleTime = SystemClock.uptimeMillis()
        // Both lists are reused for every event and cleared at the start of each loop pass, so
        // they only ever hold the current event's rows.
        val chatTagEntities = mutableListOf<ChatTagEntity>()
        val chatTagRelationEntities = mutableListOf<ChatTagRelationEntity>()

        val chatTagDao =
            KitDatabase.getInstance(WAppRuntime.getApplication()).chatTagDao()
        val chatTagRelationDao =
            KitDatabase.getInstance(WAppRuntime.getApplication()).chatTagRelationDao()

        WLog.log(
            PERSONAL_TAG_CREATE_ACTION_PROCESSOR,
            "lastActionList size: ${lastActionList.size}"
        )
        // Each event gets its own transaction, so a failure while writing one event does not roll
        // back the events already written.
        for ((_, eventCreateRecentChatTag) in lastActionList) {
            chatTagEntities.clear()
            chatTagRelationEntities.clear()
            chatTagRelationEntities.clear()
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    PERSONAL_TAG_CREATE_ACTION_PROCESSOR,
                    "eventCreateRecentChatTag: $eventCreateRecentChatTag"
                )
            }
            // A tag with an id of zero or less writes nothing at all, so the log shows (0, 0). For
            // example, tagId 5 with chatId 0 saves the tag only and shows (1, 0).
            if (eventCreateRecentChatTag.tagId > 0) {
                chatTagEntities.add(
                    ChatTagEntity(
                        id = eventCreateRecentChatTag.tagId,
                        name = eventCreateRecentChatTag.name,
                    )
                )
                // A relation is only added when the tag itself is valid; the numeric chat id is
                // stored as a string.
                if (eventCreateRecentChatTag.chatId > 0) {
                    chatTagRelationEntities.add(
                        ChatTagRelationEntity(
                            tagId = eventCreateRecentChatTag.tagId,
                            chatId = eventCreateRecentChatTag.chatId.toString()
                        )
                    )
                }
            }

            /**
             * 插入新创建的 tags 与 tagRelations
             */
            if (chatTagEntities.isNotEmpty() || chatTagRelationEntities.isNotEmpty()) {
                // Saving the tag and its relation together means neither one is left stored
                // without the other.
                KitDatabase.getInstance(WAppRuntime.getApplication()).runInTransaction {
                    chatTagDao.saveTags(chatTagEntities)
                    chatTagRelationDao.saveTagRelation(chatTagRelationEntities)
                }
            }

            WLog.log(
                PERSONAL_TAG_CREATE_ACTION_PROCESSOR,
                "handleLastActionList, insertion: (${chatTagEntities.size}, ${chatTagRelationEntities.size})"
            )
        }

        // Unread counts are refreshed once for the whole batch, even when no rows were written.
        KChatTagRepository.getInstance().updateUnreadCount()

        val handleCost = SystemClock.uptimeMillis() - startHandleTime
        WLog.log(
            PERSONAL_TAG_CREATE_ACTION_PROCESSOR,
            "handleLastActionList cost: ${handleCost}ms."
        )
    }

    /**
     * Any parse exception yields null instead of propagating.
     */
    override fun parseEventGetAction(event: PersonalEvent): EventCreateRecentChatTag? {
        return try {
            EventCreateRecentChatTag.parseFrom(event.opData.value)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * For example, tagId 7 and chatId 12 give "7_12", and chatId 0 gives "7_0".
     */
    override fun getDiffActionKey(action: EventCreateRecentChatTag): String {
        return action.tagId.toString() + "_" + action.chatId
    }
}
