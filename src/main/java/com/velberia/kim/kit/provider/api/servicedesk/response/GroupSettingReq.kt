/*
 * Gson body whose single string is serialized under the key "setting".
 */
package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

class GroupSettingReq {
    @SerializedName("setting")
    var forbidSendMsgSetting: String? = null
}
