package com.velberia.kim.kit.ui.chat

/**
 * 文件会话页面
 */
class KIMChatDocFragment
    : KIMChatEntryFragment(chatTypes = listOf(4), false, false)
