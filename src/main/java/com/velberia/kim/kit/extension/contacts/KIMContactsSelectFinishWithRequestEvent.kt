package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData

/**
 * 带 requestCode
 */
class KIMContactsSelectFinishWithRequestEvent(
    val requestCode: Int,
    val resultCode: Int,
    fragment: Fragment,
    val contactUsers: Array<ContactUser>?,
    val contactDepartments: Array<Department>?,
    val syncMessageData: SyncMessageData?
) : KIMExpContacts(fragment)
