/*
 * Applies events that add tags to a chat or remove tags from it, by editing only the tag-relation
 * table. For each event it collects the added and removed tag ids, removing duplicates from both.
 * Within one transaction per event it deletes the removed relations first and then saves the added
 * ones, and after the batch it refreshes unread counts. getDiffActionKey builds a key from the
 * added tag ids and the chat id.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import android.os.SystemClock
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.proto.event.v3.EventMarkRecentChatTag
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * 标记标签
 *
 */
class TagMarkAction : IProcessorAction<EventMarkRecentChatTag> {

    companion object {
        const val PERSONAL_TAG_MARK_ACTION_PROCESSOR = "ChatGroup_TagMarkAction"
    }

    override fun handleLastActionList(
        assumerId: String,
        lastActionList: List<Pair<PersonalEvent, EventMarkRecentChatTag>>
    ) {

        val startHandleTime = SystemClock.uptimeMillis()
        //增量标记
        val chatTagRelationShipMarkEntities = mutableListOf<ChatTagRelationEntity>()
        // This list and the mark list are rebuilt for every event, as is the shared LinkedHashSet.
        val chatTagRelationShipDeleteEntities = mutableListOf<ChatTagRelationEntity>()

        val chatTagRelationDao =
            KitDatabase.getInstance(WAppRuntime.getApplication()).chatTagRelationDao()

        //去重
        val distinctMarkedTagIdSet = LinkedHashSet<Long>()
        // The LinkedHashSet removes repeated ids while keeping the order in which they first
        // appear.
        for ((_, recentChatTag) in lastActionList) {
            chatTagRelationShipDeleteEntities.clear()
            chatTagRelationShipMarkEntities.clear()
            distinctMarkedTagIdSet.clear()
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    PERSONAL_TAG_MARK_ACTION_PROCESSOR,
                    "recentChatTag: $recentChatTag"
                )
            }
            // Events without a positive chatId are skipped completely and are not logged.
            if (recentChatTag.chatId > 0) {
                //添加标记过的 去重
                distinctMarkedTagIdSet.addAll(recentChatTag.markedTagIdsList)
                // Added ids of zero or less are dropped. For example, the added ids [3, 3, 0]
                // produce a single relation for tag 3.
                distinctMarkedTagIdSet.forEach {
                    if (it > 0) {
                        chatTagRelationShipMarkEntities.add(
                            ChatTagRelationEntity(
                                tagId = it,
                                chatId = recentChatTag.chatId.toString()
                            )
                        )
                    }
                }
                //添加取消标记过的 去重
                distinctMarkedTagIdSet.clear()
                // Removed ids go through the same emptied set, but values of zero or less are not
                // filtered out here.
                distinctMarkedTagIdSet.addAll(recentChatTag.deletedTagIdsList)
                distinctMarkedTagIdSet.forEach {
                    chatTagRelationShipDeleteEntities.add(
                        ChatTagRelationEntity(
                            tagId = it,
                            chatId = recentChatTag.chatId.toString()
                        )
                    )
                }

                if (chatTagRelationShipDeleteEntities.isNotEmpty() || chatTagRelationShipMarkEntities.isNotEmpty()) {
                    // Deletions run before saves, so an id that is both added and removed ends up
                    // tagged. For example, added [3] and removed [3] first remove (3, chat) and
                    // then save it again.
                    KitDatabase.getInstance(WAppRuntime.getApplication()).runInTransaction {
                        //删除标记
                        chatTagRelationShipDeleteEntities.forEach {
                            chatTagRelationDao.removeTag(it.tagId, it.chatId)
                        }
                        //添加标记
                        chatTagRelationDao.saveTagRelation(chatTagRelationShipMarkEntities)
                    }
                }
                // The logged counts are the removed rows first, then the added rows, for this one
                // event.
                WLog.log(
                    PERSONAL_TAG_MARK_ACTION_PROCESSOR,
                    "handleLastActionList (${chatTagRelationShipDeleteEntities.size}, ${chatTagRelationShipMarkEntities.size})"
                )
            }
        }
        // Runs once after the loop, even when every event was skipped.
        KChatTagRepository.getInstance().updateUnreadCount()
        val handleCost = SystemClock.uptimeMillis() - startHandleTime
        WLog.log(
            PERSONAL_TAG_MARK_ACTION_PROCESSOR,
            "handleLastActionList cost: ${handleCost}ms."
        )
    }

    override fun parseEventGetAction(event: PersonalEvent): EventMarkRecentChatTag? {
        return try {
            EventMarkRecentChatTag.parseFrom(event.opData.value)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only the added ids and the chat id form the key; removed ids are left out. For example,
     * added [3, 4] with chatId 9 give "3_4_9", and no added ids give just "9".
     */
    override fun getDiffActionKey(action: EventMarkRecentChatTag): String {
        val keyBuilder = StringBuilder()
        action.markedTagIdsList.forEach {
            keyBuilder.append(it).append("_")
        }
        return keyBuilder.toString() + action.chatId
    }

}
