/*
 * Applies chat-box setting updates from personal events. parseEvent decodes the event's opData
 * bytes into an EventChatBoxSettingUpdate and yields null when decoding fails. buildKey keys an
 * update by its type and action. restorePairs writes the action of every collected update to the
 * chat repository. All of those writes run in a single repository transaction posted to the
 * database modification scheduler, and they share one user id and one assumer id read before
 * posting.
 */
package com.velberia.kim.core.service.ws.event.person

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.proto.event.v3.EventChatBoxSettingUpdate
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.wlog.WLog
import kotlin.Pair

/**
 * 私信变更
 *  OP_TYPE_USER_CHAT_BOX_SETTING
 */

@EventOptAnno(opTypes = [OpType.OP_TYPE_USER_CHAT_BOX_SETTING])
class PersonalBoxOptActionProcessor : BaseEventActionProcessor<PersonalEvent, EventChatBoxSettingUpdate>() {

    override fun restorePairs(lastActionList: List<Pair<PersonalEvent, EventChatBoxSettingUpdate>>) {
        val chatRepository = KIMDependencies.getChatRepository()
        val userId = KIMLoginDataCache.getBizUid()
        val assumerId = getAssumerId()
        // The block is posted under this class's name. The assumer id and user id were captured
        // beforehand, so the block only uses those values.
        DbModificationScheduler.getInstance().postAwait("PersonalBoxOptActionProcessor") {
            chatRepository.runInTransaction {
                lastActionList.forEach {
                    // Rows are written in list order, so if two entries carry the same box id, the
                    // later entry's action is the one written last.
                    chatRepository.updateBoxAction(assumerId, userId, it.second.boxId, it.second.action)
                }
            }
        }
    }

    override fun parseEvent(event: PersonalEvent): EventChatBoxSettingUpdate? {
        return try {
            EventChatBoxSettingUpdate.parseFrom(event.opData.value)
        } catch (e: Exception) {
            // Exceptions are logged and give null. Any other Throwable is caught below and also
            // gives null, but without a log line.
            WLog.logError("PersonalBoxOptActionProcessor", "parseEventGetAction exception:" + e.message)
            null
        } catch (e: Throwable) {
            null
        }
    }

    override fun buildKey(event: PersonalEvent, action: EventChatBoxSettingUpdate): String {
        // An update with type T and action A produces the key "T_A". The event argument is not
        // used.
        return "${action.type}_${action.action}"
    }

    override fun getMergeComparator(): (Pair<PersonalEvent, EventChatBoxSettingUpdate>, Pair<PersonalEvent, EventChatBoxSettingUpdate>) -> Long {
        // Returns 1 for any two pairs, without looking at either argument.
        return { _, _ -> 1 }
    }
}
