/*
 * Supplies the popup-menu icon, the localized copy-URL label and a fixed priority of 35 for a
 * copy-link menu item, reusing everything else from KIMCopyLinkMenuItem.
 */
package com.velberia.kim.sdk.cardmessage.message.menu

import com.velberia.kim.kit.ui.message.menu.item.KIMCopyLinkMenuItem
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 卡片消息复制链接菜单
 */
internal object CopyLinkMenuItem : KIMCopyLinkMenuItem() {
    override fun iconResId(): Int {
        return R.drawable.kim_ui_message_popup_menu_ic_copy
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.kim_ui_msg_menu_copy_url)
    }

    override fun priority(): Int {
        return 35
    }
}
