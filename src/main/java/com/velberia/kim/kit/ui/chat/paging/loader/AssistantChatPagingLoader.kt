package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.BoxType
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.KBaseInBoxChatPagingLoader

/**
 * 加载助理聊天
 */
open class AssistantChatPagingLoader constructor(assumerId: String, chatMergingDispatcher: KBaseChatMergingDispatcher) :
    KBaseInBoxChatPagingLoader(assumerId, BoxType.ASSISTANT_BOX, chatMergingDispatcher)
