package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.ContactUser

/**
 * 创建会话
 */
class KIMCreateChatEvent(fragment: Fragment, var selectUsers: Array<ContactUser>?, var isOldChatExisted: Boolean) : KIMExpContacts(fragment)
