/*
 * Turns a batch of websocket KIMEvent records into a single KIMCoreEventResult, and converts some
 * of those results into more specific result types. resolveLatestEvent asks KIMPersonalEventUtil
 * and KIMChatEventUtil for six categories of actions in a fixed priority order. It converts the
 * last entry of the first category whose converter gives a non-null result. The private converters
 * branch on the opType of the wrapped personal or chat event, and some of them re-parse protobuf
 * payloads; parse failures are logged and then either skipped or replaced by a fallback result.
 * The public to*Result methods map already built rename, send-status, setting and group-action
 * results onto group info, disable and member result types.
 */
package com.velberia.kim.core.client

import android.text.TextUtils
import com.google.protobuf.GeneratedMessageV3
import com.google.protobuf.InvalidProtocolBufferException
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.event.KIMCoreBoxPropsResult
import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.velberia.kim.core.api.event.KIMCoreChatGroupAction
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionResult
import com.velberia.kim.core.api.event.KIMCoreChatPropsResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupDisableResult
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandResult
import com.velberia.kim.core.api.event.KIMCoreGroupInfoChangedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberCustomDataChangedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberEnterResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberRoleOptResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusResult
import com.velberia.kim.core.api.event.KIMCoreGroupRenameResult
import com.velberia.kim.core.api.event.KIMCoreGroupSettingResult
import com.velberia.kim.core.service.ws.event.KIMEvent
import com.velberia.kim.core.service.ws.event.util.KIMChatEventUtil
import com.velberia.kim.core.service.ws.event.util.KIMChatEventUtil.ChatEventAndAction
import com.velberia.kim.core.service.ws.event.util.KIMChatEventUtil.ChatEventAndMemberCustomAction
import com.velberia.kim.core.service.ws.event.util.KIMChatEventUtil.ChatMemberStateEvent
import com.velberia.kim.core.service.ws.event.util.KIMChatEventUtil.ChatSettingEvent
import com.velberia.kim.core.service.ws.event.util.KIMPersonalEventUtil
import com.velberia.kim.core.service.ws.event.util.KIMPersonalEventUtil.PersonalEventAndChatCustomDataUpdateAction
import com.velberia.kim.core.service.ws.event.util.KIMPersonalEventUtil.PersonalEventAndChatOperationAction
import com.velberia.kim.core.utils.KIMCollectionUtil
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.ChatEventActionMsg
import com.velberia.kim.proto.event.v3.ChatNameEvent
import com.velberia.kim.proto.event.v3.EventActionMsg
import com.velberia.kim.proto.event.v3.EventChatBoxSettingUpdate
import com.velberia.kim.proto.event.v3.EventChatCustomData
import com.velberia.kim.proto.event.v3.EventChatMemberCustomData
import com.velberia.kim.proto.event.v3.EventChatMemberSendStatus
import com.velberia.kim.proto.event.v3.EventChatSetting
import com.velberia.kim.proto.event.v3.EventRecentChatOperation
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import com.norvavio.woa.lib.wlog.WLog
import java.util.Arrays

/**
 * Holds no fields; every method builds new result objects only from its arguments, apart from
 * reading the current user's biz uid from KIMLoginDataCache.
 */
object EventFactory {

