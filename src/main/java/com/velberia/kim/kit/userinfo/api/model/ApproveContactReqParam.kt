/*
 * Request body carrying a single approve integer under the key approve.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class ApproveContactReqParam(
    @SerializedName("approve")
    var approve: Int
)
