package com.velberia.kim.kit.contacts.util.share

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 选人页已关闭，监听选人结果的页面随之移除
 */
class KIMContactsPickerCloseEvent : KIMEvent()
