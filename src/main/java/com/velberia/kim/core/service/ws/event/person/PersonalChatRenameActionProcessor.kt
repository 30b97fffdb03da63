/*
 * Applies chat rename events. parseEvent decodes opData into a ChatNameEvent, or yields null on
 * any failure. buildKey includes the update time, so renames of the same chat by the same user at
 * different times keep separate keys. getMergeComparator compares pairs by that update time.
 * restorePairs renames each chat in the repository, taking the entries in list order.
 */
package com.velberia.kim.core.service.ws.event.person

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.proto.event.v3.ChatNameEvent
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.wlog.WLog
import kotlin.Pair

/**
 * 用户更改会话名称 通知
 */
@EventOptAnno(
    opTypes = [
        OpType.OP_TYPE_USER_CHAT_RENAME
    ]
)
class PersonalChatRenameActionProcessor : BaseEventActionProcessor<PersonalEvent, ChatNameEvent>() {

    override fun parseEvent(event: PersonalEvent): ChatNameEvent? {
        // runCatching catches every Throwable raised during parsing, and getOrNull turns that
        // failure into null.
        return kotlin.runCatching {
            ChatNameEvent.parseFrom(event.opData.value)
        }.getOrNull()
    }

    override fun restorePairs(lastActionList: List<Pair<PersonalEvent, ChatNameEvent>>) {
        val chatRepository = KIMDependencies.getChatRepository()
        WLog.debugLog("PersonalChatRenameActionProcessor", "size:${lastActionList.size}")
        val userId = KIMLoginDataCache.getBizUid()
        val assumerId = getAssumerId()
        lastActionList.forEach {
            WLog.debugLog("PersonalChatRenameActionProcessor", " name:${it.second.name}")
            // The chat id is passed as a string, and the name is written exactly as received.
            chatRepository.chatRename(assumerId, userId, "${it.second.chatId}", it.second.name)
        }
    }

    override fun buildKey(event: PersonalEvent, action: ChatNameEvent): String {
        // For example, chat 7 renamed by user 3 at utime 100 produces the key "7_3_100".
        return "${action.chatId}_${action.userId}_${action.utime}"
    }

    override fun getMergeComparator(): (Pair<PersonalEvent, ChatNameEvent>, Pair<PersonalEvent, ChatNameEvent>) -> Long {
        // The result is the second pair's utime minus the first pair's. With utimes 100 and 150 it
        // is 50, which is positive when the second pair is newer.
        return { one, two -> two.second.utime - one.second.utime }
    }

}
