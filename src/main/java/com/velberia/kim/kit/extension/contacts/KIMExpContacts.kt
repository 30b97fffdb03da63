package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.talk.KIMEvent

/**
 * 通讯录/转发等相关的通知
 *
 */
open class KIMExpContacts(val fragment: Fragment) : KIMEvent()
