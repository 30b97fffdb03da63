/*
 * Gson request body holding a list of entity parameters. Each entry, defined by the nested class,
 * pairs a utm_source channel with a window key.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class AiStrategyReq(
    @SerializedName("entity_param")
    val entityParam: List<AiStrategyItemReq>,
) {
    /**
     * item型参数
     */
    data class AiStrategyItemReq(
        /**
         * 渠道来源
         */
        @SerializedName("utm_source")
        val utmSource: String,
        /**
         * 窗口
         */
        @SerializedName("window_key")
        val windowKey: String,
    )
}
