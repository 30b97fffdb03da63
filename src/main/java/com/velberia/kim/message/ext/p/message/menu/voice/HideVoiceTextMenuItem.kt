/*
 * Defines the singleton menu entry that hides a voice message's transcribed text, with its
 * identifier, icon and localized label.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.norvavio.woa.lib.utils.WResourcesUtil

object HideVoiceTextMenuItem : KIMMessageMenuItem() {

    override fun identifier(): String = "kim_message_hide_voice_text"
    /**
     * 8 shl 2 evaluates to 32, the same priority as VoiceToTextMenuItem.
     */
    override fun priority(): Int = 8 shl 2
    override fun iconResId(): Int = R.drawable.kim_ui_ic_msg_hide_audio_text
    override fun label(): String = WResourcesUtil.getString(R.string.hide_voice_text)

}
