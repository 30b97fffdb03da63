package com.velberia.kim.kit.userinfo.ui.multiaccount

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMAddAccountFragment; all behaviour comes from the base.
 */
class KIMAddAccountActivity : KIMBaseActivity<KIMAddAccountFragment>()
