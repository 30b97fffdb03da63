/*
 * Builds the one-line chat-list summary for system group messages, and decides whether the
 * sender's name is shown before the last message. blockingGetFormattedChatSummary branches on the
 * content type and, for template messages, on the action string. It resolves operator, inviter and
 * target display names through getUserName and getTargets, and chat names through getChatName. All
 * of these may block the calling thread on member lookups or a chat-meta callback, so callers
 * should not invoke it on the main thread. Anything it does not recognise is handed to the base
 * formatter.
 */
package com.velberia.kim.kit.group.msg.fomatter

import android.content.Context
import android.os.ConditionVariable
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.sysMsgCustomService
import com.velberia.kim.kit.extension.chat.seat.KEISdkSeatsService
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.msg.MessageUtil
import com.velberia.kim.kit.group.msg.model.KSystemAINewTopicMessage
import com.velberia.kim.kit.group.msg.model.KSystemGroupNameChangedMessage
import com.velberia.kim.kit.group.msg.model.KSystemTemplateMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * Stateless formatter, so one shared lazily created instance serves every caller through
 * getInstance.
 */
class KSystemSummaryFormatter: KIMChatSummaryFormatter() {

    companion object {
        /**
         * Limit on how many target names getTargets joins, and also the threshold above which the
         * member-entered summaries switch to the variant that includes the total count.
         */
        const val MAX_TARGET_SIZE = 15

        /**
         * The delegated private property would otherwise generate a JVM getter named getInstance
         * that clashes with the explicit getInstance below, so its getter is renamed.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy {
            KSystemSummaryFormatter()
        }

        @JvmStatic
        fun getInstance(): KSystemSummaryFormatter {
            return instance
        }
    }

    /**
     * Hides the sender-name prefix for any message MessageUtil classifies as system, and for
     * group-name-changed and template content; a null lastMsg skips both checks and reaches the
     * base rule.
     */
    override fun needShowNameForLastMsg(lastMsg: KIMCoreMessage?): Boolean {
        if (lastMsg != null && MessageUtil.isSystemMsg(lastMsg)) {
            return false
        }
        val content = lastMsg?.content
        if (content is KSystemGroupNameChangedMessage || content is KSystemTemplateMessage) {
            return false
        }
        return super.needShowNameForLastMsg(lastMsg)
    }

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        val context = WAppRuntime.getApplication()
        // The receiverBizUid extension attribute takes priority over assumeId, and an empty string
        // means neither is set, in which case isTargetToMe falls back to the logged-in user id.
        val assumserId = message?.extAttrs?.get("receiverBizUid") ?: message?.assumeId ?: ""
        val content = message?.content
        var result = ""
        if (message != null && content is KSystemGroupNameChangedMessage) {
            // The operator is resolved with isOperator true, so in assumed-identity mode an
            // on-duty seat is rendered as "you".
            val userName = getUserName(context, message, message.chatId, content.entity.operator, true)
            result = context.getString(R.string.kim_ui_system_hint_group_name_changed, userName, content.entity.newGroupName)
        } else if (message != null && content is KSystemTemplateMessage) {
            // Security reminders never use operator or inviter, so both lookups, which can block
            // on member fetches, are skipped for that action.
            val operator = if (content.entity.action != "chat_security_reminder") {
                getUserName(context, message, message.chatId, content.entity.operator, true)
            } else {
                ""
            }
            // Capitalises only when getUserName returned exactly "you"; any other resolved name
            // passes through unchanged.
            val operatorAlias = if (operator == "you") "You" else operator
            val inviter = if (content.entity.action != "chat_security_reminder") {
                getUserName(context, message, message.chatId, content.entity.inviter, false)
            } else {
                ""
            }
            when (content.entity.action) {
                "single_group_create" -> result = WResourcesUtil.getString(R.string.kim_ui_system_hint_group_created, operatorAlias)
                "all_staff_chat_create" -> {
                    // Blocks for up to the getChatName timeout; an unresolved name is substituted
                    // as an empty string.
                    val chatName = getChatName(message.assumeId, message.chatId)
                    result = context.getString(R.string.chat_group_all_staff_create, chatName)
                }
                "del_all_staff_chat" -> result =
                    context.getString(R.string.message_system_dept_group_to_normal)
                "dept_chat_create" -> result =
                    context.getString(R.string.message_system_create_dept_group)
                "del_dept_chat" -> {
                    result =
                        context.getString(R.string.message_system_dept_group_to_normal)
                }
                "disable_all_send_msg" -> result =
                    context.getString(R.string.kim_ui_system_hint_all_disable_send_msg, getUserName(context, message, message.chatId, content.entity.operator, true))
                "enable_all_send_msg" -> result =
                    context.getString(R.string.kim_ui_system_hint_all_enable_send_msg, operatorAlias)
                "disable_chat_msg" -> result =
                    context.getString(R.string.message_system_group_disable)
                "enable_chat_msg" -> result =
                    context.getString(R.string.message_system_group_enable)
                "disable_member_send_msg" -> result =
                    if (isYou(content.entity.operator, message, true)) {
                        // When the viewer is the operator, a fixed hint is shown and no target
                        // names are resolved.
                        WResourcesUtil.getString(R.string.kim_ui_system_hint_already_mute_somebody)
                    } else {
                        WResourcesUtil.getString(R.string.kim_ui_system_hint_disable_send_msg)
                    }

                "enable_member_send_msg" -> result =
                    if (!isYou(content.entity.operator, message, true)) {
                        WResourcesUtil.getString(R.string.kim_ui_system_hint_enable_send_msg)
                    } else {
                        // When the viewer is the operator, this action falls back to the
                        // not-supported text instead of the enable hint.
                        WResourcesUtil.getString(R.string.kim_ui_message_not_supported)
                    }
                "enable_join_approve" -> result =
                    operatorAlias + context.getString(R.string.kim_ui_system_hint_group_enable_join_approve)
                "disable_join_approve" -> result =
                    operatorAlias + context.getString(R.string.kim_ui_system_hint_group_disable_join_approve)
                "enable_external_join_audit" -> result =
                    operatorAlias + context.getString(R.string.kim_ui_system_hint_enable_external_join_audit_sys_msg)
                "disable_external_join_audit" -> result =
                    operatorAlias + WResourcesUtil.getString(R.string.kim_ui_system_hint_disable_external_join_audit_sys_msg)
                "member_kicked" -> {
                    // getTargets joins up to 15 resolved names with bare commas, so a large kick
                    // lists only the first 15 people.
                    result = context.getString(R.string.kim_ui_system_hint_member_kicked
                            , operatorAlias,
                        getTargets(context, message, message.chatId, content.entity.targets)
                    )
                }
                "accept_share_qrcode" -> {
                    result =
                        context.getString(R.string.kim_ui_system_hint_group_accept_share_q_code_format, getTargets(context, message, message.chatId, content.entity.targets), inviter)
                }
                "member_leaved" -> {
                    result = context.getString(R.string.kim_ui_system_hint_member_left
                        , getTargets(context, message, message.chatId, content.entity.targets)
                    )
                }
                "set_admin" -> {
                    // Checks whether the viewer is among the targets, so they see a personal "you
                    // are now admin" hint instead of the operator and target list.
                    result = if (isTargetToMe(assumserId, content.entity.targets)) {
                        WResourcesUtil.getString(R.string.kim_ui_system_hint_group_already_admin_format)
                    } else {
                        context.getString(R.string.kim_ui_system_hint_group_set_admin_format, operatorAlias,
                            getTargets(context, message, message.chatId, content.entity.targets))
                    }
                }
                "del_admin" -> {
                    result = if (isTargetToMe(assumserId, content.entity.targets)) {
                        WResourcesUtil.getString(R.string.kim_ui_system_hint_group_already_cancel_admin_format)
                    } else {
                        context.getString(R.string.kim_ui_system_hint_group_cancel_admin_format, operatorAlias,
                            getTargets(context, message, message.chatId, content.entity.targets))
                    }
                }
                "transfer_owner" -> {
                    result = context.getString(R.string.kim_ui_system_hint_group_transfer_owner_format,
                        getTargets(context, message, message.chatId, content.entity.targets))
                }
                "member_read_doc_open" -> {
                    result = context.getString(R.string.kim_ui_system_hint_member_read_doc, operatorAlias)
                }
                "accept_share_url" -> {
                    result = context.getString(R.string.kim_ui_system_hint_group_accept_share_url_format,
                        getTargets(context, message, message.chatId, content.entity.targets), inviter)
                }
                "robot_entered" -> {
                    // A null targetsRobots makes the comparison false, so the digital-employee
                    // wording is chosen both when some robot has type 4 and when the robot list is
                    // absent.
                    if (content.entity.targetsRobots?.none { it.type == 4 } == true) {
                        result = operatorAlias + context.getString(R.string.kim_ui_system_hint_robot_entered) + " " +
                                getTargets(context, message, message.chatId, content.entity.targets)
                    } else {
                        result = operatorAlias + " " + context.getString(R.string.message_system_x_add_digital_employee) + " " + getTargets(context, message, message.chatId, content.entity.targets)
                    }
                }
                "robot_leaved" -> {
                    if (content.entity.targetsRobots?.none { it.type == 4 } == true) {
                        result = operatorAlias + context.getString(R.string.kim_ui_system_hint_robot_removed) + " " +
                                getTargets(context, message, message.chatId, content.entity.targets)
                    } else {
                        result = operatorAlias + " " + context.getString(R.string.message_system_x_remove_digital_employee) + " " + getTargets(context, message, message.chatId, content.entity.targets)
                    }
                }
                "robot_delete" -> {
                    // This test is inverted relative to the entered and leaved branches: a null
                    // targetsRobots gives false here, so it selects the plain robot-deleted
                    // wording.
                    if (content.entity.targetsRobots?.any { it.type == 4 } == true) {
                        result = operatorAlias + " " + context.getString(R.string.message_system_x_remove_digital_employee) + " " + getTargets(context, message, message.chatId, content.entity.targets)
                    } else {
                        result = operatorAlias + context.getString(R.string.kim_ui_system_hint_robot_deleted) + " " +
                                getTargets(context, message, message.chatId, content.entity.targets)
                    }
                }
                "member_entered" -> {
                    // Example: 20 targets exceed 15, so the invite-group string receives the first
                    // 15 names plus "20"; with 15 or fewer, only the names are passed.
                    result = if ((content.entity.targets?.size ?: 0) > MAX_TARGET_SIZE) {
                        context.getString(R.string.kim_ui_system_hint_invite_group,
                            operatorAlias,
                            getTargets(context, message, message.chatId, content.entity.targets),
                            content.entity.targets?.size?.toString()
                        )
                    } else {
                        context.getString(R.string.kim_ui_system_hint_invite,
                            operatorAlias,
                            getTargets(context, message, message.chatId, content.entity.targets)
                        )
                    }
                }
                "chat_security_reminder" -> {
                    // An unknown or missing reminder type matches no branch and leaves result as
                    // the empty string.
                    val type = content.entity.chatSecurityReminder?.type
                    when (type) {
                        "remind_with_same_company" -> {
                            result = context.getString(R.string.kim_ui_chat_setting_remind_with_self_company)
                        }
                        "remind_with_diff_company" -> {
                            result = context.getString(R.string.kim_ui_chat_setting_remind_with_diff_company)
                        }
                        "chat_content_is_ricky" -> {
                            result = context.getString(R.string.kim_ui_chat_setting_remind_is_ricky)
                        }
                        else -> {}
                    }
                }
                "helpdesk_ask_custom_service" -> {
                    // Fills the ask-custom-service template with the transfer-custom-service
                    // label; no names are looked up.
                    result = String.format(context.getString(R.string.service_desk_ask_custom_format), context.getString(R.string.service_work_transfer_custom_service))
                }
                "dept_chat_member_entered" -> {
                    val chatName = getChatName(message.assumeId, message.chatId)
                    // Same count rule as member_entered: over 15 targets adds the total count, and
                    // the chat name is fetched first in both cases.
                    result = if ((content.entity.targets?.size ?: 0) > MAX_TARGET_SIZE) {
                        context.getString(R.string.message_system_welcome_x_with_y_join_group_z, getTargets(context, message, message.chatId, content.entity.targets),
                            content.entity.targets?.size?.toString(),
                            chatName)
                    } else {
                        context.getString(R.string.message_system_welcome_x_join_group_y, getTargets(context, message, message.chatId, content.entity.targets), chatName)
                    }
                }
                "all_staff_chat_member_entered" -> {
                    val chatName = getChatName(message.assumeId, message.chatId)
                    result = if ((content.entity.targets?.size ?: 0) > MAX_TARGET_SIZE) {
                        context.getString(R.string.message_system_welcome_x_with_y_join_group_z, getTargets(context, message, message.chatId, content.entity.targets),
                            content.entity.targets?.size?.toString(),
                            chatName
                        )
                    } else {
                        context.getString(R.string.message_system_welcome_x_join_group_y, getTargets(context, message, message.chatId, content.entity.targets), chatName)
                    }
                }
                else -> {
                    // Unrecognised template actions get the base formatter's summary.
                    result = super.blockingGetFormattedChatSummary(message)
                }
            }
        } else if (content is KSystemAINewTopicMessage) {
            // AI new topic messages have an empty summary
        } else {
            // Covers every other content type and also a null message.
            result = super.blockingGetFormattedChatSummary(message)
        }
        return result
    }

