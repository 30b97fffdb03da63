package com.velberia.kim.kit.group.ui.placard

import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting ChatroomPlacardFragment; all behaviour comes from the base.
 */
class KGroupPlacardActivity : KIMBaseActivity<ChatroomPlacardFragment>()
