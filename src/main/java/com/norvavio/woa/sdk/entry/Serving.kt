/*
 * Gson-mapped serving block of a service, holding its zone group and addresses.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName

class Serving(
    @SerializedName("zone_group")
    var zoneGroup: String? = null,
    @SerializedName("addresses")
    var addresses: Addresses? = null
)