    /**
     * 获取最新事件
     * @param events 需要处理的事件
     * @return 一条最新事件
     */
    fun resolveLatestEvent(events: List<KIMEvent>): KIMCoreEventResult? {

        // The categories are tried in this order: chat operations, chat custom data, member custom
        // data, member changes, member send state, chat settings. A later category is consulted
        // only when every earlier one produced null, so a batch holding both a personal kick and a
        // chat setting change resolves to the kick alone.
        var result: KIMCoreEventResult? = null

        // event chat operator

        val chatOperationActions: List<PersonalEventAndChatOperationAction>? =
            KIMPersonalEventUtil.collectChatOperationActions(events)

        if (!chatOperationActions.isNullOrEmpty()) {

            // Only the last element of a category is converted. If it converts to null, earlier
            // elements of the same category are not tried; the method moves on to the next
            // category instead.
            result = toChatOperationResult(chatOperationActions[chatOperationActions.size - 1])
        }

        if (result != null) {
            return result
        }

        // event chat custom data

        val chatCustomDataActions: List<PersonalEventAndChatCustomDataUpdateAction>? =
            KIMPersonalEventUtil.collectCustomDataUpdateActions(events)

        if (!chatCustomDataActions.isNullOrEmpty()) {

            result = toChatCustomDataResult(chatCustomDataActions[chatCustomDataActions.size - 1])
        }

        if (result != null) {
            return result
        }

        // event chat member custom data

        val memberCustomDataActions: List<ChatEventAndMemberCustomAction>? =
            KIMChatEventUtil.getMemberCustomDataActions(events)

        if (!memberCustomDataActions.isNullOrEmpty()) {

            result = toMemberCustomDataResult(memberCustomDataActions[memberCustomDataActions.size - 1])
        }

        if (result != null) {
            return result
        }

        // event chat member change

        val chatMemberActions: List<ChatEventAndAction>? =
            KIMChatEventUtil.getMemberChangeActions(events)

        if (!chatMemberActions.isNullOrEmpty()) {

            result = toChatActionResult(chatMemberActions[chatMemberActions.size - 1])
        }

        if (result != null) {
            return result
        }

        // event chat member disable

        val chatMemberStateEvents: List<ChatMemberStateEvent>? =
            KIMChatEventUtil.getMemberStateEvents(events)

        if (!chatMemberStateEvents.isNullOrEmpty()) {

            result = toMemberSendStatusResult(chatMemberStateEvents[chatMemberStateEvents.size - 1])
        }

        if (result != null) {
            return result
        }

        // event chat setting

        val chatSettingEvents: List<ChatSettingEvent>? =
            KIMChatEventUtil.getChatSettingEvents(events)

        if (!chatSettingEvents.isNullOrEmpty()) {

            result = toGroupSettingResult(chatSettingEvents[chatSettingEvents.size - 1])
        }

        // Null when none of the six categories yields a result.
        return result
    }

    /**
     * Returns null when the wrapped custom-data message is null; otherwise the numeric chat id is
     * turned into a string and the custom data is passed through unchanged.
     */
    private fun toChatCustomDataResult(eventAndAction: PersonalEventAndChatCustomDataUpdateAction): KIMCoreEventResult? {

        eventAndAction.personalEvent

        val action: EventChatCustomData? = eventAndAction.eventActionMsg

        return action?.let {

            val chatId = it.chatId.toString()
            val customData = it.customData

            KIMCoreChatCustomDataResult(chatId, customData)
        }
    }

    /**
     * Checks the personal event's op type against a fixed sequence of predicates and returns at
     * the first match: dismiss, kicked, leaved, rename, entered, box setting, then a generic
     * property name. Returns null when nothing matches, which lets resolveLatestEvent fall through
     * to the next category.
     */
    private fun toChatOperationResult(chatAndAction: PersonalEventAndChatOperationAction): KIMCoreEventResult? {

        val event: PersonalEvent = chatAndAction.personalEvent

        val action: EventRecentChatOperation = chatAndAction.eventActionMsg

        val opType = event.opType

        if (KIMPersonalEventUtil.isChatDismiss(opType)) {

            val chatId = action.chatId.toString()
            val chatAction: KIMCoreChatGroupAction = KIMCoreChatGroupAction.DISMISS
            val targets: List<String> = emptyList()
            // Personal dismiss, kick, leave and enter results carry an empty operator string.
            val operator = ""

            return KIMCoreChatGroupActionResult(chatId, operator, chatAction, targets)
        }

        if (KIMPersonalEventUtil.isKicked(event.opType)) {

            val chatId = action.chatId.toString()
            val chatAction: KIMCoreChatGroupAction = KIMCoreChatGroupAction.MEMBER_KICKED
            // Kick, leave and enter taken from a personal event are reported with a single target,
            // the logged-in user's biz uid.
            val targets: List<String> = Arrays.asList(KIMLoginDataCache.getBizUid())
            val operator = ""

            return KIMCoreChatGroupActionResult(chatId, operator, chatAction, targets)
        }

        if (KIMPersonalEventUtil.isChatLeaved(event.opType)) {

            val chatId = action.chatId.toString()
            val chatAction: KIMCoreChatGroupAction = KIMCoreChatGroupAction.MEMBER_LEAVED
            val targets: List<String> = Arrays.asList(KIMLoginDataCache.getBizUid())
            val operator = ""

            return KIMCoreChatGroupActionResult(chatId, operator, chatAction, targets)
        }

        if (KIMPersonalEventUtil.isChatRename(event.opType)) {

            try {
                // The new name is decoded from the event's opData payload, not from the
                // chat-operation action. If decoding fails, the error is logged and control falls
                // through to the remaining checks, so the event can still become a props result or
                // null.
                val eventName = ChatNameEvent.parseFrom(event.opData.value)
                val chatId = eventName.chatId.toString()
                val operator = eventName.bizUser.toString()
                val name = eventName.name.toString()

                return KIMCoreGroupRenameResult(chatId, operator, name)
            } catch (e: InvalidProtocolBufferException) {
                WLog.logError("EventFactory", "isRename error = " + KIMExpUtil.getStackTraceString(e))
            }
        }

        if (KIMPersonalEventUtil.isMemberEntered(event.opType)) {

            val chatId = action.chatId.toString()
            val chatAction: KIMCoreChatGroupAction = KIMCoreChatGroupAction.MEMBER_ENTERED
            val targets: List<String> = Arrays.asList(KIMLoginDataCache.getBizUid())
            val operator = ""

            return KIMCoreChatGroupActionResult(chatId, operator, chatAction, targets)
        }

        if (KIMPersonalEventUtil.isBoxSetting(event.opType)) {

            try {
                // The box setting is read by serializing the EventRecentChatOperation and parsing
                // those bytes as EventChatBoxSettingUpdate, so the field numbers of the two
                // messages must line up on the wire.
                val boxEvent = EventChatBoxSettingUpdate.parseFrom(action.toByteArray())
                val type = boxEvent.type
                val props = boxEvent.action

                return KIMCoreBoxPropsResult(type, props)
            } catch (e: InvalidProtocolBufferException) {
                WLog.logError("EventFactory", "isBox error = " + KIMExpUtil.getStackTraceString(e))
                // On a parse failure a fallback KIMCoreBoxPropsResult with type 0 and an empty
                // string is returned instead of null, so the batch still resolves to a box result.
                return KIMCoreBoxPropsResult(0, "")
            }
        }

        // Any remaining op type that toActionName maps to a non-empty name becomes a chat property
        // change.
        val propName = KIMPersonalEventUtil.toActionName(event.opType)

        if (!TextUtils.isEmpty(propName)) {

            val chatId: String = action.chatId.toString()
            val name: String = propName.toString()
            // Value and update timestamp are fixed at 0 for these property results.
            val value: Long = 0
            val updateTimestamp: Long = 0

            return KIMCoreChatPropsResult(chatId, name, value, updateTimestamp)
        }

        return null
    }

