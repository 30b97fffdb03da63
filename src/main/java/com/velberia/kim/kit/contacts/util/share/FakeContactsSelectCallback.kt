/*
 * Implements ContactsSelectCallback for ContactUser and Department with no behaviour, so any
 * selection result delivered to it is dropped.
 */
package com.velberia.kim.kit.contacts.util.share

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData

internal class FakeContactsSelectCallback : ContactsSelectCallback<ContactUser, Department> {
    /**
     * Request code, result code, users, departments and sync data are all ignored.
     */
    override fun onSelectedFinish(
        requestCode: Int,
        resultCode: Int,
        fragment: Fragment?,
        contactUsers: Array<out ContactUser>?,
        contactDepartments: Array<out Department>?,
        syncMessageData: SyncMessageData?
    ) = Unit

    /**
     * Also ignored; in this overload the fragment is non-null while topFragment and clazz may be
     * null.
     */
    override fun onSelectedFinish(
        fragment: Fragment,
        topFragment: Fragment?,
        clazz: Class<out Fragment>?,
        contactUsers: Array<out ContactUser>?,
        contactDepartments: Array<out Department>?,
        syncMessageData: SyncMessageData?
    ) = Unit
}
