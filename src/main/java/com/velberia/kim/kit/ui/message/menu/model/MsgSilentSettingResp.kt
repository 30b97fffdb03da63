/*
 * Silent flags by user and by group; nullable, both defaulting to false.
 */
package com.velberia.kim.kit.ui.message.menu.model

data class MsgSilentSettingResp(
    var isSilentByUser: Boolean? = false,
    var isSilentByGroup: Boolean? = false,
)
