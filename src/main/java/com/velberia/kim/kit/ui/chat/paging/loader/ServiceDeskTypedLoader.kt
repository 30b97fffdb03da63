/*
 * Typed paging loader for the service-desk path. It differs from its base only by reporting the
 * owning loader's tag, so its work carries that name.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.ChatType
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.KBaseChatTypedPagingLoader

/**
 * 客服聊天按类型加载
 */
class ServiceDeskTypedLoader(assumerId: String, chatTypes: List<ChatType>, dispatcher: KBaseChatMergingDispatcher) :
    KBaseChatTypedPagingLoader(assumerId, chatTypes, dispatcher) {
    override val tag: String
        get() = "KServiceDeskChatPagingLoader"
}
