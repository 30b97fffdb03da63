/*
 * Listener handed the assumer chat list as KIMCoreChat items.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreChat

interface KIMAssumerChatListSyncListener {
    /**
     * 返回分身的会话列表
     */
    fun onUpdateAssumerChatList(chats: List<KIMCoreChat>)
}
