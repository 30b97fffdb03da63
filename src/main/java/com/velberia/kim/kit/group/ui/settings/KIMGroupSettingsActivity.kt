package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMGroupSettingsFragment; all behaviour comes from the base.
 */
class KIMGroupSettingsActivity : KIMBaseActivity<KIMGroupSettingsFragment>()
