package com.velberia.kim.sdk.webapp.db.model

import com.google.gson.annotations.SerializedName

/**
 * A member of an app as stored in app_info.members (a JSON column, see AppInfoConverter).
 * roleId 2 marks the developer/creator.
 */
class MemberPo {
    @JvmField
    @SerializedName("role_id")
    var roleId: Int = 0

    @JvmField
    @SerializedName("comp_id")
    var compId: Long = 0L

    @JvmField
    @SerializedName("user")
    var user: User? = null
}
