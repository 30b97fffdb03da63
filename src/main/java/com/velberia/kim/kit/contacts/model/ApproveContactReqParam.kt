/*
 * Request body that sends a single approve action, serialized by Gson under the key approve.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

data class ApproveContactReqParam(
    @SerializedName("approve")
    @Constant.ApproveAction
    var approve: Int
)
