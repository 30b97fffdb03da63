package com.velberia.kim.kit.contacts.util.share

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 已存在会话页已关闭，监听选择结果的页面随之移除
 */
class KIMExistedChatCloseEvent : KIMEvent()
