/*
 * Parses a windows array into policy items, each pairing a numeric policy_id with a window_key
 * string.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class PolicyRsp(
    @SerializedName("windows")
    val policyDataList: List<PolicyItemRsp>?
) {
    data class PolicyItemRsp(
        @SerializedName("policy_id")
        val policyId: Long,
        @SerializedName("window_key")
        val windowKey: String,
    )
}
