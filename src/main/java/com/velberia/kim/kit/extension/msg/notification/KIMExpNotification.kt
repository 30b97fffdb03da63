/*
 * Lets a plugin suppress notifications for chosen messages; by default nothing is filtered.
 */
package com.velberia.kim.kit.extension.msg.notification

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

interface KIMExpNotification : Meat {
    /**
     * 是否过滤该消息的通知
     */
    fun filter(message: KIMCoreMessage): Boolean = false
}
