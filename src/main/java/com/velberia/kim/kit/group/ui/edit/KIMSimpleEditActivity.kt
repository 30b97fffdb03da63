package com.velberia.kim.kit.group.ui.edit

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMSimpleEditFragment; all behaviour comes from the base.
 */
class KIMSimpleEditActivity : KIMBaseActivity<KIMSimpleEditFragment>()
