/*
 * Open menu item for copying a link, so subclasses can override any of its four values.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 复制链接
 */
open class KIMCopyLinkMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_copy_link"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_copy_link)

    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_copy

    /**
     * Same value, 35, as KIMSelectAllMenuItem.
     */
    override fun priority(): Int = 35
}
