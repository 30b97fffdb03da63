/*
 * Gson-mapped AI chat settings: a status flag, a prompt role and feature tags, each starting as a
 * non-null empty value.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

class AIChatInfo {

    /**
     * 是否使用本地配置
     */
    @SerializedName("status")
    var status: Int? = 0

    /**
     * 提示词
     */
    @SerializedName("role")
    var role: String? = ""

    /**
     * 功能列表
     */
    @SerializedName("feature_list")
    var featureList: List<FeatureTag>? = ArrayList()

}
