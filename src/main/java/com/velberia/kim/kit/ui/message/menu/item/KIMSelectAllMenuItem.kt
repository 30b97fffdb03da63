/*
 * Singleton menu item for selecting all text, sharing the _text identifier suffix with
 * KIMCopyMenuItem.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 全选
 */
object KIMSelectAllMenuItem : KIMMessageMenuItem() {

    override fun identifier(): String = "kim_message_select_all_text"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_select_all)

    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_select_all

    /**
     * Ties with KIMCopyLinkMenuItem at 35.
     */
    override fun priority(): Int = 35
}
