/*
 * Wrapper for a users array. It stays an empty array, not null, when the users key is missing.
 */
package com.velberia.kim.core.service.http.model.code

import com.google.gson.annotations.SerializedName

class Users {
    @SerializedName("users")
    val users: Array<User> = emptyArray()
}
