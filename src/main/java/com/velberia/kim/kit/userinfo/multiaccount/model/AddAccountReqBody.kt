/*
 * Request body that serializes one userid under the JSON key userid.
 */
package com.velberia.kim.kit.userinfo.multiaccount.model

import com.google.gson.annotations.SerializedName

data class AddAccountReqBody(
        @SerializedName("userid")
        var userid: Long
)
