package com.velberia.kim.kit.ui.chat

/**
 * 默认会话列表页：全部会话，含盒子和扩展会话
 */
class KIMChatDefaultFragment : KIMChatEntryFragment()
