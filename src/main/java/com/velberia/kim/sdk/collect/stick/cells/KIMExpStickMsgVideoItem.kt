package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * kim扩展库-收藏夹 贴的视频的 ListItem
 * @param item (KStickData) 消息
 * @param videoMsg (KIMCoreVideoMessage) 视频消息
 **/
class KIMExpStickMsgVideoItem(item: KStickData,
                              val videoMsg: KIMCoreVideoMessage
)
    : KIMExpStickItem(MessageTypes.getViewType("kim-video"), item) {
}
