/*
 * Holds a snapshot of four deprecated notification switches, each nullable so a value may be
 * absent.
 */
package com.velberia.kim.kit.settings

@Deprecated("该类已经废弃 请使用最新的KIMSetting来完成项目设置的配置")
data class KIMNotificationSettings(
    // Optional
    val showNewMessage: Boolean?,
    val showMeetingMessage: Boolean?,
    val showNotificationDetail: Boolean?,
    val muteWhenDesktopOnline: Boolean?,
)
