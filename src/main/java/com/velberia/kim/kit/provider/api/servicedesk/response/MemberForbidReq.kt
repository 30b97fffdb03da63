/*
 * Gson request body pairing an action string with a MemberForbidIds payload sent under "mids".
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

class MemberForbidReq {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("mids")
    var mids: MemberForbidIds? = null
}
