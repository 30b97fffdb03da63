package com.velberia.kim.sdk.collect.bookmark

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMBookMarkCustomPageFragment; all behaviour comes from the base.
 */
class KIMBookMarkCustomPageActivity : KIMBaseActivity<KIMBookMarkCustomPageFragment>()
