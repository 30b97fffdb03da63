package com.velberia.kim.kit.userinfo.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMAccountFieldSettingFragment; all behaviour comes from the base.
 */
class KIMAccountFieldSettingActivity : KIMBaseActivity<KIMAccountFieldSettingFragment>()
