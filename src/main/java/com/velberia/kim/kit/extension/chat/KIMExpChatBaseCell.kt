package com.velberia.kim.kit.extension.chat

import com.velberia.kim.kit.extension.KIMExpBaseCell

/**
 * A cell of the chat list: modules register one per kind of row (chat, box, robot, docs ...).
 */
abstract class KIMExpChatBaseCell<IV : KIMExpChatListItemView<D>, D : KIMExpChatListData> : KIMExpBaseCell<IV, D>()