    private fun getTargets(
        context: Context,
        message: KIMCoreMessage,
        chatId: String,
        targets: List<String>?
    ): String {
        // A null list and an empty list both yield an empty string.
        if (targets == null) {
            return ""
        }
        var result = ""

        if (targets.size > 1) {
            val size = targets.size
            // Example: with 20 targets, limitSize is 15, so 15 names are joined by 14 commas and
            // the remaining 5 are dropped.
            val limitSize = if (size > MAX_TARGET_SIZE) MAX_TARGET_SIZE else size
            for (i in 0 until limitSize) {
                // Targets are resolved with isOperator false, so in assumed-identity mode no
                // target is ever shown as "you".
                result += getUserName(context, message, chatId, targets[i], false)
                result += if (i < limitSize - 1) "," else ""
            }
        } else if (targets.isNotEmpty()) {
            result = getUserName(context, message, chatId, targets[0], false)
        }
        return result
    }

    /**
     * Matches on exact string equality against the assumed id, or against the logged-in user id
     * when the assumed id is empty.
     */
    private fun isTargetToMe(assumserId: String, targets: List<String>?): Boolean {
        if (targets == null) {
            return false
        }
        var myId = assumserId
        if (myId.isEmpty()) {
            myId = KIMCore.instance().userId
        }
        targets.forEach {
            if (it == myId) {
                return true
            }
        }
        return false
    }

