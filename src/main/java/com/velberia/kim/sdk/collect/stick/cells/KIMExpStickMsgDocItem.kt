package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * kim扩展库-收藏夹 贴的文档的 ListItem
 * @param item (KStickData) 消息
 * @param docInfo (DocInfo) 文档信息
 **/
class KIMExpStickMsgDocItem(item: KStickData, val docInfo: DocInfo) :
    KIMExpStickItem(MessageTypes.getViewType("kim-ext-file-cloud"), item) {
}
