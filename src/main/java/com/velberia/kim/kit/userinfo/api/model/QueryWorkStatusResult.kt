/*
 * Gson fills a list of per-user entries, each pairing a user id with that user's status.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.userinfo.service.model.WorkStatus

/**
 * 批量查询的用户工作状态
 */
class QueryWorkStatusResult {
    /**
     * Null if the response lacks the key, so callers must check.
     */
    @SerializedName("work_status")
    var workStatus: List<UserWorkStatus>? = null

    class UserWorkStatus {
        /**
         * Read from the userid key; stays 0 if missing.
         */
        @SerializedName("userid")
        var userId: Long = 0

        @SerializedName("work_status")
        var workStatus: WorkStatus? = null
    }
}
