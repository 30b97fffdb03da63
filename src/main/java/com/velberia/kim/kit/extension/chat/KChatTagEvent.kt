package com.velberia.kim.kit.extension.chat

import com.velberia.kim.kit.talk.KIMEvent

/**
 * A chat tag was created from a chat's tag page; the page adds it to its list.
 */
class KChatTagEvent(val id: Long, val name: String?) : KIMEvent()
