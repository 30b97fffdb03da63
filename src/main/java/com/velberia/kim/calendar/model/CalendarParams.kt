/*
 * Gson model of an isSendWOA flag and an optional eventFormat with reminds, summary, time1,
 * location and a shareInfo holding sid. All parameters have defaults, which gives a no-argument
 * constructor, so absent fields keep their defaults, such as false for isSendWOA.
 */
package com.velberia.kim.calendar.model

import com.google.gson.annotations.SerializedName

class CalendarParams(
    @SerializedName("isSendWOA")
    val isSendWOA: Boolean = false,

    @SerializedName("eventFormat")
    val eventFormat: EventFormat? = null
) {
    class EventFormat(
        @SerializedName("reminds")
        val reminds: List<String>? = null,

        @SerializedName("summary")
        val summary: String? = null,

        @SerializedName("time1")
        val time1: String? = null,

        @SerializedName("location")
        val location: String? = null,

        @SerializedName("shareInfo")
        val shareInfo: ShareInfo? = null
    )

    class ShareInfo(
        @SerializedName("sid")
        val sid: String? = null)
}
