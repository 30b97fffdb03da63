package com.velberia.kim.kit.contacts.util.share

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.extension.contacts.KIMExpContacts

/**
 * @description 选择联系人取消事件
 */
class KIMContactsSelectCancelEvent(fragment: Fragment) : KIMExpContacts(fragment)
