package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * messages is nullable, so implementers must handle a null list.
 */
interface KIMMessageUpdateListener {
    /**
     * @param boxId 会箱 id
     * @param messages 消息列表
     */
    fun onUpdate(boxId: String, messages: MutableList<KIMCoreMessage>?, allowed: Boolean)
}
