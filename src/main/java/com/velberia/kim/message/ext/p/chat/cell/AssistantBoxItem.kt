package com.velberia.kim.message.ext.p.chat.cell

import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem

/**
 * The assistant box row (box type 2): the chats moved into the assistant box.
 */
class AssistantBoxItem : BaseBoxItem(2)
