package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * kim扩展库-收藏夹 贴的图片的 ListItem
 * @param item (KStickData) 消息
 * @param imageMsg (KIMCoreImageMessage) 图片消息
 **/
class KIMExpStickMsgImageItem(
    item: KStickData,
    val imageMsg: KIMCoreImageMessage
) :
    KIMExpStickItem(MessageTypes.getViewType("kim-img"), item) {
}
