/*
 * Renames chat tags from a batch of rename events, keeping only the latest name for each tag, then
 * refreshes unread counts through KChatTagRepository. parseEventGetAction decodes the payload, or
 * returns null on failure. getDiffActionKey keys an event by its tag id.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import android.os.SystemClock
import android.util.ArrayMap
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.proto.event.v3.EventUpdateRecentChatTagName
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * 标签更名
 *
 */
class TagRenameAction : IProcessorAction<EventUpdateRecentChatTagName> {

    companion object {
        const val PERSONAL_TAG_RENAME_ACTION_PROCESSOR = "ChatGroup_TagRenameAction"
    }

    override fun handleLastActionList(
        assumerId: String,
        lastActionList: List<Pair<PersonalEvent, EventUpdateRecentChatTagName>>
    ) {
        val startHandleTime = SystemClock.uptimeMillis()
        // Maps tag id to the name it should end up with, so each tag is updated only once.
        val tagIdToNameMap = ArrayMap<Long,String>()

        val chatTagDao =
            KitDatabase.getInstance(WAppRuntime.getApplication()).chatTagDao()

        //分析出tagId对应的最新Name 未排序情况下Map默认后者覆盖前者
        lastActionList.forEach { (_, eventUpdateRecentChatTagName) ->
            if (eventUpdateRecentChatTagName.tagId > 0) {
                // Later entries overwrite earlier ones, so the last event in list order wins. For
                // example, (5, "a") then (5, "b") leads to a single updateTagName(5, "b"). Tag ids
                // of zero or less are ignored.
                tagIdToNameMap[eventUpdateRecentChatTagName.tagId] = eventUpdateRecentChatTagName.name
            }
        }
        // When no tag ids are valid, both the transaction and the unread refresh are skipped.
        if(tagIdToNameMap.isNotEmpty()){
            // All renames in the batch are committed together in one transaction.
            KitDatabase.getInstance(WAppRuntime.getApplication()).runInTransaction {
                tagIdToNameMap.forEach { (tagId, name) ->
                    chatTagDao.updateTagName(tagId,name)
                }
            }
            KChatTagRepository.getInstance().updateUnreadCount()
        }

        val handleCost = SystemClock.uptimeMillis() - startHandleTime
        WLog.log(
            PERSONAL_TAG_RENAME_ACTION_PROCESSOR,
            "handleLastActionList cost: ${handleCost}ms."
        )
    }

    override fun parseEventGetAction(event: PersonalEvent): EventUpdateRecentChatTagName? {
        return try {
            EventUpdateRecentChatTagName.parseFrom(event.opData.value)
        } catch (e: Exception) {
            null
        }
    }

    override fun getDiffActionKey(action: EventUpdateRecentChatTagName): String {
        // Several renames of the same tag share a single key, for example "5".
        return action.tagId.toString()
    }
}
