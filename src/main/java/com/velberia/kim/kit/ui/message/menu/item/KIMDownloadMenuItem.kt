/*
 * Singleton menu item for saving a message, labelled from string resources.
 */
package com.velberia.kim.kit.ui.message.menu.item

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * @brief 保存
 */
object KIMDownloadMenuItem : KIMMessageMenuItem() {
    override fun identifier(): String = "kim_message_download"

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_download)

    override fun iconResId(): Int = R.drawable.kim_ui_message_pop_menu_ic_local_save

    /**
     * 800 is the second highest priority value here, below debug's 900.
     */
    override fun priority(): Int = 800
}
