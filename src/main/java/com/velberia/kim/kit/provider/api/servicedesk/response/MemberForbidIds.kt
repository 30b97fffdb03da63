/*
 * Gson-mapped pair of id lists, serialized under "disable" and "enable". Either list may be null.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

class MemberForbidIds {
    @SerializedName("disable")
    var disableMemberIDs: List<Long>? = null

    @SerializedName("enable")
    var enableMemberIDs: List<Long>? = null
}
