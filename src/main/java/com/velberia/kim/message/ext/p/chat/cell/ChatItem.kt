package com.velberia.kim.message.ext.p.chat.cell

import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem

/**
 * A private or group chat row (chat types 1 and 2 share view type 1).
 */
class ChatItem : BaseChatItem(1)
