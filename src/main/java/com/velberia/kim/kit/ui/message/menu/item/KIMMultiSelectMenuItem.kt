/*
 * Singleton menu item for entering multi-select, with its label from string resources and its own
 * multiselect icon.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 多选
 */
object KIMMultiSelectMenuItem : KIMMessageMenuItem() {

    override fun identifier(): String = "kim_message_multi_select"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_multi_select)

    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_multiselect

    /**
     * 40 sits just above copy link and select all at 35.
     */
    override fun priority(): Int = 40
}
