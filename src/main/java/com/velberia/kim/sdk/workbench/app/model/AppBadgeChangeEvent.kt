package com.velberia.kim.sdk.workbench.app.model

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 消息事件
 * @param eventName 通知名称
 * @param badgeData 数据
 */
class AppBadgeChangeEvent(
    val eventName: String,
    val badgeData: BadgeOpData? = null
): KIMEvent()