    /**
     * Returns null when the wrapped member custom-data message is null; otherwise it carries the
     * chat id as a string, the message's mids list as the member list, and the custom data.
     */
    private fun toMemberCustomDataResult(eventAndAction: ChatEventAndMemberCustomAction): KIMCoreEventResult? {

        val action: EventChatMemberCustomData? = eventAndAction.eventActionMsg

        action?.let {

            val chatId = "" + it.chatId
            val memberList: List<String> = it.midsList
            val customData = it.customData

            return KIMCoreGroupMemberCustomDataChangedResult(chatId, memberList, customData)
        }

        return null
    }

    /**
     * Only chat rename is handled here; every other op type goes to buildGroupActionResult. The
     * name is reached by serializing the action, parsing it as ChatEventActionMsg, and then
     * parsing that message's opData payload as ChatNameEvent. The operator comes from the action's
     * bizOperator, not from the payload. On a parse failure the error is logged and the event
     * falls through to buildGroupActionResult, which returns null unless one of its member
     * predicates also matches the op type.
     */
    private fun toChatActionResult(eventAndAction: ChatEventAndAction): KIMCoreEventResult? {

        val action: EventActionMsg = eventAndAction.eventActionMsg

        val event: ChatEvent = eventAndAction.chatEvent

        val opType: OpType = event.opType

        val opUid: String = action.content.bizOperator

        val targets: ArrayList<String> = KIMCollectionUtil.toArrayList(action.content.bizTargetsList)

        if (KIMChatEventUtil.isChatRename(opType)) {

            try {
                val eventActionMsg = ChatEventActionMsg.parseFrom(action.toByteArray())
                val eventName = ChatNameEvent.parseFrom(eventActionMsg.content.getOpData().value)
                val chatId = event.chatId.toString()
                val operator = opUid
                val name = eventName.name.toString()

                return KIMCoreGroupRenameResult(chatId, operator, name)
            } catch (e: InvalidProtocolBufferException) {
                WLog.logError("EventFactory", "isChatReName error = " + KIMExpUtil.getStackTraceString(e))
            }
        }

        return buildGroupActionResult(eventAndAction)
    }

