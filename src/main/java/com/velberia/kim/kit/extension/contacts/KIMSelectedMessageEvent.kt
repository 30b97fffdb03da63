package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 在消息多选转发/保存/收藏
 */
class KIMSelectedMessageEvent(
    fragment: Fragment,
    val selectedMessages: MutableList<KIMCoreMessage>
) : KIMExpContacts(fragment)
