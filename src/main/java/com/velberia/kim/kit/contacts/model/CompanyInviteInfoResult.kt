/*
 * Gson model of a company invite reply whose three string fields default to empty but accept null.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class CompanyInviteInfoResult(
    @SerializedName("corp_name")
    var corpName: String? = "",
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("invite_link")
    var invitelink: String? = "",
)
