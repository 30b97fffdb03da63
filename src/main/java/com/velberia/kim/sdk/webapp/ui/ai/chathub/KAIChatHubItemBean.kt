package com.velberia.kim.sdk.webapp.ui.ai.chathub

import java.io.Serializable

/**
 * AI对话助手聊天列表
 */
data class KAIChatHubItemBean(
    val assistantId: Long,
    val name: String,
    var icon: String?,
    val desc: String,
    val time: Long,
    val robotType: Int,
    val type: String,
    val userId: Long,
    val url: String) : Serializable
