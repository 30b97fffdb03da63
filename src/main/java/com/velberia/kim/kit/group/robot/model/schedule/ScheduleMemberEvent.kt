package com.velberia.kim.kit.group.robot.model.schedule

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 值班成员选择结果：key 为 "${n}" 占位符，value 为展示的 "@..." 文本
 */
class ScheduleMemberEvent(val key: String, val value: String) : KIMEvent()
