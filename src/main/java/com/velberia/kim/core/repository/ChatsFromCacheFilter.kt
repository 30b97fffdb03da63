/*
 * A predicate, usable as a filter function, that is true only for chats whose memberCount equals
 * zero.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.model.KIMChat

/**
 * 筛选memberCount为0的会话
 */
internal object ChatsFromCacheFilter : Function1<KIMChat, Boolean> {
    override fun invoke(chat: KIMChat): Boolean {
        return chat.memberCount == 0
    }
}
