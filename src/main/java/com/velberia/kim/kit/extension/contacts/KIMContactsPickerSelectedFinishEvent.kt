package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.ContactUser

/**
 * 通讯录选人组件 - 完成选择通知
 */
class KIMContactsPickerSelectedFinishEvent(fragment: Fragment, val selectedData: List<ContactUser>) :
    KIMExpContacts(fragment)
