package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * @Description 企业特殊群列表
 */
data class DocsNativeSpecialGroupBean(
    @SerializedName("special_groups")
    val specialGroupList: List<DocsNativeSpecialGroupItemBean>?,
)
