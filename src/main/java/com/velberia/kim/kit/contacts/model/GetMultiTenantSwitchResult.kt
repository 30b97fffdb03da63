/*
 * Gson-mapped response carrying only the multi_tenant boolean flag.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class GetMultiTenantSwitchResult (
    @SerializedName("multi_tenant")
    var multiTenant: Boolean
)
