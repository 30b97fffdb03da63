package com.velberia.kim.kit.group.robot.event

import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.talk.KIMEvent

/**
 * select @ robot
 */
data class KGroupRobotEvent(val chatMember: KIMCoreChatMember?, val isAtAll: Boolean = false) : KIMEvent()
