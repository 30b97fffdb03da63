package com.velberia.kim.kit.group.ui.member

import com.velberia.kim.kit.talk.KIMEvent

/**
 * @人页面关闭时发出，监听方收到后注销
 */
class AtEndEvent : KIMEvent()
