/*
 * One approver as Gson reads it; each field defaults to empty but stays nullable.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class ApproverItem(
    @SerializedName("id")
    var id: String? = "", // 审批人id
    @SerializedName("name")
    var name: String? = "", // 审批人名称
    @SerializedName("avatar")
    var avatar: String? = "", // 审批人头像
)
