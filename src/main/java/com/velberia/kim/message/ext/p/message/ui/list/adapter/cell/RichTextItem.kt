package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

/** 图文消息内容 */
class RichTextItem : KIMExpBaseMessageItem<KIMCorePicTextMessage>(MessageTypes.getViewType("kim-imgtext"))
