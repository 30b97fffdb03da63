package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.InviteExternalContactsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting InviteExternalContactsFragment; all behaviour comes from the base.
 */
class InviteExternalContactsActivity : KIMBaseActivity<InviteExternalContactsFragment>()