    private fun getUserName(
        context: Context,
        message: KIMCoreMessage,
        chatId: String?,
        uid: String?,
        isOperator: Boolean
    ): String {
        // Missing chat or user id gives an empty name rather than failing.
        if (uid == null || chatId == null) {
            return ""
        }
        // Checked before any member lookup, so the viewer's own id never triggers a fetch.
        if (isYou(uid, message, isOperator)) {
            return WResourcesUtil.getString(R.string.general_you_lowercased)
        }
        // Fetched before the custom-service check and used only if no custom-service entry matches
        // uid.
        val member =
            KIMGroupMemberManager.getInstance().blockingGetGroupMember(chatId, uid, context)
        val list = message.sysMsgCustomService()
        if (list != null && list.isNotEmpty()) {
            // A custom-service entry for this uid wins over every other source, and a null service
            // name becomes an empty string.
            val service = list.firstOrNull { it.userId == uid }
            if (service != null) {
                return service.name ?: ""
            }
        }
        // Service agents show their agent name, or an empty string if it is null.
        if (member.isServiceAgent) {
            return member.serviceAgentName ?: ""
        }
        // Name priority after that: the viewer's mark name, then the member's group nickname, then
        // the user's account name.
        if (!member.userInfo.markName.isNullOrEmpty()) {
            return member.userInfo.markName!!
        }
        val groupName = member.groupName
        return if (groupName.isNullOrEmpty()) member.userInfo.name else groupName
    }

