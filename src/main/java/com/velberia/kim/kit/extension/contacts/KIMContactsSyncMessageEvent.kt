package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.model.SyncMessageData

/**
 * 同步消息
 */
class KIMContactsSyncMessageEvent(fragment: Fragment, val syncMessageData: SyncMessageData?) :
    KIMExpContacts(fragment)
