package com.velberia.kim.kit.ui.chat

/**
 * 单聊页面
 */
class KIMChatSingleFragment
    : KIMChatEntryFragment(chatTypes = listOf(1), false, false)
