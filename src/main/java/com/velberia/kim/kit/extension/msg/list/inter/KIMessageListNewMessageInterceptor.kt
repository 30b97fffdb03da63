/*
 * Hook that lets a caller stop the add step for an incoming message by returning true.
 */
package com.velberia.kim.kit.extension.msg.list.inter

import com.velberia.kim.core.api.KIMCoreMessage

interface KIMessageListNewMessageInterceptor {

    /**
     * 返回true，表示不进行新消息添加流程
     */
    fun onReceiveNewMsg(msg: KIMCoreMessage): Boolean
}
