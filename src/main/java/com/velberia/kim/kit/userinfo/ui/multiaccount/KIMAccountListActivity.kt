package com.velberia.kim.kit.userinfo.ui.multiaccount

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMAccountListFragment; all behaviour comes from the base.
 */
class KIMAccountListActivity : KIMBaseActivity<KIMAccountListFragment>()
