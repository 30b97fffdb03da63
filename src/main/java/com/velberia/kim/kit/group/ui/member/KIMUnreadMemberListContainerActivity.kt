package com.velberia.kim.kit.group.ui.member

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMUnreadMemberListContainerFragment; all behaviour comes from the base.
 */
class KIMUnreadMemberListContainerActivity : KIMBaseActivity<KIMUnreadMemberListContainerFragment>()
