package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

/**
 * The users of api/v1/company/users: each user's id with its third-party union id and name.
 */
class ThirdUidMapperBean {
    @SerializedName("users")
    val users: List<User> = emptyList()

    class User {
        @SerializedName("user_id")
        val userId: Long = 0

        @SerializedName("third_union_id")
        val thirdUnionId: String = ""

        @SerializedName("name")
        val name: String = ""
    }
}
