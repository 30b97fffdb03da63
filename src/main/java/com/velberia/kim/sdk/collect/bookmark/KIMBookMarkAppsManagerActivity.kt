package com.velberia.kim.sdk.collect.bookmark

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMBookMarkAppsManagerFragment; all behaviour comes from the base.
 */
class KIMBookMarkAppsManagerActivity : KIMBaseActivity<KIMBookMarkAppsManagerFragment>()