    private fun isYou(operator: String?, message: KIMCoreMessage, isOperator: Boolean): Boolean {
        // Assumed-identity mode applies when either assumeId or receiverBizUid is non-empty.
        if (!message.assumeId.isNullOrEmpty() || !message.extAttrs?.get("receiverBizUid").isNullOrEmpty()) {
            if (isOperator) {
                // In that mode only operators can be "you", and only if the seat service finds
                // their seat and reports it on duty; a missing service or seat yields false.
                val isVisibilityOnDuty = (KIM.getService()
                    .getLinkUpService(KEISdkSeatsService::class.java))?.getSeatById(operator?:"")?.isOnDuty
                return isVisibilityOnDuty?:false
            }
        } else {
            // In normal mode the id is compared with the logged-in user, whether or not it is an
            // operator.
            return operator == KIMCore.instance().userId
        }
        return false
    }

    // Waits up to 3 seconds for the chat meta to arrive
    private fun getChatName(assumserId: String, chatId: String): String {
        // Starts closed so block waits until a callback opens it or the timeout passes.
        val conditionVariable = ConditionVariable(false)
        var chatName: String? = ""
        // The callback writes chatName, which is read after block returns; a reply that arrives
        // after the timeout does not affect the value already returned.
        KIMCoreChatGetDelegate.getChatMetaInfo(assumserId, chatId, object :
            IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(meta: KIMCoreChatMeta?) {
                chatName = meta?.name
                conditionVariable.open()
            }

            override fun onError(err: ErrorCode) {
                // Errors only release the wait, leaving chatName as the initial empty string.
                conditionVariable.open()
            }

        })
        conditionVariable.block(3000)
        // A null meta or a null meta name is returned as an empty string.
        return chatName?:""
    }
}
