package com.velberia.kim.location.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting SelectLocationFragment; all behaviour comes from the base.
 */
class SelectLocationActivity : KIMBaseActivity<SelectLocationFragment>()
