/*
 * Holds a Gson-deserialized list of user profile records, each a field and value pair tagged with
 * user, corp and update-time numbers.
 */
package com.velberia.kim.kit

import com.google.gson.annotations.SerializedName

class DataBean {
    /**
     * This is null, not empty, when the JSON has no user_profile key, so callers must null-check
     * it.
     */
    @SerializedName("user_profile")
    val userProfiles: List<UserProfile>? = null

    class UserProfile {
        @SerializedName("userid")
        val userId: Long = 0

        @SerializedName("corpid")
        private val corpId: Long = 0

        @SerializedName("field")
        val field: String? = null

        @SerializedName("value")
        val value: String? = null

        @SerializedName("utime")
        private val updateTime: Long = 0
    }

    companion object {
        var WORK_STATUS: String = "work_status"
        var AVATAR: String = "avatar"
        var USER_NAME: String = "user_name"
        var CORP_NAME: String = "corp_name"
    }
}
