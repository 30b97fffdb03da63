/*
 * Receives the chat list fetched after reconnecting; onCacheLoadFinished defaults to doing
 * nothing, so overriding it is optional.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreChat

interface KIMChatListSyncListener {
    /**
     * 返回重连后获取到的最新的会话列表
     */
    fun onUpdateChatListWhenReconnected(chats: List<KIMCoreChat>)
    /**
     * 缓存中的会话加载完成
     * @param count 缓存中的会话数量
     */
    fun onCacheLoadFinished(count: Int) {}
}
