/*
 * Contacts list screen that runs ContactsFragment with mSingleMode switched on after the base
 * onCreate.
 */
package com.velberia.kim.kit.contacts.fragment

import android.os.Bundle

/**
 * KIM 联系人列表
 * @see ContactsFragment
 */
class KIMContactsFragment : ContactsFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSingleMode = true
    }
}
