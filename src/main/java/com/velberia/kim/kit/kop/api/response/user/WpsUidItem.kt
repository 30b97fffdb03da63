/*
 * Gson maps this pair to the JSON keys wps_uid and corp_id, and corpId may be null.
 */
package com.velberia.kim.kit.kop.api.response.user

import com.google.gson.annotations.SerializedName

data class WpsUidItem(
    @SerializedName("wps_uid")
    var wpsUid: Long,

    @SerializedName("corp_id")
    var corpId: Long? = null
)
