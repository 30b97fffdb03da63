/*
 * Gson model of a template's data block, mapping each JSON key to a property. The href is what the
 * copy-link menu copies, and the title feeds the chat summary.
 */
package com.velberia.kim.calendar.message

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.calendar.model.SimpleUser

class TemplateData {
    @SerializedName("event_id")
    var eventId: Long = 0

    @SerializedName("creator")
    var creator: Long = 0

    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("end_time")
    var endTime: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("body_i18n")
    private var bodyI18n: Map<String, @JvmSuppressWildcards String>? = null

    @SerializedName("action_type")
    var actionType: Long = 0

    @SerializedName("href")
    var href: String? = null

    /**
     * A private setter on share_id, update_time and summary lets Gson set them by reflection,
     * while Kotlin callers can only read them.
     */
    @SerializedName("share_id")
    var shareId: String? = null
        private set

    @SerializedName("members")
    var members: List<@JvmSuppressWildcards SimpleUser>? = null

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("update_time")
    var updateTime: Long = 0
        private set

    @SerializedName("total")
    var total: String? = null

    @SerializedName("summary")
    var summary: String? = null
        private set

    /**
     * Unlike the other keys, this JSON key is camelCase.
     */
    @SerializedName("bodyItems")
    var bodyItems: List<TemplateDataItem>? = null

    @SerializedName("category")
    var category: String? = null
}
