/*
 * Handles the personal chat operations listed in the annotation, covering delete and recovery,
 * sticky, disturb settings, read state, membership changes, and assistant and robot-box changes.
 * parseEvent decodes opData into an EventRecentChatOperation. buildKey pairs the chat id with the
 * action string. restorePairs turns each action string into an operation name through toOptName
 * and records it, together with the operator, through updateChatActionCreate. The nested
 * ChatOptType enum sits between these steps: parseOptType turns the raw string into a constant,
 * and toOptName turns that constant into the stored name.
 */
package com.velberia.kim.core.service.ws.event.person

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.core.utils.KIMAppRuntime
import com.velberia.kim.proto.event.v3.EventRecentChatOperation
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.wlog.WLog
import kotlin.Pair
import kotlin.jvm.JvmStatic

/**
 * 用户会话操作 通知
 */
@EventOptAnno(
    opTypes = [
        OpType.OP_TYPE_USER_CHAT_DELETE,
        OpType.OP_TYPE_USER_CHAT_RECOVERY,
        OpType.OP_TYPE_USER_CHAT_STICKY,
        OpType.OP_TYPE_USER_CHAT_UNSTICKY,
        OpType.OP_TYPE_USER_CHAT_DISTURB,
        OpType.OP_TYPE_USER_CHAT_UNDISTURB,
        OpType.OP_TYPE_USER_CHAT_ATALL_DISTURB,
        OpType.OP_TYPE_USER_CHAT_ATALL_UNDISTURB,
        OpType.OP_TYPE_USER_CHAT_READ,
        OpType.OP_TYPE_USER_CHAT_UNREAD,
        OpType.OP_TYPE_USER_CHAT_LEAVED,
        OpType.OP_TYPE_USER_CHAT_KICKED,
        OpType.OP_TYPE_USER_CHAT_DISMISS,
        OpType.OP_TYPE_USER_CHAT_MEMBER_ENTERED,
        OpType.OP_TYPE_USER_CHAT_ADDMSGASSISTANT,
        OpType.OP_TYPE_USER_CHAT_REMOVEMSGASSISTANT,
        OpType.OP_TYPE_USER_CHAT_JOIN_ROBOT_BOX,
        OpType.OP_TYPE_USER_CHAT_REMOVE_ROBOT_BOX
    ]
)
class PersonalChatOptActionProcessor :
    BaseEventActionProcessor<PersonalEvent, EventRecentChatOperation>() {

    companion object {
        private const val TAG = "PersonalChatOptActionProcessor"
    }

    override fun restorePairs(lastActionList: List<Pair<PersonalEvent, EventRecentChatOperation>>) {
        val chatRepository = KIMDependencies.getChatRepository()
        val assumerId = getAssumerId()
        // The whole list is logged only in debuggable builds.
        if (KIMAppRuntime.isDebuggable()) {
            WLog.debugLog(
                TAG,
                "handleLastActionList, $assumerId, $lastActionList}"
            )
        }

        val userId = KIMLoginDataCache.getBizUid()
        lastActionList.forEach {
            // Each entry is recorded in list order. The chat id is passed as a string, and the
            // action is passed already translated by toOptName.
            chatRepository.updateChatActionCreate(
                assumerId,
                userId,
                "${it.second.chatId}",
                toOptName(it.second.action),
                it.second.operator
            )
        }
    }

    /**
     * action 转成opt
     */
    fun toOptName(optType: String): String {
        // This log line runs on every call, in every build type.
        WLog.log(TAG,"optType:" + optType)
        // Most constants map to their own name. The exceptions are dismiss, member_kicked and
        // member_leaved, which become chat_dismiss, chat_kicked and chat_leave. For example,
        // "member_leaved" parses to member_leaved and returns "chat_leave". The constant unknow
        // falls to the else branch and returns "", so any unrecognised string such as "foo" also
        // returns "".
        return when (ChatOptType.parseOptType(optType)) {
            ChatOptType.sticky -> "sticky"
            ChatOptType.delete -> "delete"
            ChatOptType.unsticky -> "unsticky"
            ChatOptType.chat_read -> "chat_read"
            ChatOptType.disturb -> "disturb"
            ChatOptType.undisturb -> "undisturb"
            ChatOptType.atall_disturb -> "atall_disturb"
            ChatOptType.atall_undisturb -> "atall_undisturb"
            ChatOptType.chat_unread -> "chat_unread"
            ChatOptType.dismiss -> "chat_dismiss"
            ChatOptType.member_kicked -> "chat_kicked"
            ChatOptType.member_leaved -> "chat_leave"
            ChatOptType.member_entered -> "member_entered"
            ChatOptType.accept_share_qrcode -> "accept_share_qrcode"
            ChatOptType.accept_share_url -> "accept_share_url"
            ChatOptType.add_msgAssistant -> "add_msgAssistant"
            ChatOptType.remove_msgAssistant -> "remove_msgAssistant"
            ChatOptType.join_robot_box -> "join_robot_box"
            ChatOptType.remove_robot_box -> "remove_robot_box"
            ChatOptType.recovery -> "recovery"
            else -> ""
        }
    }

    /**
     * 非常奇怪的地方，这里拼写错误
     */
    enum class ChatOptType {
        /**
         * Constant names must match the incoming action strings exactly, case included, because
         * parseOptType looks them up with valueOf.
         */
        sticky,
        delete,
        unsticky,
        chat_read,
        dismiss,
        undisturb,
        disturb,
        atall_undisturb, //有人@我 取消免打扰
        atall_disturb, //有人@我 免打扰
        /**
         * This is the fallback that parseOptType returns for a null or unmatched string. toOptName
         * turns it into "".
         */
        unknow,
        chat_unread,
        member_leaved,  //离开群聊/主动退出
        member_kicked,  //被踢
        member_entered,  //成员加入
        accept_share_qrcode, //扫码入群，扫码加入者进群
        accept_share_url,
        add_msgAssistant,
        remove_msgAssistant,
        join_robot_box,
        remove_robot_box,
        recovery,
        ;


        companion object {
            /**
             * JvmStatic lets Java callers call ChatOptType.parseOptType directly on the enum.
             */
            @JvmStatic
            fun parseOptType(optType: String?): ChatOptType {
                return try {
                    // A null optType throws at the non-null assertion, and an unmatched name
                    // throws IllegalArgumentException from valueOf. Both are caught below and give
                    // unknow.
                    ChatOptType.valueOf(optType!!)
                } catch (e: Exception) {
                    WLog.debugLog("PersonalChatOptActionProcessor", "ChatOptType,  error:${e.message}")
                    unknow
                }
            }

        }
    }

    override fun parseEvent(event: PersonalEvent): EventRecentChatOperation? {
        return try {
            // Only Exception is caught here, so Errors raised while decoding propagate to the
            // caller.
            EventRecentChatOperation.parseFrom(event.opData.value)
        } catch (e: Exception) {
            WLog.debugLog(
                TAG,
                "parseEventGetAction, error:${e.message}"
            )
            null
        }
    }

    override fun buildKey(event: PersonalEvent, action: EventRecentChatOperation): String {
        // For example, chat 7 with action "sticky" produces "7_sticky".
        return "${action.chatId}_${action.action}"
    }

    override fun getMergeComparator(): (Pair<PersonalEvent, EventRecentChatOperation>, Pair<PersonalEvent, EventRecentChatOperation>) -> Long {
        // Returns 1 for any two pairs, without looking at either argument.
        return { _, _ -> 1 }
    }

}
