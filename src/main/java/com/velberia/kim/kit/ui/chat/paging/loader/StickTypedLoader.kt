/*
 * All-chats paging loader for the stick path, overriding only its tag to match
 * KStickChatPagingLoader.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher

class StickTypedLoader constructor(
    assumerId: String,
    dispatcher: KBaseChatMergingDispatcher
) : KAllChatPagingLoader(assumerId, dispatcher) {
    override val tag: String
        get() = "KStickChatPagingLoader"
}
