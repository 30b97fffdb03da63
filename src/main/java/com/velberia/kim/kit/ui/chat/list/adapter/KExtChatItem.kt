/*
 * Externally inserted row with fixed type 10000, identified by stableId and never sticky.
 */
package com.velberia.kim.kit.ui.chat.list.adapter

/**
 * 业务插入的扩展item
 */
abstract class KExtChatItem(val stableId: String) : KChatListItem(10000) {
    abstract fun isContentSame(other: KExtChatItem): Boolean

    var unreadCount: Int = 0

    open fun getChangePayload(other: KExtChatItem): Any? = null

    override fun isStick() = false
}
