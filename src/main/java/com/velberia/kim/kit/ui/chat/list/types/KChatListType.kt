package com.velberia.kim.kit.ui.chat.list.types

/**
 * Which list a chat-list page shows: the member's own chats, or the chats a service-desk seat
 * takes on behalf of [KSeatsChatListType.assumerId].
 */
sealed class KChatListType

class KNormalChatListType : KChatListType()

class KSeatsChatListType(val assumerId: String) : KChatListType()
