package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * kim扩展库-收藏夹 贴的文本的 ListItem
 * @param item (KStickData) 消息
 **/
class KIMExpStickMsgTextItem(
    item: KStickData,
) :
    KIMExpStickItem(MessageTypes.getViewType("kim-text"), item) {
}
