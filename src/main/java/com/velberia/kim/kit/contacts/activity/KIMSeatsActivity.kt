package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.KIMSeatsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMSeatsFragment; all behaviour comes from the base.
 */
class KIMSeatsActivity : KIMBaseActivity<KIMSeatsFragment>()
