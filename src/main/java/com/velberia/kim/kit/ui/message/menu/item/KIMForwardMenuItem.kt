/*
 * Singleton menu item for forwarding a message, labelled from string resources.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 转发
 */
object KIMForwardMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_forward"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_forward)

    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_forward

    /**
     * 30 lies numerically between reply (20) and copy link and select all (35).
     */
    override fun priority(): Int = 30
}