    /**
     * Each predicate is checked in turn and a later match overwrites an earlier one. If an op type
     * satisfied several predicates, the last one checked (delete admin) would win. Returns null
     * when none match.
     */
    private fun buildGroupActionResult(eventAndAction: ChatEventAndAction): KIMCoreChatGroupActionResult? {

        val action: EventActionMsg = eventAndAction.eventActionMsg

        val event: ChatEvent = eventAndAction.chatEvent

        val opType: OpType = event.opType

        val opUid: String = action.content.bizOperator

        // Targets are the action's bizTargetsList copied into an ArrayList, and the operator is
        // the action's bizOperator.
        val targets: ArrayList<String> = KIMCollectionUtil.toArrayList(action.content.bizTargetsList)

        var chatAction: KIMCoreChatGroupAction? = null

        if (KIMChatEventUtil.isMemberEntered(opType)) {

            chatAction = KIMCoreChatGroupAction.MEMBER_ENTERED
        }

        if (KIMChatEventUtil.isMemberKicked(opType)) {

            chatAction = KIMCoreChatGroupAction.MEMBER_KICKED
        }

        if (KIMChatEventUtil.isMemberLeaved(opType)) {

            chatAction = KIMCoreChatGroupAction.MEMBER_LEAVED
        }

        if (KIMChatEventUtil.isTransferOwner(opType)) {

            chatAction = KIMCoreChatGroupAction.TRANSFER_OWNER
        }

        if (KIMChatEventUtil.isSetAdmin(opType)) {

            chatAction = KIMCoreChatGroupAction.SET_ADMIN
        }

        if (KIMChatEventUtil.isDelAdmin(opType)) {

            chatAction = KIMCoreChatGroupAction.DEL_ADMIN
        }

        if (chatAction != null) {

            val chatId = event.chatId.toString()
            val operator = opUid
            val targetList = targets

            return KIMCoreChatGroupActionResult(chatId, operator, chatAction, targetList)
        }

        return null
    }

    /**
     * Returns null unless the op type is a member send-status change. The state message is
     * serialized again and parsed as EventChatMemberSendStatus to read the disabled and enabled
     * uid lists. If parsing fails, the result is still returned with only the chat id set, and
     * both lists keep whatever values the result class starts with.
     */
    private fun toMemberSendStatusResult(eventAndAction: ChatMemberStateEvent): KIMCoreEventResult? {

        val state: GeneratedMessageV3 = eventAndAction.eventActionMsg

        val event: ChatEvent = eventAndAction.chatEvent

        val opType: OpType = event.opType

        if (KIMChatEventUtil.isMemberSendStatus(opType)) {

            val chatId: String = event.chatId.toString()
            val chatMemberSettingResult = KIMCoreGroupMemberSendStatusResult(chatId)
            try {
                val eventState = EventChatMemberSendStatus.parseFrom(state.toByteArray())
                chatMemberSettingResult.disableUserList = KIMCollectionUtil.toArrayList(eventState.disableUidList)
                chatMemberSettingResult.enableUserList = KIMCollectionUtil.toArrayList(eventState.enabledUidList)
            } catch (e: InvalidProtocolBufferException) {
                WLog.logError("EventFactory", "isMemberDisable error = " + KIMExpUtil.getStackTraceString(e))
            }
            return chatMemberSettingResult
        }

        return null
    }

    /**
     * Returns null when the op type is not a chat setting, or when anything inside the try block
     * throws; the catch takes any Exception and only logs it.
     */
    private fun toGroupSettingResult(eventAndAction: ChatSettingEvent): KIMCoreEventResult? {

        val setting: EventChatSetting = eventAndAction.eventActionMsg

        val event: ChatEvent = eventAndAction.chatEvent

        val opType: OpType = event.opType

        try {
            if (KIMChatEventUtil.isChatSetting(opType)) {

                val action = setting.action

                val result = KIMCoreGroupSettingResult("" + event.chatId)

                if (action != null) {
                    // Three send-message actions are renamed: disable_all_send_msg becomes
                    // disable_all, enable_all_send_msg becomes enable_all, and
                    // disable_portion_send_msg becomes disable_part. The other six known strings
                    // are copied unchanged. toGroupDisableResult matches on exactly these renamed
                    // values.
                    when (action) {
                        "disable_join_approve" -> {
                            result.action = "disable_join_approve"
                            return result
                        }
                        "disable_all_send_msg" -> {
                            result.action = "disable_all"
                            return result
                        }
                        "enable_admin_add_only" -> {
                            result.action = "enable_admin_add_only"
                            return result
                        }
                        "disable_change_info_constraint" -> {
                            result.action = "disable_change_info_constraint"
                            return result
                        }
                        "enable_join_approve" -> {
                            result.action = "enable_join_approve"
                            return result
                        }
                        "disable_admin_add_only" -> {
                            result.action = "disable_admin_add_only"
                            return result
                        }
                        "enable_all_send_msg" -> {
                            result.action = "enable_all"
                            return result
                        }
                        "disable_portion_send_msg" -> {
                            result.action = "disable_part"
                            return result
                        }
                        "enable_change_info_constraint" -> {
                            result.action = "enable_change_info_constraint"
                            return result
                        }
                    }
                }
                // A null or unrecognised action string still yields a setting result, with its
                // action left unset.
                return result
            }
        } catch (e: Exception) {
            WLog.logError("EventFactory", "create ChatSettingEvent error:" + KIMExpUtil.getStackTraceString(e))
        }

        return null
    }

