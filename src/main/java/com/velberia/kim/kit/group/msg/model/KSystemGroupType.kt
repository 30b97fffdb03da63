/*
 * Collects the string keys that identify group system messages and reminders, so parsing and
 * rendering code can compare an incoming action or type against one shared spelling. Several
 * values differ from their constant names, so always match on the value.
 */
package com.velberia.kim.kit.group.msg.model

/**
 * Because this is an object holding const vals, each key is a compile-time constant inlined at its
 * use sites.
 */
object KSystemGroupType {

    /**
     * The same string is the JSON key under which KSystemTemplateContent reads its
     * chatSecurityReminder field.
     */
    const val REMIND_SECURITY_COMPANY = "chat_security_reminder"

    const val REMIND_WITH_DIFF_COMPANY = "remind_with_diff_company"
    /**
     * The value says same rather than self, so compare against the string, not the constant name.
     */
    const val REMIND_WITH_SELF_COMPANY = "remind_with_same_company"
    const val REMIND_WITH_IS_RICKY = "chat_content_is_ricky"

    // 单人创群系统消息
    const val SINGLE_GROUP_CREATE = "single_group_create"
    const val DEPT_CHAT_CREATE = "dept_chat_create"
    const val ALL_STAFF_CHAT_CREATE = "all_staff_chat_create"
    const val DEPT_CHAT_MEMBER_ENTERED = "dept_chat_member_entered"
    const val ALL_STAFF_CHAT_MEMBER_ENTERED = "all_staff_chat_member_entered"
    const val DEL_ADMIN = "del_admin"
    /**
     * These values say audit rather than approve, unlike the plain join approval pair.
     */
    const val DISABLE_EXTERNAL_JOIN_APPROVE = "disable_external_join_audit"
    /**
     * The value says chat rather than group, and ENABLE_GROUP_MSG follows the same pattern.
     */
    const val DISABLE_GROUP_MSG = "disable_chat_msg"
    const val DISABLE_JOIN_APPROVE = "disable_join_approve"
    const val DISABLE_MEMBER_SEND_MSG = "disable_member_send_msg"
    /**
     * This and AI_HELPER_FIRST_NEW_TOPIC differ only in their leading word, so an exact comparison
     * tells them apart.
     */
    const val AI_HELPER_NEW_TOPIC = "new_topic"
    const val AI_HELPER_FIRST_NEW_TOPIC = "first_topic"
    const val ENABLE_ALL_SEND_MSG = "enable_all_send_msg"
    const val ENABLE_EXTERNAL_JOIN_APPROVE = "enable_external_join_audit"
    const val ENABLE_GROUP_MSG = "enable_chat_msg"
    const val ENABLE_JOIN_APPROVE = "enable_join_approve"
    const val ENABLE_MEMBER_SEND_MSG = "enable_member_send_msg"
    const val DEL_DEPT_CHAT = "del_dept_chat"
    const val DEL_ALL_STAFF_CHAT = "del_all_staff_chat"
    const val SET_ADMIN = "set_admin"

    // 群拥有者变更的系统消息
    const val TRANSFER_OWNER = "transfer_owner"

    // 通过分享链接入群的系统消息
    const val ACCEPT_SHARE_URL = "accept_share_url"

    // 通过二维码入群的系统消息
    const val ACCEPT_SHARE_QRCODE = "accept_share_qrcode"

    // 群成员新增的系统消息
    const val MEMBER_ENTERED = "member_entered"

    // 群成员被踢出的系统消息
    const val MEMBER_KICKED = "member_kicked"

    // 群成员主动退出的系统消息
    const val MEMBER_LEFT = "member_leaved"

    // 群应用查阅
    const val MEMBER_READ_DOC_OPEN = "member_read_doc_open"

    // 群名修改的系统消息
    const val RENAME = "rename"

    // 群精灵被删除的系统消息
    const val ROBOT_DELETE_MSG = "robot_delete"

    // 群精灵加入的系统消息
    const val ROBOT_ENTERED = "robot_entered"

    // 老版普通群待办消息
    const val OLD_TODO = "old_todo"

    const val ROBOT_LEAVED = "robot_leaved" // 群精灵被移除

    const val HELPDESK_ASK_CUSTOM_SERVICE = "helpdesk_ask_custom_service" // helpdesk 寻求客服

    /**
     * Counterpart of ENABLE_ALL_SEND_MSG, declared apart from the other disable keys.
     */
    const val DISABLE_ALL_SEND_MSG = "disable_all_send_msg" // 全员禁言
}
