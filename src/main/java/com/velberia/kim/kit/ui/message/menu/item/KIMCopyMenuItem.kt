/*
 * Singleton menu item for copying text, resolving its label from string resources each time it is
 * asked.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 复制
 */
object KIMCopyMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_copy_text"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_copy)

    /**
     * Shares this copy icon with KIMCopyLinkMenuItem.
     */
    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_copy

    override fun priority(): Int = 10
}
