/*
 * Holds an optional chat and an optional box; each check tests only its own field, so both or
 * neither may be true.
 */
package com.velberia.kim.kit.extension.model

import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat

/**
 * @Description: 会话模型
 */
data class KIMChatItem(var chat: KIMCoreChat? = null,
                       var box: KIMCoreBox? = null) {

    fun isBoxItem(): Boolean {
        return box != null
    }

    fun isChatItem(): Boolean {
        return chat != null
    }
}
