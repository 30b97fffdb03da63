package com.velberia.kim.kit.group.ui.manager.forbid

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting ChatroomForbidSettingFragment; all behaviour comes from the base.
 */
class ChatroomForbidSettingActivity : KIMBaseActivity<ChatroomForbidSettingFragment>()
