package com.velberia.kim.kit.ui.chat.list.adapter

import java.util.Objects

/**
 * 文件介绍：会话折叠列表(会话浮动Item)设置类
 */
class ChatStickyExpandItem : KChatListItem(ITEM_TYPE_STICKY_EXPAND) {


    /**
     * 展开状态
     */
    var isExpand: Boolean = false

    /**
     * 需要动画
     */
    var needAnim: Boolean = false

    /**
     * 最新未读数量
     */
    var unreadCount = 0


    companion object {
        const val ITEM_TYPE_STICKY_EXPAND: Int = 10000001
    }

    /**
     * Equal when expand state, unread count and animation flag all match. hashCode uses the same
     * three fields.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) false else
            isExpand == (other as ChatStickyExpandItem).isExpand
                    && unreadCount == (other as ChatStickyExpandItem).unreadCount && needAnim == (other as ChatStickyExpandItem).needAnim
    }

    override fun hashCode(): Int {
        return Objects.hash(isExpand, unreadCount, needAnim)
    }

    /**
     * Never stuck, and reports update time -1 instead of a real time.
     */
    override fun isStick(): Boolean {
        return false
    }

    override fun updateTime(): Long {
        return -1
    }
}
