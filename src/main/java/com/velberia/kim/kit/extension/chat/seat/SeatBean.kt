/*
 * Immutable seat record: id, name, avatar, description, creation time, on-duty flag and unread
 * message count.
 */
package com.velberia.kim.kit.extension.chat.seat

data class SeatBean(
    val seatId: String,
    val seatName: String,
    val seatAvatar: String,
    val desc: String,          //描述
    val createTime: Long,
    val isOnDuty: Boolean,     //是否在岗
    val unreadCount: Int,       //消息数
)
