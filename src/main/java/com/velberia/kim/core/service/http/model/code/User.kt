/*
 * A user with an id and a nickname. The initializers set them to 0 and an empty nickname when the
 * keys are missing.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("userid")
    val userId: Long = 0

    @SerializedName("nickname")
    private val nickname: String = ""
}
