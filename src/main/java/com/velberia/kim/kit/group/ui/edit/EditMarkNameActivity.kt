package com.velberia.kim.kit.group.ui.edit

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting EditMarkNameFragment; all behaviour comes from the base.
 */
class EditMarkNameActivity : KIMBaseActivity<EditMarkNameFragment>()
