package com.velberia.kim.sdk.webapp.ui.ai.chathub

import java.io.Serializable

/**
 * AI对话助手聊天列表
 * @param dataList 数据集合
 */
class KAIChatHubBean(val dataList: List<KAIChatHubItemBean>) : Serializable
