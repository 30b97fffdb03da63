package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.home.HomeTabExternalContactsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting HomeTabExternalContactsFragment; all behaviour comes from the base.
 */
class HomeTabExternalContactsActivity : KIMBaseActivity<HomeTabExternalContactsFragment>()
