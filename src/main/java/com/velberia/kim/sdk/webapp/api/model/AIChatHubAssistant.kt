/*
 * Gson maps one assistant record from snake_case JSON keys onto camelCase properties, and
 * AIChatHubResp carries a list of these records.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * The non-nullable Long, Int and Boolean properties read as 0 or false when their key is missing,
 * because Gson fills fields without calling this constructor.
 */
data class AIChatHubAssistant(
    @SerializedName("assistant_id")
    val assistantId: Long,
    @SerializedName("app_name")
    val appName: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("welcome")
    val welcome: String?,
    @SerializedName("icon_name")
    val iconName: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("order")
    val order: Long,
    @SerializedName("deleted")
    val deleted: Boolean,
    @SerializedName("disabled")
    val disabled: Boolean,
    @SerializedName("invisible")
    val invisible: Boolean,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("url")
    val url: String?
)
