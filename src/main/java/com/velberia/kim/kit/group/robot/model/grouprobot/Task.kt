/*
 * Gson model of one duty entry inside Info.tasks. It gives a date string and the users on duty, or
 * the to_all flag for everyone.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class Task {
    @SerializedName("date")
    var date: String? = null

    @SerializedName("users")
    var users: List<User>? = null

    @SerializedName("to_all")
    var toAll: Boolean? = false

    /**
     * One assigned person, named by user id and corp id, with an avatar and a display name.
     */
    class User {
        @SerializedName("avatar")
        var avatar: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("id")
        var id: Long? = 0

        @SerializedName("corpid")
        var corpId: Long? = 0
    }
}
