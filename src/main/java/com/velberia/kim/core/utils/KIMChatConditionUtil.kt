/*
 * Decides whether a chat passes a filter condition. Each enabled flag or non-empty target
 * collection adds a further requirement, and the first one the chat fails returns false.
 */
package com.velberia.kim.core.utils

import com.velberia.kim.core.Constant
import com.velberia.kim.core.api.utils.KIMCoreChatCondition
import com.velberia.kim.core.model.KIMChat

internal class KIMChatConditionUtil {
    companion object {
        @JvmStatic
        fun filterChats(condition: KIMCoreChatCondition,kimChat: KIMChat):Boolean{
            // filterStick keeps only chats whose isTop is true.
            if (condition.filterStick && !kimChat.isTop()) return false
            if (condition.removeNoLastMsg) {
                // With removeNoLastMsg, a chat is dropped unless its last message's msgType parses
                // as a Long and its sendTime is non-zero.
                val msgTime = kimChat.getLastMessage().msgType?.toLongOrNull()
                if (msgTime == null || kimChat.getLastMessage().sendTime == 0L) {
                    return false
                }
            }
            if (condition.removeDisband && kimChat.getSetting().isDisband) return false
            if (condition.removeUnDisturb && kimChat.isUnDisturb()) return false
            if (condition.removeDeleted && kimChat.isDeleted) return false
            // A null or empty target collection imposes no restriction, while a non-empty one
            // requires membership.
            condition.targetChatTypes?.let {
                if (it.isNotEmpty()) {
                    if (kimChat.chatType !in it) return false
                }
            }

            //过滤文件夹
            condition.targetBoxTypes?.let {
                if (it.isNotEmpty()) {
                    if (kimChat.boxType !in it) return false
                }
            }

            condition.targetChatIds?.let { list ->
                if (list.isNotEmpty()) {
                    if (kimChat.chatId !in list) return false
                }
            }
            condition.targetMentions?.let { set ->
                if (set.isNotEmpty()) {
                    if (!hasMentionNotice(set, kimChat)) return false
                }
            }
            return true
        }

        /**
         * 讨论组是否有强提醒通知
         */
        private fun hasMentionNotice(
            @Constant.StrongNoticeTarget targets: Set<Int>,
            chat: KIMChat
        ): Boolean {
            // A chat with null notices never matches. Otherwise a notice must have type
            // kim-mention and a target in the requested set.
            val notices = chat.notices ?: return false
            return notices.any { it.noticeType == "kim-mention" && it.noticeTarget in targets }
        }
    }
}
