package com.velberia.kim.kit.extension.chat

import com.velberia.kim.kit.extension.Data

/**
 * The data of a row in the chat list; the type picks the cell that shows it.
 */
abstract class KIMExpChatListData(type: Int) : Data(type)
