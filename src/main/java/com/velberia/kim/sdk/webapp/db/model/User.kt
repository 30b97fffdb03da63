package com.velberia.kim.sdk.webapp.db.model

import com.google.gson.annotations.SerializedName

/**
 * The user of an app member (MemberPo.user).
 */
class User(
    @JvmField
    @SerializedName("user_id")
    var userId: Long = 0L,
    @JvmField
    @SerializedName("name")
    var name: String? = null,
    @JvmField
    @SerializedName("avatar")
    var avatar: String? = null
)
