/*
 * Defines the three group mute modes as Int codes and converts between them and the ChatOptType
 * action names. Two action names map to PartForbid, but PartForbid maps back only to
 * disable_portion_send_msg. So "disable_member_send_msg" becomes 3, and 3 becomes
 * "disable_portion_send_msg".
 */
package com.velberia.kim.kit.group.ui.manager.forbid

import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel

class ForbidSettingConst {

    /**
     * An annotation class used only as a namespace for the Int codes.
     */
    annotation class Setting {
        companion object {
            const val AllSpeak = 1
            const val AllForbid = 2
            const val PartForbid = 3
        }
    }

    object ActionChange {
        @JvmStatic
        fun changeActionToSetting(action: String): Int {
            return when (action) {
                KGroupManagerViewModel.ChatOptType.enable_all_send_msg.name -> {
                    Setting.AllSpeak
                }
                KGroupManagerViewModel.ChatOptType.disable_all_send_msg.name -> {
                    Setting.AllForbid
                }
                KGroupManagerViewModel.ChatOptType.disable_portion_send_msg.name,
                KGroupManagerViewModel.ChatOptType.disable_member_send_msg.name -> {
                    Setting.PartForbid
                }
                else -> {
                    -1
                }
            }
        }

        @JvmStatic
        fun changeSettingToAction(setting: Int): String {
            return when (setting) {
                Setting.AllSpeak -> {
                    KGroupManagerViewModel.ChatOptType.enable_all_send_msg.name
                }
                Setting.AllForbid -> {
                    KGroupManagerViewModel.ChatOptType.disable_all_send_msg.name
                }
                Setting.PartForbid -> {
                    KGroupManagerViewModel.ChatOptType.disable_portion_send_msg.name
                }
                else -> {
                    KGroupManagerViewModel.ChatOptType.enable_all_send_msg.name
                }
            }
        }
    }
}
