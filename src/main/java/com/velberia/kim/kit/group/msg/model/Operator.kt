/*
 * Gson maps the userid and corpid keys onto these two long identifiers.
 */
package com.velberia.kim.kit.group.msg.model

import com.google.gson.annotations.SerializedName

data class Operator(
    @SerializedName("userid")
    val userId: Long,
    @SerializedName("corpid")
    val corpId: Long
)
