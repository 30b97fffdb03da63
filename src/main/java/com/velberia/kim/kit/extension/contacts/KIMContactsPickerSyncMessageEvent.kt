package com.velberia.kim.kit.extension.contacts

import androidx.fragment.app.Fragment

/**
 * 转发消息（因为接口返回的结果会有些不一样，定义新的事件类型来进行处理，逻辑上不要有交叉和耦合）
 */
class KIMContactsPickerSyncMessageEvent(fragment: Fragment) : KIMExpContacts(fragment)
