/*
 * Defines the message menu's urgent entry: a fixed identifier, an icon, a label read from string
 * resources on each call, and priority 60.
 */
package com.velberia.kim.sdk.urgentmessage.msg.menu

import com.velberia.kim.expand.R
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.norvavio.woa.lib.utils.WResourcesUtil

object UrgentMenuItem : KIMMessageMenuItem() {

    override fun identifier(): String {
        return "kim_message_urgent"
    }

    override fun iconResId(): Int {
        return R.drawable.ic_messgae_urgent
    }

    override fun label(): String {
        return WResourcesUtil.getString(R.string.message_right_key_urgent)
    }

    override fun priority() = 60
}
