package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.ChatType
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.KBaseChatTypedPagingLoader

/**
 * @Description : 加载文件助手
 */
class FileChatPagingLoader constructor(assumerId: String, chatMergingDispatcher: KBaseChatMergingDispatcher) :
     KBaseChatTypedPagingLoader(assumerId, listOf(ChatType.CHAT_TYPE_FILE), chatMergingDispatcher)
