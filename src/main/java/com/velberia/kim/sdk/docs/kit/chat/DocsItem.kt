package com.velberia.kim.sdk.docs.kit.chat

import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem

/**
 * 会话列表里的云文档会话（会话类型 4，见 KEChatListDocsImpl），由 KEChatDocsCell、KEChatDocsStickyCell 展示
 */
class DocsItem : BaseChatItem(4)
