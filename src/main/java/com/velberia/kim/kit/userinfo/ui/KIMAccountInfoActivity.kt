package com.velberia.kim.kit.userinfo.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMAccountInfoFragment; all behaviour comes from the base.
 */
class KIMAccountInfoActivity : KIMBaseActivity<KIMAccountInfoFragment>()
