package com.velberia.kim.kit.userinfo.event

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 部门职务已修改，账号信息页收到后若是同一用户则重新加载
 */
class KEditDeptTitleEvent(val userId: String) : KIMEvent()
