/*
 * Rename payload; Gson reads operator_id and new_name into operatorId, an Operator, and
 * newGroupName.
 */
package com.velberia.kim.kit.group.msg.model

import com.google.gson.annotations.SerializedName

data class KSystemGroupNameChangedContent(
    val action: String,
    val operator: String,
    @SerializedName("operator_id")
    val operatorId: Operator,
    @SerializedName("new_name")
    val newGroupName: String
)
