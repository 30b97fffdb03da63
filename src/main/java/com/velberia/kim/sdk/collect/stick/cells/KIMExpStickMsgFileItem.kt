package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.api.model.msg.FileStatus
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * kim扩展库-收藏夹 贴的文件的 ListItem
 * @param item (KStickData) 消息
 * @param fileMsg (KIMCoreFileMessage) 文件消息
 * @param fileStatus (FileStatus) 文件状态信息
 **/
class KIMExpStickMsgFileItem(
    item: KStickData,
    val fileMsg: KIMCoreFileMessage,
    val fileStatus: FileStatus?
) :
    KIMExpStickItem(MessageTypes.getViewType("kim-file"), item) {
}
