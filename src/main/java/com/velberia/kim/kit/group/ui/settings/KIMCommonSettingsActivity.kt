package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMCommonSettingsFragment; all behaviour comes from the base.
 */
class KIMCommonSettingsActivity : KIMBaseActivity<KIMCommonSettingsFragment>()
