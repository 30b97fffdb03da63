package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

/**
 * @desc 引用消息
 */
class RefItem : KIMExpBaseMessageItem<KIMCoreMessageContent>(MessageTypes.getViewType("kim-ext-ref"))
