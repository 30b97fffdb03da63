package com.velberia.kim.kit.userinfo.ui.userdetail

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMUserDetailFragment; all behaviour comes from the base.
 */
class KIMUserDetailActivity : KIMBaseActivity<KIMUserDetailFragment>()
