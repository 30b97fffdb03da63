/*
 * A single shared instance of the copy-link menu item that swaps in its own icon, resource label
 * and priority 10; the identifier and any other behaviour come unchanged from KIMCopyLinkMenuItem.
 */
package com.velberia.kim.calendar.message.menu

import com.velberia.kim.calendar.R
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyLinkMenuItem
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * Description: 拷贝消息链接菜单按钮
 */
object CopyLinkMenuItem : KIMCopyLinkMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_calendar_ic_message_copy
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.kim_ui_calendar_copy_url)
    }

    override fun priority(): Int {
        return 10
    }
}
