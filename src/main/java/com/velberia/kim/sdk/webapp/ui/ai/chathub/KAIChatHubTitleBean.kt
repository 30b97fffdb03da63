package com.velberia.kim.sdk.webapp.ui.ai.chathub

import java.io.Serializable

/**
 * AI对话助手聊天列表
 */
data class KAIChatHubTitleBean(
    @JvmField var typeName: String? = "",
    @JvmField val pos: Int) : Serializable
