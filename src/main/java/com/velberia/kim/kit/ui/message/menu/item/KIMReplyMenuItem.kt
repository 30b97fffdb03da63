/*
 * Singleton menu item for replying to a message, labelled from string resources.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 回复
 */
object KIMReplyMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_reply"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_reply)

    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_reply

    /**
     * Second lowest nonzero value, after copy's 10.
     */
    override fun priority(): Int = 20
}
