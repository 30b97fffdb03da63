/*
 * Gson-mapped service entry holding its serving block, routing key, description and name, all
 * nullable.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

class Service(
    @SerializedName("serving")
    var serving: Serving? = null,
    @SerializedName("route_by")
    var routeBy: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("name")
    var name: String? = null
)
