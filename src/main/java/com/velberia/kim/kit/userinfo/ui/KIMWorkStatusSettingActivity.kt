package com.velberia.kim.kit.userinfo.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMWorkStatusSettingFragment; all behaviour comes from the base.
 */
class KIMWorkStatusSettingActivity : KIMBaseActivity<KIMWorkStatusSettingFragment>()
