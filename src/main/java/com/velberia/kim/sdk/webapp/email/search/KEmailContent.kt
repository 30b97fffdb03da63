/*
 * Holds one email record read from JSON by Gson, with each property bound to a snake_case key
 * through @SerializedName and the sender nested as a KEmailSender.
 */
package com.velberia.kim.sdk.webapp.email.search

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the response leaves null
 * and readers must handle null for each field.
 */
data class KEmailContent(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("subject")
    val subject: String? = null,

    @SerializedName("body_preview")
    val bodyPreview: String? = null,

    @SerializedName("categories")
    val categories: String? = null,

    @SerializedName("ctime")
    val ctime: Long? = null,

    @SerializedName("from")
    val from: KEmailSender? = null,

    @SerializedName("has_attachments")
    val hasAttachments: Boolean? = null,

    @SerializedName("is_flag")
    val isFlag: Boolean? = null,

    @SerializedName("is_draft")
    val isDraft: Boolean? = null,

    @SerializedName("is_read")
    val isRead: Boolean? = null,

    @SerializedName("link")
    val link: String? = null
) {
}
