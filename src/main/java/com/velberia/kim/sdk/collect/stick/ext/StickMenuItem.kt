/*
 * Defines the single stick entry of the message long-press menu: its icon, localized label,
 * identifier "kim_message_stick" and priority 32; KStickMessageProcessor adds and removes this
 * instance.
 */
package com.velberia.kim.sdk.collect.stick.ext

import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object StickMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int = R.drawable.ic_message_stick

    override fun label(): String = WResourcesUtil.getString(R.string.stick)

    override fun identifier(): String = "kim_message_stick"

    override fun priority(): Int = 32

}
