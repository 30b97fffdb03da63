/*
 * Holds process-wide switches and display limits for the work-status feature. Each field is a
 * @JvmField var, so Kotlin and Java callers read it directly and can overwrite it at runtime.
 */
package com.velberia.kim.kit.userinfo.service.workstatus

object WorkStatusConfig {

    @JvmField
    var ENABLE_WORKSTATUS_FUNCTION = true

    @JvmField
    var ENABLE_MEETING_SYNC_SWITCH_FUNCTION = false
    @JvmField
    var ENABLE_OA_SYNC_SWITCH_FUNCTION = false

    @JvmField
    var WORKSTATUS_TEXT_MAX_LENGTH = 15

    @JvmField
    var CHAT_NAME_WIDTH_RATIO_WHEN_SHOW_WORKSTATUS = 0.35f

    @JvmField
    var DISPLAY_NAME_WIDTH_RATIO_WHEN_SHOW_WORKSTATUS_IN_CHAT = 0.4f

    @JvmField
    var EMOJI_PANEL_MAX_HEIGHT_RATIO = 0.8f

    @JvmField
    var ONLY_SHOW_EMOJI_WITH_CHAT_LIST = true

    @JvmField
    var ENABLE_WORKSTATUS_MINI_SHOW_FUNCTION = false
}
