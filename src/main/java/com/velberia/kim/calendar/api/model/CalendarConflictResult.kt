/*
 * Gson model for the conflict-check response. It extends CommonResult with an optional data block
 * that says whether an event conflicts and, if it does, describes that event.
 */
package com.velberia.kim.calendar.api.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.login.internal.model.CommonResult

class CalendarConflictResult(
    @SerializedName("data")
    val data: Data? = null
): CommonResult() {

    class Data(
        @SerializedName("isConflict")
        val isConflict: Boolean = false,

        @SerializedName("conflictEvent")
        val conflictEvent: ConflictEvent? = null
    ) {
        /**
         * Fields missing from the JSON keep their defaults: null for the strings and zero for
         * teamId and actionType. The time field is read from the JSON key time_str.
         */
        class ConflictEvent(
            @SerializedName("eventId")
            val eventId: String? = null,

            @SerializedName("summary")
            val summary: String? = null,

            @SerializedName("teamId")
            val teamId: Long = 0,

            @SerializedName("time_str")
            val time: String? = null,

            @SerializedName("actionType")
            val actionType: Int = 0
        )
    }
}
