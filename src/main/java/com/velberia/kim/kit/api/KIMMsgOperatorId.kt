/*
 * Gson model pairing a user id and a corp id, read from the keys userid and corpid.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

data class KIMMsgOperatorId(
    @SerializedName(value = "userid")
    val userId: String? = null,
    @SerializedName(value = "corpid")
    val corpId: String? = null
)
