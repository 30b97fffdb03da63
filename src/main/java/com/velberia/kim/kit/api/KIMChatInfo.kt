/*
 * Holds a chat's basic display info, with uTime as a millisecond timestamp marking freshness: info
 * older than one day counts as expired, and a negative uTime marks a placeholder made by
 * emptyInfo.
 */
package com.velberia.kim.kit.api

/**
 * 聊天基本信息
 */
data class KIMChatInfo(
    val id: String,
    val avatarType: String,
    var avatar: String,
    var targetName: String,
    var extra: String?,
    var uTime: Long = 0L,
    var isExternal: Boolean = false,
    val helpDeskId: Long = 0,
    val isHelpDeskChat: Boolean = false,
    val targetUid: String? = "",
    var relation: String? = ""
) {
    constructor(
        id: String,
        avatarType: String,
        avatar: String,
        name: String,
        targetUid: String?
    ) : this(id, avatarType, avatar, name, null, 0, targetUid = targetUid, relation = null)

    companion object {

        // One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
        const val EXPIRED_TIME: Long = 1000 * 60 * 60 * 24L
        fun emptyInfo(chatId: String): KIMChatInfo {
            return KIMChatInfo(chatId, "", "", "", null, uTime = -1, targetUid = null)
        }
    }

    val isExpired: Boolean
        get() = System.currentTimeMillis() - uTime > EXPIRED_TIME

    val isEmptyInfo: Boolean
        get() = uTime < 0
}
