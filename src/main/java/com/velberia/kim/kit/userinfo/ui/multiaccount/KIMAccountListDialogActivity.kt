package com.velberia.kim.kit.userinfo.ui.multiaccount

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMAccountListDialogFragment; all behaviour comes from the base.
 */
class KIMAccountListDialogActivity : KIMBaseActivity<KIMAccountListDialogFragment>()
