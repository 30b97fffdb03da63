package com.velberia.kim.kit.contacts.activity

import com.velberia.kim.kit.contacts.fragment.ContactsFragmentTab3
import com.velberia.kim.kit.ui.KIMBaseActivity

/**
 * Activity hosting ContactsFragmentTab3; all behaviour comes from the base.
 */
class KIMContactTab3Activity : KIMBaseActivity<ContactsFragmentTab3>()
