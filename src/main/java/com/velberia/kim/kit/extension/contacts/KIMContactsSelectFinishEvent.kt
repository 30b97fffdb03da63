package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData

/**
 * 选择完成事件
 */
class KIMContactsSelectFinishEvent(
    fragment: Fragment,
    var topFragment: Fragment?,
    var clazz: Class<out Fragment>?,
    var contactUsers: Array<ContactUser>?,
    val contactDepartments: Array<Department>?,
    var syncMessageData: SyncMessageData?
) : KIMExpContacts(fragment)
