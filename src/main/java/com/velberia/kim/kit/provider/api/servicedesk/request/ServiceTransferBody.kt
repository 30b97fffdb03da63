/*
 * Gson request body naming a target id, an exit_after_transfer flag and a remark string. All three
 * are constructor parameters without defaults, so every caller must supply them.
 */
package com.velberia.kim.kit.provider.api.servicedesk.request

import com.google.gson.annotations.SerializedName

data class ServiceTransferBody(
    /**
     * id
     */
    @SerializedName("customer_service_id")
    val customerServiceId: Long,

    @SerializedName("exit_after_transfer")
    val exitAfterTransfer: Boolean,
    /**
     * 备注
     */
    @SerializedName("remark")
    val remark: String,
)
