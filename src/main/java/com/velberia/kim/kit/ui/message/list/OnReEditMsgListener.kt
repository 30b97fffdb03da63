/*
 * Callbacks that decide whether a message can be re-edited and that perform the re-edit.
 */
package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

interface OnReEditMsgListener {

    /**
     * 是否需要重新编辑
     * 重新编辑只针对撤回的消息
     */
    fun canReEdit(message: KIMCoreMessage): Boolean

    /**
     * 重新编辑
     */
    fun onReEditMsg(message: KIMCoreMessage)
}
