/*
 * Copies a KIMDraft into serializable form, turning a null chatId or content into an empty string
 * and keeping the draft's extra as assumerId.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.model.KIMDraft
import java.io.Serializable

/**
 * 会话草稿
 */
class KIMCoreDraft(draft: KIMDraft) : Serializable {
    /**
     * 群会话Id(小群 或 大群)或单聊Id
     */
    var chatId: String = draft.chatId ?: ""

    /**
     * 草稿内容, 设置 null 时存为空串
     */
    var content: String? = draft.content ?: ""
        set(value) {
            field = value ?: ""
        }
    /**
     * 草稿更新时间
     */
    var updateTime: Long = draft.time

    /**
     * 草稿扩展
     */
    var assumerId: String = draft.extra
}
