/*
 * Holds custom and system field lists, an update type and an extra string, mapped by Gson to
 * snake_case JSON keys; all default to null.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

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
    var systemFields: MutableList<SystemFieldItem>? = null,

    /**
     * 更新类型，个人资料页修改系统字段时传 1
     */
    @SerializedName("type")
    var type: Int? = null,

    @SerializedName("extra")
    var extra: String? = null
)
