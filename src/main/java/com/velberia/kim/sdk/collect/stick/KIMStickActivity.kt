package com.velberia.kim.sdk.collect.stick

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMStickFragment; all behaviour comes from the base.
 */
class KIMStickActivity : KIMBaseActivity<KIMStickFragment>()
