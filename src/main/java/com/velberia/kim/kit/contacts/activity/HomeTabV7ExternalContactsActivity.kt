package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.home.HomeTabV7ExternalContactsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting HomeTabV7ExternalContactsFragment; all behaviour comes from the base.
 */
class HomeTabV7ExternalContactsActivity : KIMBaseActivity<HomeTabV7ExternalContactsFragment>()
