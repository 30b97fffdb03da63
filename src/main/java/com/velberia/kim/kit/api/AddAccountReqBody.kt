/*
 * Gson request body holding one user id under the JSON key "userid".
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

data class AddAccountReqBody(
    @SerializedName("userid")
    var userid: Long
)
