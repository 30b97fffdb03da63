package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

/**
 * 组织结构图结果集
 * */
data class AssociateGroupNodeResult(
    // 是否还有下一页，true/false
    @SerializedName("has_next")
    var hasNext: Boolean,
    // 下拉查询时的下一页id
    @SerializedName("next_id")
    var nextId: String,
    @SerializedName("list")
    var infos: List<AssociateGroupNode>?
)
