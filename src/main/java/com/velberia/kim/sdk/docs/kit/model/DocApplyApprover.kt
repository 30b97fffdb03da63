/*
 * Approver list parsed by Gson, together with the total count the response reports.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class DocApplyApprover(
    @SerializedName("items")
    var items: List<ApproverItem>? = null, // 审批人列表

    @SerializedName("total")
    var total: Int? = null, // 总返回数据量
)
