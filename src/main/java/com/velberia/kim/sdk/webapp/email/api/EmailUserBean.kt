/*
 * Gson model holding a user's corp_id and wps_uid; both default to null.
 */
package com.velberia.kim.sdk.webapp.email.api

import com.google.gson.annotations.SerializedName

data class EmailUserBean(
    @SerializedName("corp_id")
    var corpId: Long? = null,

    @SerializedName("wps_uid")
    var wpsUid: Long? = null

)
