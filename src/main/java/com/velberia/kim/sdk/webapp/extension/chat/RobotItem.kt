package com.velberia.kim.sdk.webapp.extension.chat

import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem

/**
 * A robot or AI assistant chat (chat type 3) in the chat list; ChatCreator makes one for each such
 * chat through the cells registered for it (KEChatRobotCell, KEChatRobotStickyCell).
 */
class RobotItem : BaseChatItem(3)
