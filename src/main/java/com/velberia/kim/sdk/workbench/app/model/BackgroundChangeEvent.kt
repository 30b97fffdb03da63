package com.velberia.kim.sdk.workbench.app.model

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 更新背景的通知事件
 */
class BackgroundChangeEvent(
    val type: ChangeType,
    val color: Int = 0,
    val imageStoreKey: String = ""
) : KIMEvent()
