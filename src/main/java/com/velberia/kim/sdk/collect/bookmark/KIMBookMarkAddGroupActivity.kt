package com.velberia.kim.sdk.collect.bookmark

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMBookMarkAddGroupFragment; all behaviour comes from the base.
 */
class KIMBookMarkAddGroupActivity : KIMBaseActivity<KIMBookMarkAddGroupFragment>()
