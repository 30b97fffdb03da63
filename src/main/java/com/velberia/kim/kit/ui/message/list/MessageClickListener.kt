package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 消息点击事件
 */
fun interface MessageClickListener {

    /**
     * 点击事件拦截
     * @param message
     * @return 返回false表示不拦截
     */
    fun onMessageClick(message: KIMCoreMessage): Boolean
}
