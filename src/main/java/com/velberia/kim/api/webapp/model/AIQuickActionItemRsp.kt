/*
 * One AI quick action; type 1 (URL) or 2 (text), per AIFeatureListUtil, decides how value is used.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

data class AIQuickActionItemRsp(
    @SerializedName("name")
    val name: String?,

    /**
     * 类型
     */
    @SerializedName("type")
    val type: Int?,

    /**
     * 对应的打开类型的url或者发送的消息内容
     */
    @SerializedName("value")
    val value: String?,
)
