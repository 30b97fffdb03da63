package com.velberia.kim.kit.service.model

/**
 * Description: 工作状态
 *
 */
data class WorkStatus(// 工作状态的 emoji 的 code
    val emoji: String?,
    // 工作状态的文本
    val text: String?
    )
