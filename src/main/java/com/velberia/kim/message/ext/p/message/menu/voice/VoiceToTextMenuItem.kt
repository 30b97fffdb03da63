/*
 * Defines the singleton menu entry that starts converting a voice message to text, with its
 * identifier, icon and localized label.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.norvavio.woa.lib.utils.WResourcesUtil

object VoiceToTextMenuItem : KIMMessageMenuItem() {

    override fun identifier(): String = "kim_message_voice_to_text"
    /**
     * 8 shl 2 evaluates to 32, equal to HideVoiceTextMenuItem's priority.
     */
    override fun priority(): Int = 8 shl 2
    override fun iconResId(): Int = R.drawable.kim_ui_ic_msg_voice_to_text
    override fun label(): String = WResourcesUtil.getString(R.string.voice_to_text)

}
