/*
 * Static helper that returns a message entity's hasRead value, also callable from Java.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.db.entity.MsgEntity

object MessageTypeHelper {

    /**
     * 返回消息实体的已读标记
     *
     * @param entity 消息实体
     */
    @JvmStatic
    fun isEntityFlagged(entity: MsgEntity): Boolean {
        return entity.hasRead
    }
}
