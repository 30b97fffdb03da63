/*
 * Singleton menu item for deleting a message, labelled from string resources.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 删除
 */
object KIMDeleteMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_delete"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_delete)

    /**
     * Same icon as KIMDebugMenuItem, so the icon alone does not tell the two apart.
     */
    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_local_delete

    override fun priority(): Int = 100
}
