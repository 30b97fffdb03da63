/*
 * Gson-mapped router whose optional services list Entries converts.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

class GatewayRouter (
        @SerializedName("services")
        var services: List<Service>? = null
)
