package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem

/**
 * 消息后处理
 */
interface KMessagePostProcessingHandler {
    /**
     * Callback when loading started
     *
     * @param chatMeta
     */
    fun onMessageListLoadStarted(chatMeta: KIMCoreChatMeta?) {}

    /**
     * Callback when remote message has been loaded
     *
     * @param list
     * @param notifier
     */
    fun onMessageListLoaded(chatId: String, list: List<MessageItem>, notifier: KMessageListNotifier) {}

    /**
     * Callback when message list has been cleared, 当前已经加载的消息和本地数据都已经被清理
     */
    fun onMessageListCleared() {}
}
