package com.velberia.kim.kit.provider.api.user

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.service.model.WorkStatus

/**
 * Answer of api/v2/contacts?userids=: the users asked for, keyed as the contacts part reads the same
 * answer (users, userid, name, avatar, type, status, is_external, work_status, relation), with the
 * nickname, remark (mark.name), departments and online status the kit's user cache keeps.
 */
class Users {
    @SerializedName("users")
    var users: List<User>? = null

    class User {
        @SerializedName("userid")
        var userid: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("avatar")
        var pic: String? = null

        @SerializedName("nickname")
        var nickName: String? = null

        @SerializedName("mark")
        var mark: Mark? = null

        @SerializedName("type")
        var type: Int = 0

        @SerializedName("status")
        var status: String? = null

        @SerializedName("is_external")
        var isExternal: Boolean? = null

        @SerializedName("work_status")
        var workStatus: WorkStatus? = null

        /**
         * -1 until known; a negative value has KIMUserFetcher ask api/v1/online_status.
         */
        @SerializedName("online_status")
        var onLineStatus: Int = -1

        @SerializedName("departments")
        var departments: List<Department>? = null

        @SerializedName("relation")
        var relation: String? = null
    }

    class Mark {
        @SerializedName("name")
        var markName: String? = null
    }
}
