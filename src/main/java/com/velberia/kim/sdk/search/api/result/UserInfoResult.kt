/*
 * Gson model of a user lookup response: a list of users, each with nested objects for remark name,
 * corporate status and work status. The classes have no-argument constructors, so plain defaults
 * such as -1 for onLineStatus remain when a key is absent from the JSON.
 */
package com.velberia.kim.sdk.search.api.result

import com.google.gson.annotations.SerializedName

class UserInfoResult {
    @SerializedName("users")
    var users: List<User>? = null

    class User {
        @SerializedName("userid")
        var userid = 0L

        @SerializedName("name")
        var name: String? = null

        @SerializedName("nickname")
        var nickName: String? = null

        @SerializedName("utime")
        var uTime: Long = 0

        @SerializedName("corpid")
        var companyid: Long = 0

        @SerializedName("avatar")
        var pic: String? = null

        @SerializedName("mark")
        var mark: MarkName? = null

        @SerializedName("type")
        var type = 0

        /*
        用户关系, 取代is_external
         */
        @SerializedName("relation")
        var relation: String? = null


        /**
         * Still filled from is_external, but the deprecation message sends callers to relation
         * instead.
         */
        @Deprecated("请用relation替代")
        @SerializedName("is_external")
        var isExternal = false

        @SerializedName("corp_user")
        var corpUser: CorpUser? = null


        /**
         * Keeps -1 when the response omits online_status.
         */
        @SerializedName("online_status")
        var onLineStatus: Int = -1

        @SerializedName("work_status")
        var workStatus: WorkStatus? = null

        class WorkStatus {
            @SerializedName("text")
            var text: String? = null

            @SerializedName("emoji")
            var emoji: String? = null
        }

        class CorpUser {
            @SerializedName("status")
            var status: String? = null
        }

        class MarkName {
            /**
             * Starts as an empty string, so a mark object without a name key still holds a
             * non-null value.
             */
            @SerializedName("name")
            var name: String = ""

            @SerializedName("utime")
            var uTime: Long = 0L
        }
    }
}
