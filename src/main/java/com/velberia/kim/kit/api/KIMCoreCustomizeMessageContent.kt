/*
 * Gson model of a customized message body; every field is nullable with a null default, so keys
 * absent from the JSON stay null.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

data class KIMCoreCustomizeMessageContent(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("operator")
    val operator: String? =null,
    @SerializedName("operator_id")
    val operatorId: KIMMsgOperatorId? = null,
    @SerializedName("targets")
    val targets: List<String>? =null,
    @SerializedName("customer_services")
    val customerServices: List<KIMMsgExtCustomService>? = null
)
