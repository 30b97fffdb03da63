package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment

/**
 * 如果chat会话已存在，就触发此事件
 */
class KIMExistedChatSelectedEvent(fragment: Fragment, var assumerId: String, var chatId: String) : KIMExpContacts(fragment)
