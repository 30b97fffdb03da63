package com.velberia.kim.kit.userinfo.timezone

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMTimezoneSettingFragment; all behaviour comes from the base.
 */
class KIMTimezoneSettingActivity : KIMBaseActivity<KIMTimezoneSettingFragment>()
