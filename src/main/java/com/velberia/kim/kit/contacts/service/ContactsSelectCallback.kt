/*
 * Serializable callback through which a contact picker reports selected users, departments and
 * sync message data. Its type parameters narrow the user and department classes. Both overloads
 * have empty default bodies, so an implementer overrides only the overload its flow calls.
 */
package com.velberia.kim.kit.contacts.service

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import java.io.Serializable

interface ContactsSelectCallback<SelectedUser : ContactUser, SelectedDepartment : Department> :
    Serializable {

    fun onSelectedFinish(
        requestCode: Int, resultCode: Int, fragment: Fragment?,
        selectedUsers: Array<out SelectedUser>?,
        selectedDepartments: Array<out SelectedDepartment>?,
        syncMessageData: SyncMessageData?
    ) {
    }

    fun onSelectedFinish(
        fragment: Fragment, topFragment: Fragment?,
        resultViewModelClass: Class<out Fragment>?, selectedUsers: Array<out SelectedUser>?,
        selectedDepartments: Array<out SelectedDepartment>?,
        syncMessageData: SyncMessageData?
    ) {
    }
}
