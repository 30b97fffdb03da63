package com.velberia.kim.kit.userinfo.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMPhoneNoSettingFragment; all behaviour comes from the base.
 */
class KIMPhoneNoSettingActivity : KIMBaseActivity<KIMPhoneNoSettingFragment>()
