/*
 * Mutable holder of menu flags and data, defaulting to false or null.
 */
package com.velberia.kim.kit.ui.message.menu.model

class MenuExtData {
    var isAIAssistant: Boolean = false
    var isChatBot: Boolean = false
    var msgSilentSetting: MsgSilentSettingResp? = null

    var sectionData:MsgSectionData? = null
}
