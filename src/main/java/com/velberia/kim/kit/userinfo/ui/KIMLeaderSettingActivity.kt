package com.velberia.kim.kit.userinfo.ui

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMLeaderSettingFragment; all behaviour comes from the base.
 */
class KIMLeaderSettingActivity : KIMBaseActivity<KIMLeaderSettingFragment>()
