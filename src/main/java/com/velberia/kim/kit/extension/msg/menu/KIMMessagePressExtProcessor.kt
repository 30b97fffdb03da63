/*
 * Base for extension processors that contribute extra menu items and handle their clicks.
 * filterSupportItem may edit the full item list in place. The defaults leave that list untouched
 * and return false to report clicks as unhandled.
 */
package com.velberia.kim.kit.extension.msg.menu

import android.view.View

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem

abstract class KIMMessagePressExtProcessor {

    /**
     * 扩展消息菜单列表
     */
    abstract fun extMenuItems(): List<KIMMessageMenuItem>

    /**
     * 过滤菜单项列表
     */
    open fun filterSupportItem(allMenuItems: MutableList<KIMMessageMenuItem>) {

    }

    /**
     * 扩展消息菜单处理
     */
    open fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any? = null
    ): Boolean {
        return false
    }

}
