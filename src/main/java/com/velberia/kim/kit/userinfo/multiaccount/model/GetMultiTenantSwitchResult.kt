/*
 * Maps the multi_tenant JSON flag into a single non-null Boolean.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

data class GetMultiTenantSwitchResult(
        @SerializedName("multi_tenant")
        var multiTenant: Boolean
)
