/*
 * Gson-mapped external contact with record, user and company ids, plus avatar, company name and
 * user name strings.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class ExternalContactInfo(
    @SerializedName("id") var id: Long,
    @SerializedName("userid") var userId: Long,
    @SerializedName("corpid") var corpId: Long,
    @SerializedName("user_avatar") var userAvatar: String,
    @SerializedName("corp_name") var corpName: String,
    @SerializedName("user_name") var userName: String
)
