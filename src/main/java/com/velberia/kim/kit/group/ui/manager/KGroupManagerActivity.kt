package com.velberia.kim.kit.group.ui.manager

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting ChatGroupManageFragment; all behaviour comes from the base.
 */
internal class KGroupManagerActivity : KIMBaseActivity<ChatGroupManageFragment>()
