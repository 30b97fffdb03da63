package com.velberia.kim.kit.userinfo.timezone

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMTimezoneListFragment; all behaviour comes from the base.
 */
class KIMTimezoneListActivity : KIMBaseActivity<KIMTimezoneListFragment>()
