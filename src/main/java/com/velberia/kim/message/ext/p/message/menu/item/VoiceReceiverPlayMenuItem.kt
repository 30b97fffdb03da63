/*
 * Describes a menu item by its icon, a label from string resources, the identifier
 * "kim_message_voice_receiver_play" and priority 10, the same priority as the speaker play item.
 */
package com.velberia.kim.message.ext.p.message.menu.item

import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.norvavio.woa.lib.utils.WResourcesUtil

class VoiceReceiverPlayMenuItem : KIMMessageMenuItem() {
    override fun iconResId(): Int = R.drawable.kim_ui_message_popup_menu_ic_voice_receiver_play

    override fun label(): String = WResourcesUtil.getString(R.string.kim_ui_msg_menu_voice_receiver_play)

    override fun identifier(): String = "kim_message_" + "voice_receiver_play"

    override fun priority(): Int = 10

}
