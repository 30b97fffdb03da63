package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * users and every UserInfo field are nullable, so any absent key reaches callers as null.
 */
data class UsersResp(
    @SerializedName("users") val users: List<UserInfo>?,
) {
    data class UserInfo(
        @SerializedName("user_id") val userId: Long?,
        @SerializedName("wps_uid") val wpsUid: Long?,
        @SerializedName("third_union_id") val thirdUnionId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("corp_id") val corpId: Long?,
        @SerializedName("corp_uid") val corpUserId: String?,
        @SerializedName("phone") val phone: String?,
    )
}
