package com.velberia.kim.location.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting PreviewLocationFragment; all behaviour comes from the base.
 */
class PreviewLocationActivity : KIMBaseActivity<PreviewLocationFragment>()
