/*
 * Singleton menu item for debugging, with the highest priority value, 900, among these items.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 调试
 */
object KIMDebugMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_debug"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_debug)

    /**
     * Reuses the local delete icon also returned by KIMDeleteMenuItem.
     */
    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_local_delete

    override fun priority(): Int = 900
}