    /**
     * 群名称变更转换为群信息变更
     * @param result 重命名结果
     */
    fun toGroupInfoChangedResult(result: KIMCoreGroupRenameResult): KIMCoreEventResult? {
        // Always returns a new info-changed result holding the rename's chat id, operator and new
        // name.
        return KIMCoreGroupInfoChangedResult(result.chatId, result.operator, result.newName)
    }

    /**
     * 解析群聊禁言通知
     * @param result 通知结果
     */
    fun toGroupDisableNotifyResult(result: KIMCoreGroupMemberSendStatusResult): KIMCoreEventResult {
        // The action is always "notify". The disabled and enabled lists are taken straight from
        // the send-status result, so a send-status event becomes a disable notification for the
        // same chat.
        val action = "notify"
        val chatGroupDisableResult = KIMCoreGroupDisableResult(result.chatId)
        chatGroupDisableResult.action = action
        chatGroupDisableResult.disableUserList = result.disableUserList
        chatGroupDisableResult.enableUserList = result.enableUserList
        return chatGroupDisableResult
    }

    /**
     * 解析群聊禁言设置事件
     * @param result 群设置结果
     */
    fun toGroupDisableResult(result: KIMCoreGroupSettingResult): KIMCoreEventResult? {

        // Only the three send-message states produced by toGroupSettingResult (disable_all,
        // disable_part and enable_all) become a disable result that keeps the same action string.
        // Any other setting, such as enable_join_approve, returns null.
        when (result.action) {
            "disable_all" -> {
                val chatId = result.chatId
                val action = "disable_all"
                val disableResult = KIMCoreGroupDisableResult(chatId)
                disableResult.action = action
                return disableResult
            }
            "disable_part" -> {
                val chatId = result.chatId
                val action = "disable_part"
                val disableResult = KIMCoreGroupDisableResult(chatId)
                disableResult.action = action
                return disableResult
            }
            "enable_all" -> {
                val chatId = result.chatId
                val action = "enable_all"
                val disableResult = KIMCoreGroupDisableResult(chatId)
                disableResult.action = action
                return disableResult
            }
            else -> {
                return null
            }
        }
    }

    /**
     * 成员动作转换
     * @param chatGroupActionResult 成员动作结果
     * @return 成员事件
     */
    fun toMemberActionResult(chatGroupActionResult: KIMCoreChatGroupActionResult): KIMCoreEventResult {

        val action = chatGroupActionResult.action
        val chatId = chatGroupActionResult.chatId
        val targets = chatGroupActionResult.targets
        val operator = chatGroupActionResult.operator

        // The when expression names all seven group actions and has no else branch. The three role
        // changes share KIMCoreGroupMemberRoleOptResult and are told apart by the strings
        // set_admin, del_admin and transfer_owner. Member entered drops the operator, and dismiss
        // keeps only the chat id.
        return when (action) {
            KIMCoreChatGroupAction.SET_ADMIN -> {
                KIMCoreGroupMemberRoleOptResult(chatId, "set_admin", operator, targets)
            }

            KIMCoreChatGroupAction.DEL_ADMIN -> {
                KIMCoreGroupMemberRoleOptResult(chatId, "del_admin", operator, targets)
            }

            KIMCoreChatGroupAction.TRANSFER_OWNER -> {
                KIMCoreGroupMemberRoleOptResult(chatId, "transfer_owner", operator, targets)
            }

            KIMCoreChatGroupAction.MEMBER_KICKED -> {
                KIMCoreGroupMemberKickedResult(chatId, operator, targets)
            }

            KIMCoreChatGroupAction.MEMBER_ENTERED -> {
                KIMCoreGroupMemberEnterResult(chatId, targets)
            }

            KIMCoreChatGroupAction.MEMBER_LEAVED -> {
                KIMCoreGroupMemberLeaveResult(chatId, operator, targets)
            }

            KIMCoreChatGroupAction.DISMISS -> {
                KIMCoreGroupDisbandResult(chatId)
            }
        }
    }
}
