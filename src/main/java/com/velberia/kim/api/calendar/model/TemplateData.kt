/*
 * Models the data part of a calendar template message as parsed from JSON by Gson. The body is a
 * JSON string holding a list of items. getBodyItems parses it on the first call, takes the
 * localized body for the current locale tag when bodyI18n has one, and caches the list. The cache
 * is transient, so Java serialization drops it and the list is rebuilt from the strings.
 */
package com.velberia.kim.api.calendar.model

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WLanguageUtil
import java.io.Serializable
import java.lang.reflect.Type

class TemplateData(
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("body_i18n")
    val bodyI18n: Map<String, String>? = null,
    @SerializedName("href")
    val href: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("members")
    val members: List<SimpleUser>? = null,
    @SerializedName("total")
    val total: String? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("event_id")
    val eventId: Long = 0,
    @SerializedName("share_id")
    val shareId: String? = null,
    @SerializedName("creator")
    val creator: Long = 0,
    @SerializedName("start_time")
    val startTime: Long = 0,
    @SerializedName("end_time")
    val endTime: Long = 0,
    @SerializedName("action_type")
    val actionType: Long = 0,
    @SerializedName("update_time")
    val updateTime: Long = 0,
    @SerializedName("summary")
    val summary: String? = null
) : Serializable {

    /**
     * This form gives an empty title and leaves every other field at its default.
     */
    constructor() : this("")

    @Transient
    private var mBodyItems: List<TemplateDataItem>? = null

    fun getBodyItems(): List<TemplateDataItem>? {
        // If parsing yields null, nothing is cached, so the next call parses again.
        if (mBodyItems == null) {
            val listType: Type = object : TypeToken<List<TemplateDataItem>>() {}.type
            // Prefer the body localized for the current locale
            mBodyItems = WJsonUtil.fromJson<List<TemplateDataItem>>(
                i18nBodyStr ?: body, listType
            )
        }
        return mBodyItems
    }

    /**
     * A non-null list is returned by later calls without parsing the body; passing null makes the
     * next get parse again.
     */
    fun setBodyItems(bodyItems: List<TemplateDataItem>?) {
        mBodyItems = bodyItems
    }

    /**
     * The lookup uses the full language tag, for example "en-US", so a map keyed only by "en" does
     * not match that locale and the plain body is used.
     */
    private val i18nBodyStr: String?
        private get() = bodyI18n?.get(
            WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag()
        )
}
