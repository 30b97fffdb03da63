package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment

/**
 * 多选模式下退出
 */
class KIMContactsPickerExitMultiSelectModeEvent(fragment: Fragment) : KIMExpContacts(fragment)
