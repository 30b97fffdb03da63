/*
 * Implements ContactsPickerCallback for ContactUser with every method returning Unit and reading
 * none of its arguments. Passing it where a picker callback is required turns open, exit, finish
 * and sync-message notifications into no-ops.
 */
package com.velberia.kim.kit.contacts.util.share

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.ContactsPickerCallback
import com.velberia.kim.kit.contacts.service.IContactable
import com.velberia.kim.kit.contacts.service.model.ContactUser

internal class FakeContactsPickerCallback : ContactsPickerCallback<ContactUser> {
    override fun onContactPickerOpen(
        activity: FragmentActivity?,
        fragment: Fragment?,
        contactable: IContactable?,
        assumerId: String
    ) = Unit

    override fun exitMultiSelectMode(fragment: Fragment?) = Unit

    override fun beforeExit() = Unit

    override fun onSelectedFinish(fragment: Fragment?, data: MutableList<ContactUser>) = Unit

    override fun onSyncMessageClick(fragment: Fragment?) = Unit
}
