/*
 * Gson-mapped settings holding an integer disable_msg value and two booleans. Each defaults to 0
 * or false when the key is absent.
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

class Settings {
    @SerializedName("disable_msg")
    var disableSendMsg: Int? = 0

    @SerializedName("is_external")
    var isExternal: Boolean? =  false

    @SerializedName("is_helpdesk_chat")
    var isHelpdeskChat: Boolean? =  false
}
