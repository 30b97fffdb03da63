package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.KIMContactPickerFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting KIMContactPickerFragment; all behaviour comes from the base.
 */
class KIMContactPickerActivity : KIMBaseActivity<KIMContactPickerFragment>()
