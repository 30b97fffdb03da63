package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment

/**
 * 通讯录选人组件 - 退出事件通知
 */
class KIMContactsPickerBeforeExitEvent(fragment: Fragment) : KIMExpContacts(fragment)
