package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.ContactsFragment
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting ContactsFragment; all behaviour comes from the base.
 */
class KContactsWrapperActivity : KIMBaseActivity<ContactsFragment>()
