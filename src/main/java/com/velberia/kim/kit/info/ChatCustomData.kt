/*
 * Gson binds the JSON key settings to setting, and enable_nickname, through its field annotation,
 * to enableNickname.
 */
package com.velberia.kim.kit.info

import com.google.gson.annotations.SerializedName

/**
 * 会话的自定义数据
 */
internal class ChatCustomData(@SerializedName("settings") val setting: Setting? = null) {

    class Setting(
        @field:SerializedName("enable_nickname") val enableNickname: Boolean = false
    )
}
