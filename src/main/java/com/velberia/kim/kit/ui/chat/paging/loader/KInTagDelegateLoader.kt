/*
 * Runs KAllChatPagingLoader's loading unchanged, only reporting the tag "KInTagChatPagingLoader",
 * the same name KInTagChatPagingLoader logs under.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher

class KInTagDelegateLoader(
    assumerId: String,
    chatMergingDispatcher: KBaseChatMergingDispatcher
) : KAllChatPagingLoader(assumerId, chatMergingDispatcher) {

    override val tag: String
        get() = "KInTagChatPagingLoader"

}
