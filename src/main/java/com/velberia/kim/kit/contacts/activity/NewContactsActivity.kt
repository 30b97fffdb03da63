package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.NewContactsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting NewContactsFragment; all behaviour comes from the base.
 */
class NewContactsActivity : KIMBaseActivity<NewContactsFragment>()
