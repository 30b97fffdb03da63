/*
 * Gson response wrapper whose "data" list holds ServicePerson entries. Each entry may nest another
 * ServicePerson under "customer", so the structure can recurse.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

data class CustomServicePersons(
    @SerializedName("data")
    val data: List<ServicePerson>? = null
) {
    /**
     * Every parameter has a default, so fields missing from the JSON keep these values. An
     * explicit JSON null still leaves them null.
     */
    data class ServicePerson(
        @SerializedName("id")
        val id: Long? = 0,
        @SerializedName("user_id")
        val userId: Long? = 0,
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("avatar")
        val avatar: String? = "",
        @SerializedName("store_key")
        val storeKey: String? = "",
        @SerializedName("customer")
        val customer: ServicePerson? = null
    )
}
