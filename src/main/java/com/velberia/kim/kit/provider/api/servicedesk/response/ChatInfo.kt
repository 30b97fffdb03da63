/*
 * Gson-mapped holder for a chat's HelperTask and its member count. Both fields are nullable and
 * mutable.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

class ChatInfo {
    @SerializedName("helpdesk")
    var helpdesk: HelperTask? = null

    @SerializedName("member_count")
    var memberCount: Int? = 0
}
