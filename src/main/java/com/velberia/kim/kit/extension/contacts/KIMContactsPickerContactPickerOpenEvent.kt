package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.IContactable

/**
 * 转发消息（提供给消息列表组件使用的通讯录弹窗）
 */
class KIMContactsPickerContactPickerOpenEvent(val activity: FragmentActivity?, fragment: Fragment, val contactable: IContactable, val assumerId: String = "") :
    KIMExpContacts(fragment)
