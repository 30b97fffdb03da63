/*
 * Holds unread counts, sequence numbers and a link URL for the team square.
 */
package com.velberia.kim.kit.service.model

data class TeamSquareExtraInfo(
    val unreadCount: Int = 0,
    val linkUrl: String? = null,
    val bizUnreadCount: Int = 0,
    val bizLastReadSeq: Long = 0,
    val lastSeq: Long = 0,
    val bizLastSeq: Long = 0
)
