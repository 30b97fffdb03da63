package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.ExternalContactsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting ExternalContactsFragment; all behaviour comes from the base.
 */
class ExternalContactsActivity : KIMBaseActivity<ExternalContactsFragment>()
