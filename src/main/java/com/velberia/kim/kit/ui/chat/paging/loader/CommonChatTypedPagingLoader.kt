/*
 * Restricts the typed local-chat pager to common chats only, passing the assumer id and merging
 * dispatcher straight through to the base loader.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.ChatType
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.KBaseChatTypedPagingLoader

class CommonChatTypedPagingLoader(
    assumerId: String,
    chatMergingDispatcher: KBaseChatMergingDispatcher,
) : KBaseChatTypedPagingLoader(
    assumerId, chatTypes = listOf(ChatType.CHAT_TYPE_COMMON),
    chatMergingDispatcher = chatMergingDispatcher,
)
