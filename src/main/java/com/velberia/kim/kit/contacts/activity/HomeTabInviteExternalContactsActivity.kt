package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.home.HomeTabInviteExternalFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting HomeTabInviteExternalFragment; all behaviour comes from the base.
 */
class HomeTabInviteExternalContactsActivity : KIMBaseActivity<HomeTabInviteExternalFragment>()
