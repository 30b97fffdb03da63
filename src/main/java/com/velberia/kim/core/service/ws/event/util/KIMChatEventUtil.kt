/*
 * Turns batches of KIMEvent into typed chat-event pairs and classifies chat operation types. Each
 * getter converts raw events through the shared KIMEventStreamChatProcessor instance and skips
 * events that convert to null. It feeds the rest into a new action processor of the matching kind
 * and wraps the merged pairs in one of the nested data classes. The OpType predicates compare
 * against one constant or a small set. getLeaveGroupResults takes pairs such as those from
 * getMemberChangeActions, groups them by chat and replays each chat's actions in order to decide
 * whether the given user ended up out of it.
 */
package com.velberia.kim.core.service.ws.event.util

import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.KIMEvent
import com.velberia.kim.core.service.ws.event.chat.ChatMemberChangeActionProcessor
import com.velberia.kim.core.service.ws.event.chat.ChatMemberCustomDataUpdateActionProcessor
import com.velberia.kim.core.service.ws.event.chat.ChatMemberStateChangeActionProcessor
import com.velberia.kim.core.service.ws.event.chat.ChatSettingChangeActionProcessor
import com.velberia.kim.core.service.ws.event.chat.KIMEventStreamChatProcessor
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventActionMsg
import com.velberia.kim.proto.event.v3.EventChatMemberCustomData
import com.velberia.kim.proto.event.v3.EventChatMemberSendStatus
import com.velberia.kim.proto.event.v3.EventChatSetting
import com.velberia.kim.proto.event.v3.OpType

class KIMChatEventUtil {

    /**
     * Pairs a converted chat event with its member-change payload; getMemberChangeActions produces
     * these and getLeaveGroupResults consumes them.
     */
    data class ChatEventAndAction(val chatEvent: ChatEvent, val eventActionMsg: EventActionMsg)

    data class ChatEventAndMemberCustomAction(
        val chatEvent: ChatEvent, val eventActionMsg:
        EventChatMemberCustomData
    )

    data class ChatSettingEvent(
        val chatEvent: ChatEvent,
        val eventActionMsg: EventChatSetting
    )

    data class ChatMemberStateEvent(
        val chatEvent: ChatEvent,
        val eventActionMsg: EventChatMemberSendStatus
    )

    /**
     * Outcome per chat: isLeave is the final leave state after replaying that chat's actions, and
     * chatId is the chatId of the last action message seen, which need not equal the grouping key.
     */
    data class LeaveGroupResult(val isLeave:Boolean,val chatId:Long)

