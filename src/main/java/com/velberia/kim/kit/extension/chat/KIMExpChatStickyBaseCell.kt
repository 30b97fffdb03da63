package com.velberia.kim.kit.extension.chat

/**
 * A cell of the folded sticky chats strip above the chat list; registered apart from the list's own cells.
 */
abstract class KIMExpChatStickyBaseCell<IV : KIMExpChatListItemView<D>, D : KIMExpChatListData> :
    KIMExpChatBaseCell<IV, D>()
