package com.velberia.kim.kit.group.ui.qrcode

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting GroupQrcodeMainFragment; all behaviour comes from the base.
 */
class GroupQrcodeMainActivity : KIMBaseActivity<GroupQrcodeMainFragment>()
