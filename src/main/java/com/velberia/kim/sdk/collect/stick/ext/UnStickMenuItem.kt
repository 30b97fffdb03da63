/*
 * Defines the single unstick entry of the message long-press menu: its icon, localized label,
 * identifier "kim_message_unstick" and priority 32, the same priority as the stick entry.
 */
package com.velberia.kim.sdk.collect.stick.ext

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object UnStickMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int = R.drawable.ic_message_unstick

    override fun label(): String = WResourcesUtil.getString(R.string.unstick)

    override fun identifier(): String = "kim_message_unstick"

    override fun priority(): Int = 32

}
