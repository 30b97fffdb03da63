package com.velberia.kim.kit.userinfo.event

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 个人资料已修改，账号信息页收到后重新加载
 */
class KProfileEditedEvent : KIMEvent()
