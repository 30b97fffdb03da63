package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * kim扩展库-收藏夹 贴的合并转发的 ListItem
 * item: KStickData (消息)
 * mergeMessages: KIMCoreMergeForwardMessage (合并转发)
 **/
class KIMExpStickMsgMergeItem(
    item: KStickData,
    val mergeMessages: KIMCoreMergeForwardMessage
) :
    KIMExpStickItem(MessageTypes.getViewType("kim-mergeforward"), item) {

}
