package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves out null lists unless it is set to serialize nulls.
 */
data class UpdateSummaryFieldBody(
    /**
     * 自定义字段
     */
    @SerializedName("custom_fields")
    var customFields: MutableList<CustomFieldItem>? = null,

    /**
     * 系统字段
     */
    @SerializedName("system_fields")
    var systemFields: MutableList<SystemFieldItem>? = null
)
