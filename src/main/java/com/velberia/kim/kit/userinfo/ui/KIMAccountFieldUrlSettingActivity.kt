package com.velberia.kim.kit.userinfo.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMAccountFieldUrlSettingFragment; all behaviour comes from the base.
 */
class KIMAccountFieldUrlSettingActivity : KIMBaseActivity<KIMAccountFieldUrlSettingFragment>()
