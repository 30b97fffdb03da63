package com.velberia.kim.kit.ui.message.event

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 跳转消息
 */
internal class JumpToMessageEvent(
    val chatID: String,
    val seq: Long,
    val callback: ((Boolean) -> Unit)? = null
) : KIMEvent()
