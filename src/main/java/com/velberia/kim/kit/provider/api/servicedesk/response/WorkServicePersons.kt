/*
 * Gson model of the people a ticket can be transferred to; each person may nest another
 * ServicePerson as customer.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

/**
 * 工单可转交的客服列表（getServicePersons）；customer 是客服所属的客服号。
 */
data class WorkServicePersons(
    @SerializedName("customers")
    val customers: List<ServicePerson>? = null
) {
    /**
     * A missing id reads as 0 and a missing name or avatar as an empty string; customer has the
     * same type.
     */
    data class ServicePerson(
        @SerializedName("id")
        val id: Long? = 0,
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("avatar")
        val avatar: String? = "",
        @SerializedName("customer")
        val customer: ServicePerson? = null
    )
}
