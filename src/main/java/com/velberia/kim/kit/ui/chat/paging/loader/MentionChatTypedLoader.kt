/*
 * Base typed paging loader set up for mention chats, adding only a tag; loading and change
 * handling come from the base class.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.ChatType
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.KBaseChatTypedPagingLoader

class MentionChatTypedLoader(
    assumerId: String,
    chatTypes: List<ChatType>,
    dispatcher: KBaseChatMergingDispatcher
) : KBaseChatTypedPagingLoader(assumerId, chatTypes, dispatcher) {

    override val tag = "KMentionChatPagingLoader"
}
