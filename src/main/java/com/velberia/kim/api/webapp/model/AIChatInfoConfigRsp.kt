/*
 * Gson-mapped response listing AI model providers as key/value items and quick actions; either
 * list may be null.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

data class AIChatInfoConfigRsp(
    /**
     * 尼级大模型配置
     */
    @SerializedName("providers")
    val providers: List<AIChatInfoProviderItemRsp>?,

    /**
     * 快捷操作配置
     */
    @SerializedName("operations")
    val operations: List<AIQuickActionItemRsp>?,
)
