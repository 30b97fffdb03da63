/*
 * Seven group events: dismissal, member changes, admin changes, ownership transfer.
 */
package com.velberia.kim.core.api.event

/**
 * 群操作类型
 */
enum class KIMCoreChatGroupAction {
    DISMISS,
    MEMBER_KICKED,
    MEMBER_LEAVED,
    MEMBER_ENTERED,
    SET_ADMIN,
    DEL_ADMIN,
    TRANSFER_OWNER
}
