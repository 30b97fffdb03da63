package com.velberia.kim.core.model

/**
 * One page of the chat list from the server: the chats, whether the page holds stickied chats,
 * and the cursor for the next page.
 */
class KIMChats(
    val chatList: List<KIMChat>,
    val hasStickied: Boolean,
    val nextOffset: Long
)
