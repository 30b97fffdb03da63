/*
 * Gson model of the attendance settings response, with everything nested under data; token and
 * tokenVersion are the inputs AttendanceUtil needs to sign a report.
 */
package com.velberia.kim.kit.attendance.model

import com.google.gson.annotations.SerializedName

class AttendanceConfig(
    @SerializedName("data")
    val data: Data?
) {

    class Data {
        /**
         * The false default is kept when the key is missing, but an explicit JSON null still makes
         * it null.
         */
        @SerializedName("switch")
        val switch: Boolean? = false

        @SerializedName("token")
        val token: String? = null

        @SerializedName("token_version")
        val tokenVersion: String? = null

        @SerializedName("token_expires")
        val tokenExpires: Long? = null

        @SerializedName("interval_time")
        val intervalTime: Long? = null
    }
}
