/*
 * Singleton menu item for recalling a message, labelled from string resources.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 撤回
 */
object KIMRecallMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_recall"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_recall)

    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_recall

    /**
     * 500 is the closest value above the AI summary item's 450.
     */
    override fun priority(): Int = 500
}
