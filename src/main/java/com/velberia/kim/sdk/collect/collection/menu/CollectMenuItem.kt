/*
 * Defines the single collect entry of the message menu as a shared singleton, with its icon, a
 * localized label read on each call, a fixed identifier and a priority.
 */
package com.velberia.kim.sdk.collect.collection.menu

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object CollectMenuItem : KIMMessageMenuItem() {

    override fun iconResId(): Int {
        return R.drawable.collect_ic_menu_msg
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.message_system_collection)
    }

    override fun identifier(): String {
        return "kim_message_collect"
    }

    override fun priority(): Int {
        return 50
    }
}
