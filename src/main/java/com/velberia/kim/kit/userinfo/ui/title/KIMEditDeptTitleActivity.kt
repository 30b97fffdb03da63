package com.velberia.kim.kit.userinfo.ui.title

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMEditDeptTitleFragment; all behaviour comes from the base.
 */
class KIMEditDeptTitleActivity : KIMBaseActivity<KIMEditDeptTitleFragment>()