    companion object {

        /**
         * 获取群内成员自定义数据变更
         * @param woaEventList List<KIMEvent>
         */
        @JvmStatic
        fun getMemberCustomDataActions(woaEventList: List<KIMEvent>): List<ChatEventAndMemberCustomAction> {
            // The processor is a local created on every call, so the items it collects come only
            // from this call's list.
            val baseProcessor: BaseEventActionProcessor<ChatEvent, EventChatMemberCustomData> =
                ChatMemberCustomDataUpdateActionProcessor()
            // The same converter instance is reused by all four getters.
            val streamProcessor = KIMEventStreamChatProcessor.getInstance()
            woaEventList.forEach {
                // The return@forEach only moves on to the next event, so events that don't convert
                // to a ChatEvent are dropped without ending the method.
                val chatEvent = streamProcessor.convertEvent(it.event) ?: return@forEach
                baseProcessor.addItem(chatEvent)
            }
            // Each merged pair is copied field by field into the data class, first as the chat
            // event and second as the payload; an input with no convertible events gives an empty
            // list.
            return baseProcessor.mergePendingPairs()
                .map {
                    ChatEventAndMemberCustomAction(
                        it.first,
                        it.second
                    )
                }
        }

        /**
         * 获取群内成员信息变更
         * @param woaEventList List<KIMEvent>
         */
        @JvmStatic
        fun getMemberChangeActions(woaEventList: List<KIMEvent>): List<ChatEventAndAction> {
            // Same flow as the custom-data getter, but the processor yields EventActionMsg
            // payloads.
            val baseProcessor: BaseEventActionProcessor<ChatEvent, EventActionMsg> =
                ChatMemberChangeActionProcessor()
            val streamProcessor = KIMEventStreamChatProcessor.getInstance()
            woaEventList.forEach {
                val chatEvent = streamProcessor.convertEvent(it.event) ?: return@forEach
                baseProcessor.addItem(chatEvent)
            }
            return baseProcessor.mergePendingPairs().map { ChatEventAndAction(it.first, it.second) }
        }

        /**
         * 获取群内成员发言状态变更
         * @param woaEventList List<KIMEvent>
         */
        @JvmStatic
        fun getMemberStateEvents(woaEventList: List<KIMEvent>): List<ChatMemberStateEvent> {
            // Same flow, with a processor that yields member send-status payloads.
            val baseProcessor: BaseEventActionProcessor<ChatEvent, EventChatMemberSendStatus> =
                ChatMemberStateChangeActionProcessor()
            val streamProcessor = KIMEventStreamChatProcessor.getInstance()
            woaEventList.forEach {
                val chatEvent = streamProcessor.convertEvent(it.event) ?: return@forEach
                baseProcessor.addItem(chatEvent)
            }
            return baseProcessor.mergePendingPairs().map {
                ChatMemberStateEvent(
                    it.first,
                    it.second
                )
            }
        }


        /**
         * 获取群设置变更
         * @param woaEventList List<KIMEvent>
         */
        @JvmStatic
        fun getChatSettingEvents(woaEventList: List<KIMEvent>): List<ChatSettingEvent> {
            // Same flow, with a processor that yields chat-setting payloads.
            val baseProcessor: BaseEventActionProcessor<ChatEvent, EventChatSetting> =
                ChatSettingChangeActionProcessor()
            val streamProcessor = KIMEventStreamChatProcessor.getInstance()
            woaEventList.forEach {
                val chatEvent = streamProcessor.convertEvent(it.event) ?: return@forEach
                baseProcessor.addItem(chatEvent)
            }
            return baseProcessor.mergePendingPairs().map {
                ChatSettingEvent(it.first, it.second)
            }

        }

        /**
         * 判断用户是否被踢出
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isMemberKicked(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_MEMBER_KICKED == eventOpType
        }

        /**
         * 判断用户是否离开群
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isMemberLeaved(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_MEMBER_LEAVED == eventOpType
        }

        /**
         * 判断用户成员发言状态变更
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isMemberSendStatus(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_CHAT_MEMBER_SEND_STATUS == eventOpType
        }

        /**
         * 判断用户是否为加入群
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isMemberEntered(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_MEMBER_ENTERED == eventOpType
        }

        /**
         * 判断用户是否被移除
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isMemberRemoved(eventOpType: OpType): Boolean {
            // True for exactly the two cases that isMemberKicked and isMemberLeaved test, so it
            // equals their OR.
            return OpType.OP_TYPE_MEMBER_KICKED == eventOpType || OpType.OP_TYPE_MEMBER_LEAVED == eventOpType
        }

        /**
         * 判断用户是否设置管理员
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isSetAdmin(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_SET_ADMIN == eventOpType
        }

        /**
         * 判断是否转让群主
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isTransferOwner(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_TRANSFER_OWNER == eventOpType
        }

        /**
         * 判断用户是否取消管理员
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isDelAdmin(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_DEL_ADMIN == eventOpType
        }

        /**
         * 判断是否为加入群事件（包括通过链接或二维码加入）
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isJoinAction(eventOpType: OpType): Boolean {
            // Entering directly, accepting a share link and accepting a QR code all count as
            // joining; getLeaveGroupResults uses this to cancel an earlier leave or kick.
            return (OpType.OP_TYPE_MEMBER_ENTERED == eventOpType
                    || OpType.OP_TYPE_ACCEPT_SHARE_URL == eventOpType
                    || OpType.OP_TYPE_ACCEPT_SHARE_QRCODE == eventOpType)
        }

        /**
         * 判断是否为群重命名
         * @param eventOpType
         * @return: boolean
         */
        @JvmStatic
        fun isChatRename(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_CHAT_RENAME == eventOpType
        }

        /**
         * 返回退群状态， eventActionMsg chatId 可能不是一个群的消息
          * @param lastActionList
         * @param userId
         * @return: List<LeaveGroupResult>
         */
        @JvmStatic
        fun getLeaveGroupResults(
            lastActionList: List<ChatEventAndAction>,
            userId: Long
        ): List<LeaveGroupResult> {
            // Groups actions by the chatEvent's chatId; mutableMapOf keeps insertion order, so
            // results follow the order in which each chat first appears.
            val eventActionMsgMap: MutableMap<Long, MutableList<ChatEventAndAction>> = mutableMapOf()
            lastActionList.forEach {
                val chatId = it.chatEvent.chatId
                eventActionMsgMap.getOrPut(chatId) { mutableListOf() }.add(it)
            }

            val leaveGroupResultList: MutableList<LeaveGroupResult> = mutableListOf()
            eventActionMsgMap.forEach { (key, value) ->

                var lastChatId = key
                // Starts as false, so a chat whose actions are all unrelated to the user is
                // reported as not left.
                var isLeaveGroup = false

                value.forEach {
                    val eventActionMsg: EventActionMsg = it.eventActionMsg
                    val opType = it.chatEvent.opType
                    // Overwritten on every action, so the reported chatId comes from the last
                    // message's own chatId rather than from the map key.
                    lastChatId = eventActionMsg.chatId
                    val memberIdList =
                        eventActionMsg.content.targetsList.map { item -> item.userID }
                    // A leave counts only when the user is the operator; another member leaving
                    // does not affect the result.
                    if (OpType.OP_TYPE_MEMBER_LEAVED == opType && eventActionMsg.content.operator.userID == userId) {
                        //如果最后一条是离开群，则视为离开
                        isLeaveGroup = true
                    }
                    // A kick counts when the user is among the targets, whoever the operator is,
                    // so the user kicking others does not set the flag.
                    if (OpType.OP_TYPE_MEMBER_KICKED == opType && memberIdList.contains(userId)) {
                        //踢出群成员，这里有两种可能，一种是自己被踢，第二种是自己
                        //踢人 需要区分自己和别人被踢出群了。
                        isLeaveGroup = true
                    }

                    //退群的情况，只会有用户退群或者被踢
                    if (isJoinAction(opType)
                        && memberIdList.contains(userId)
                    ) {
                        // Later actions overwrite earlier ones, so the last relevant action in
                        // list order decides. Example: kicked, then entered via share link gives
                        // false; entered, then leaved with the user as operator gives true.
                        isLeaveGroup = false
                    }
                }
                // One result is added per distinct chatEvent chatId, whether or not the user left.
                leaveGroupResultList.add(LeaveGroupResult(isLeaveGroup, lastChatId))
            }

            return leaveGroupResultList
        }


        /**
         * 是否是群设置
         * @return: boolean
         */
        @JvmStatic
        fun isChatSetting(eventOpType: OpType): Boolean {
            // Matches only OP_TYPE_CHAT_SETTING, the operation type whose payloads
            // getChatSettingEvents handles.
            return OpType.OP_TYPE_CHAT_SETTING == eventOpType
        }

    }
}
