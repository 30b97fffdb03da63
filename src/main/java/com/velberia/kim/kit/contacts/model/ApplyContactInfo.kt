/*
 * Holds one contact application as Gson maps it from JSON, with user and corp ids, names, avatar,
 * note, an approve status and a creation time.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

/**
 * The approve field only takes values allowed by the Constant.ApplyStatus annotation.
 */
data class ApplyContactInfo(
    @SerializedName("id")
    var id: Long,
    @SerializedName("userid")
    var userId: Long,
    @SerializedName("corpid")
    var corpId: Long,
    @SerializedName("user_avatar")
    var userAvatar: String,
    @SerializedName("corp_name")
    var corpName: String,
    @SerializedName("user_name")
    var userName: String,
    @SerializedName("note")
    var note: String,
    @SerializedName("approve")
    @Constant.ApplyStatus
    var approve: Int,
    @SerializedName("ctime")
    var ctime: Long
)
