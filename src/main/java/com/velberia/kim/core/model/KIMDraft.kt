/*
 * Builds a read-only draft from a DraftsEntity, turning a null content into an empty string.
 */
package com.velberia.kim.core.model

import com.velberia.kim.core.db.entity.DraftsEntity

/**
 * 草稿
 */
class KIMDraft(draftsEntity: DraftsEntity) {
    val chatId : String// 会话
    val content: String// 内容
    val time: Long// 时间
    val extra: String// 扩展内容

    init {
        this.chatId = draftsEntity.chatId
        this.content = draftsEntity.content ?: ""
        this.time = draftsEntity.updateTime
        // extra is filled from the entity's assumerId.
        this.extra = draftsEntity.assumerId
    }
}
