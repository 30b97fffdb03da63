/*
 * Holds the parsed check-in reply, adding login state, user, uid and company ids to the result and
 * message of CommonResult, while Rep serializes a single flag under the key refresh.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.service.http.CommonResult

class CheckInResponse : CommonResult() {

    class Rep(refresh: Boolean) {
        @SerializedName("refresh")
        private val refresh = refresh
    }

    @SerializedName("is_login")
    var isLogin = false

    @SerializedName("key")
    private val key: String? = null

    @SerializedName("userid")
    var userId: Long = 0

    @SerializedName("wps_uid")
    var wpsUid: Long = 0

    /**
     * Stays -1 when the reply carries no corpid.
     */
    @SerializedName("corpid")
    var companyId: Long = -1

    override fun toString(): String {
        return "CheckInResponse{" +
            "isLogin=" + isLogin +
            ", key='" + key + '\'' +
            ", userId=" + userId +
            ", companyId=" + companyId +
            ", result='" + result + '\'' +
            ", msg='" + msg + '\'' +
            ", wpsUid='" + wpsUid + '\'' +
            '}'
    }
}
