package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.V7ExternalContactsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting V7ExternalContactsFragment; all behaviour comes from the base.
 */
class V7ExternalContactsActivity : KIMBaseActivity<V7ExternalContactsFragment>()
