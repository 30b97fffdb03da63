package com.velberia.kim.kit.group.ui.edit.event

import com.velberia.kim.kit.talk.KIMEvent

/**
 * Description: 编辑输入框返回的文本内容
 */
data class EditNameEvent(val name: String) : KIMEvent()
