package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

/** 纯文本消息内容 */
class KPlainTextItem : KIMExpBaseMessageItem<KIMCoreTextMessage>(MessageTypes.getViewType("kim-text"))
