/*
 * Applies visibility and position updates to the cached category list. All updates run in order
 * against one working copy, loaded from KIMCategoryCacheManager when the first non-empty update
 * arrives, so later updates see earlier moves. The result is saved once at the end. An update
 * whose id is not in the list is ignored.
 */
package com.velberia.kim.kit.eventstream.person.chatgroup.actions

import android.os.SystemClock
import com.velberia.kim.kit.api.model.Category
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.proto.event.v3.EventUpdateRecentChatGroup
import com.velberia.kim.kit.proto.event.v3.PersonalEvent
import com.velberia.kim.kit.proto.event.v3.RecentChatGroupUpdate
import com.norvavio.woa.lib.wlog.WLog
import java.util.LinkedList

class GroupUpdateAction : IProcessorAction<EventUpdateRecentChatGroup> {

    companion object {
        const val PERSONAL_TAG_UPDATE_ACTION_PROCESSOR = "ChatGroup_TagUpdateAction"
    }

    override fun handleLastActionList(assumerId: String, lastActionList: List<Pair<PersonalEvent, EventUpdateRecentChatGroup>>) {
        val startTS = SystemClock.uptimeMillis()
        val newCategoryList = LinkedList<Category>()
        lastActionList.forEach {
            val recentChatGroupUpdates: List<RecentChatGroupUpdate>? = it.second.listList
            // Events with no updates are skipped before the cache is touched.
            if(recentChatGroupUpdates == null || recentChatGroupUpdates.isEmpty()) return@forEach
            if(newCategoryList.isEmpty()) {
                val oldCache = KIMCategoryCacheManager.getCacheSync()
                // With no cached categories nothing can be moved, so this event is skipped; the
                // next event tries loading the cache again.
                if(oldCache == null || oldCache.isEmpty()) return@forEach
                newCategoryList.addAll(oldCache)
            }
            recentChatGroupUpdates.forEach { update ->
                val targetId = update.id
                val targetIndex = indexTab(targetId, newCategoryList)
                if(targetIndex >= 0) {
                    val category = newCategoryList.removeAt(targetIndex)
                    // {1, 2, 3, 4} => {1, 3, 2, 4}
                    category.isShow = update.isShow
                    // preId is looked up after the category has been removed, so its index refers
                    // to the shortened list.
                    val preTabIndex = indexTab(update.preId, newCategoryList)
                    // Trace on {1, 2, 3, 4} with id=1 and preId=4: removal leaves {2, 3, 4}, preId
                    // sits at index 2, and 2 + 1 >= 3 appends, giving {2, 3, 4, 1}. A missing
                    // preId yields Int.MIN_VALUE, which fails this test and falls through to the
                    // front insert.
                    if(preTabIndex + 1 >= newCategoryList.size) {
                        newCategoryList.add(category)
                    } else if(preTabIndex < 0) {
                        newCategoryList.add(0, category)
                    } else {
                        newCategoryList.add(preTabIndex + 1, category)
                    }
                }
            }
        }
        if(newCategoryList.isNotEmpty()) KIMCategoryCacheManager.saveCache(newCategoryList)
        WLog.log(PERSONAL_TAG_UPDATE_ACTION_PROCESSOR, "handleLastActionList cost: ${SystemClock.uptimeMillis() - startTS}ms.")
    }

    /**
     * Parses the event's opData bytes as EventUpdateRecentChatGroup; any parse exception yields
     * null.
     */
    override fun parseEventGetAction(event: PersonalEvent): EventUpdateRecentChatGroup? {
        val action: EventUpdateRecentChatGroup?
        try {
            action = EventUpdateRecentChatGroup.parseFrom(event.opData.value)
        } catch (e: Exception) {
            return null
        }
        return action
    }

    override fun getDiffActionKey(action: EventUpdateRecentChatGroup): String {
        // The key joins each update's id and isShow with "_" and leaves preId out; for example,
        // ids 3 and 5 both shown give "3_true_5_true_".
        val sb = StringBuilder()
        action.listList.forEach {
            sb.append(it.id).append("_").append(it.isShow).append("_")
        }
        return sb.toString()
    }

    /**
     * 检索标签所在的下标
     * @param targetId Long 目标id
     * @param categorys List<Category>
     * @return Int
     */
    private fun indexTab(targetId: Long, categorys: List<Category>): Int {
        categorys.forEachIndexed { index, chatTag ->
            if(chatTag.id == targetId) {
                return index
            }
        }
        // Int.MIN_VALUE marks absence; callers only test its sign, and even MIN_VALUE + 1 stays
        // negative.
        return Int.MIN_VALUE
    }
}
