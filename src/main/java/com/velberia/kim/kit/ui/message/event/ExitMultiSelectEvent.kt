package com.velberia.kim.kit.ui.message.event

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 退出多选
 */
internal class ExitMultiSelectEvent : KIMEvent()
