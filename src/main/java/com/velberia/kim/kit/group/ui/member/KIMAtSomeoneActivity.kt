package com.velberia.kim.kit.group.ui.member

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMAtSomeoneFragment; all behaviour comes from the base.
 */
class KIMAtSomeoneActivity : KIMBaseActivity<KIMAtSomeoneFragment>()
