/*
 * Decodes chat setting events and replays them as chat flag updates in the local repository.
 * parseEvent decodes the opData payload into an EventChatSetting, or returns null on any decoding
 * error. restorePairs runs all pending pairs through the database modification scheduler in one
 * transaction. It maps each action string to one repository flag setter with a fixed boolean.
 * buildKey combines the chat id with the action string, and getMergeComparator supplies a constant
 * comparison.
 */
package com.velberia.kim.core.service.ws.event.chat

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventChatSetting
import com.velberia.kim.proto.event.v3.OpType
import com.norvavio.woa.lib.wlog.WLog

@EventOptAnno(opTypes = [OpType.OP_TYPE_CHAT_SETTING])
class ChatSettingChangeActionProcessor :
    BaseEventActionProcessor<ChatEvent, EventChatSetting>() {

    companion object {
        private val TAG = ChatSettingChangeActionProcessor::class.java.simpleName
    }

    override fun parseEvent(event: ChatEvent): EventChatSetting? {

        var action: EventChatSetting? = null

        // Catching Throwable means a corrupt payload yields null instead of an exception
        // propagating.
        try {
            action = EventChatSetting.parseFrom(event.opData.value)
        } catch (ignore: Throwable) {
        }

        return action

    }

    override fun restorePairs(lastActionList: List<Pair<ChatEvent, EventChatSetting>>) {
        //数据库写入
        val chatRepository = KIMDependencies.getChatRepository()
        // postAwait with this tag hosts the write, and the whole list is processed inside one
        // runInTransaction block.
        DbModificationScheduler.getInstance()
            .postAwait(tag = TAG) {
                chatRepository.runInTransaction {
                    // Pairs are visited in list order, so for one chat and flag the last matching
                    // action decides the stored value. For example, enable_join_approve followed
                    // by disable_join_approve leaves the disturb flag false.
                    for (event in lastActionList) {
                        val chatId = event.first.chatId.toString()
                        val action = event.second
                        WLog.debugLog(TAG, "handleLastActionList action:${action.action}")
                        // Each recognised action string calls exactly one flag setter with a fixed
                        // value. An action string that matches no branch falls through the when
                        // with no database write.
                        when (action.action) {
                            "enable_all_send_msg" -> {
                                chatRepository.setChatAtAllFlag(chatId = chatId, enable = false)
                            }
                            "disable_all_send_msg" -> {
                                chatRepository.setChatAtAllFlag(chatId = chatId, enable = true)

                            }
                            "enable_admin_add_only" -> {
                                chatRepository.setChatReadFlag(chatId = chatId, enable = true)
                            }
                            "disable_admin_add_only" -> {
                                chatRepository.setChatReadFlag(chatId = chatId, enable = false)

                            }
                            "enable_join_approve" -> {
                                chatRepository.setChatDisturbFlag(chatId = chatId, enable = true)
                            }
                            "disable_join_approve" -> {
                                chatRepository.setChatDisturbFlag(chatId = chatId, enable = false)

                            }
                            "enable_change_info_constraint" -> {
                                chatRepository.setChatStickyFlag(chatId = chatId, enable = true)
                            }
                            "disable_change_info_constraint" -> {
                                chatRepository.setChatStickyFlag(chatId = chatId, enable = false)

                            }

                        }
                    }
                }
            }
    }

    override fun buildKey(event: ChatEvent, action: EventChatSetting): String {
        // The key separates only chat and action string. For example, two enable_join_approve
        // events on chat 5 share the key 5_enable_join_approve.
        return "${action.chatId}_${action.action}"
    }

    override fun getMergeComparator(): (Pair<ChatEvent, EventChatSetting>, Pair<ChatEvent, EventChatSetting>) -> Long {
        // Returns 1 for every pair of inputs.
        return { one, two ->
            1
        }
    }
}
