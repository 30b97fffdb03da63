/*
 * Gson-mapped record of three role or description strings and a numeric id. The strings stay null
 * and the id stays 0L when absent.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

class HelperTask {
    @SerializedName("admin_role")
    var adminRole: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("id")
    var id: Long? = 0L
}
