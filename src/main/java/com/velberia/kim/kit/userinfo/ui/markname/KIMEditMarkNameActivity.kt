package com.velberia.kim.kit.userinfo.ui.markname

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMEditMarkNameFragment; all behaviour comes from the base.
 */
class KIMEditMarkNameActivity : KIMBaseActivity<KIMEditMarkNameFragment>()
