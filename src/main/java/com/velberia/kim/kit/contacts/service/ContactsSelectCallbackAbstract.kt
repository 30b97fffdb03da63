/*
 * Fixes ContactsSelectCallback's type parameters to ContactUser and Department and adds a cancel
 * hook. Both onSelectedFinish overrides only delegate to the interface's empty defaults, so they
 * do nothing until a subclass overrides them. Being abstract, the class must be subclassed even
 * though it declares no abstract members.
 */
package com.velberia.kim.kit.contacts.service

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData

abstract class ContactsSelectCallbackAbstract :
    ContactsSelectCallback<ContactUser, Department> {
    override fun onSelectedFinish(
        requestCode: Int, resultCode: Int, fragment: Fragment?,
        selectedUsers: Array<out ContactUser>?,
        selectedDepartments: Array<out Department>?,
        syncMessageData: SyncMessageData?
    ) {
        super.onSelectedFinish(
            requestCode, resultCode, fragment, selectedUsers, selectedDepartments,
            syncMessageData
        )
    }

    override fun onSelectedFinish(
        fragment: Fragment, topFragment: Fragment?,
        resultViewModelClass: Class<out Fragment>?,
        selectedUsers: Array<out ContactUser>?,
        selectedDepartments: Array<out Department>?,
        syncMessageData: SyncMessageData?
    ) {
        super.onSelectedFinish(
            fragment, topFragment, resultViewModelClass, selectedUsers,
            selectedDepartments, syncMessageData
        )
    }

    /**
     * Empty by default, so a cancelled selection has no effect unless a subclass overrides this.
     */
    open fun onSelectedCancel() {}
}
