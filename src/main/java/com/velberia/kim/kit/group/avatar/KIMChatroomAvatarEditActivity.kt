package com.velberia.kim.kit.group.avatar

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMChatroomAvatarEditFragment; all behaviour comes from the base.
 */
class KIMChatroomAvatarEditActivity : KIMBaseActivity<KIMChatroomAvatarEditFragment>()
